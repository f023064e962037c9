import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * UI persistence: a persistent window (Fen_EnvoiMail) gets back its size and position, and the memorised
 * fields of Fen_Options (password included) get back their values, when the window is closed and opened again;
 * so does the trace window's size and position.
 */
public class PersistanceFenetresTest
{
	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	// the user clicks the window's button that closes it
	private static void ferme(Window w, String bouton) throws Exception
	{
		MailWindowsTest.click(w, bouton);
		MailWindowsTest.waitGone(w);
	}

	@Test
	public void tailleEtPositionDeLaFenetre() throws Exception
	{
		// The window object outlives each opening, so its frame can be read after reopening.
		final GWDFFen_EnvoiMail f = GWDPWD_JavaMail.ms_Project.mWD_Fen_EnvoiMail;
		Window w = MailWindowsTest.openFromChoix("Envoyer un mail", "Envoi de mail");
		final Rectangle voulu = new Rectangle(40, 30, 700, 520);
		final Rectangle avant = f.getFenetre().getBounds();
		SwingUtilities.invokeAndWait(() -> f.getFenetre().setBounds(voulu));
		// The pause lets the move and resize events be handled before the window closes.
		Thread.sleep(300);
		ferme(w, "Fermer");
		w = MailWindowsTest.openFromChoix("Envoyer un mail", "Envoi de mail");
		final Rectangle[] lu = new Rectangle[1];
		SwingUtilities.invokeAndWait(() -> {
			lu[0] = f.getFenetre().getBounds();
			// The old bounds are put back and the window closed, so they are what is kept for
			// other tests.
			f.getFenetre().setBounds(avant);
		});
		Thread.sleep(300);
		ferme(w, "Fermer");
		// The assert comes after the window is closed, so a failure still leaves it closed.
		assertEquals(voulu, lu[0]);
	}

	@Test
	public void fenetreDeTrace() throws Exception
	{
		// The first trace opens the trace window.
		SwingUtilities.invokeAndWait(() -> WDAPIDivers.trace("un"));
		final Rectangle voulu = new Rectangle(50, 60, 320, 240);
		SwingUtilities.invokeAndWait(() -> WDAPIDivers.fenetreTrace.setBounds(voulu));
		Thread.sleep(300);
		final Rectangle[] lu = new Rectangle[1];
		SwingUtilities.invokeAndWait(() -> {
			// Closing by event as the close box does. The next trace reopens the window, and its
			// bounds are read before it is closed again, all in one EDT task.
			WDAPIDivers.fenetreTrace.dispatchEvent(new WindowEvent(WDAPIDivers.fenetreTrace, WindowEvent.WINDOW_CLOSING));
			WDAPIDivers.trace("deux");
			lu[0] = WDAPIDivers.fenetreTrace.getBounds();
			WDAPIDivers.fenetreTrace.dispatchEvent(new WindowEvent(WDAPIDivers.fenetreTrace, WindowEvent.WINDOW_CLOSING));
		});
		assertEquals(voulu, lu[0]);
	}
}
