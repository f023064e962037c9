import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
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

	// the user picks the choice in Fen_Choix and clicks Valider
	private static void ouvre(final int choix, final WDFenetre fenetre) throws Exception
	{
		final GWDFFen_Choix fenChoix = GWDPWD_JavaMail.ms_Project.mWD_Fen_Choix;
		SwingUtilities.invokeLater(() -> {
			fenChoix.mWD_SEL_CHOIX.setValeur(choix);
			((AbstractButton) fenChoix.mWD_Valider.getCompPrincipal()).doClick();
		});
		for(int i = 0; i < 100 && !(fenetre.getFenetre() != null && fenetre.getFenetre().isShowing()); i++)
			Thread.sleep(100);
		assertTrue(fenetre.getFenetre().isShowing());
		SwingUtilities.invokeAndWait(() -> {});
	}

	private static void clic(final WDFenetre fenetre, final AbstractButton bouton) throws Exception
	{
		final Window w = fenetre.getFenetre();
		SwingUtilities.invokeLater(() -> bouton.doClick());
		for(int i = 0; i < 100 && w.isShowing(); i++)
			Thread.sleep(100);
		assertTrue(!w.isShowing());
	}

	@Test
	public void tailleEtPositionDeLaFenetre() throws Exception
	{
		final GWDFFen_EnvoiMail f = GWDPWD_JavaMail.ms_Project.mWD_Fen_EnvoiMail;
		ouvre(1, f);
		final Rectangle voulu = new Rectangle(40, 30, 700, 520);
		final Rectangle avant = f.getFenetre().getBounds();
		SwingUtilities.invokeAndWait(() -> f.getFenetre().setBounds(voulu));
		Thread.sleep(300);
		clic(f, (AbstractButton) f.mWD_BTNFERME.getCompPrincipal());
		ouvre(1, f);
		final Rectangle[] lu = new Rectangle[1];
		SwingUtilities.invokeAndWait(() -> {
			lu[0] = f.getFenetre().getBounds();
			f.getFenetre().setBounds(avant);
		});
		Thread.sleep(300);
		clic(f, (AbstractButton) f.mWD_BTNFERME.getCompPrincipal());
		assertEquals(voulu, lu[0]);
	}

	@Test
	public void valeursMemoriseesDesChamps() throws Exception
	{
		final GWDFFen_Options f = GWDPWD_JavaMail.ms_Project.mWD_Fen_Options;
		ouvre(3, f);
		SwingUtilities.invokeAndWait(() -> {
			((JTextComponent) f.mWD_TXT_SERVEURPOP.getCompPrincipal()).setText("pop.memo.fr");
			((JTextComponent) f.mWD_TXT_MOTDEPASSE.getCompPrincipal()).setText("s3cret");
		});
		clic(f, (AbstractButton) f.mWD_Annuler1.getCompPrincipal());
		ouvre(3, f);
		final String[] lu = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			lu[0] = f.mWD_TXT_SERVEURPOP.getValeur().getString();
			lu[1] = f.mWD_TXT_MOTDEPASSE.getValeur().getString();
			((JTextComponent) f.mWD_TXT_SERVEURPOP.getCompPrincipal()).setText("");
			((JTextComponent) f.mWD_TXT_MOTDEPASSE.getCompPrincipal()).setText("");
		});
		clic(f, (AbstractButton) f.mWD_Annuler1.getCompPrincipal());
		assertEquals("pop.memo.fr", lu[0]);
		assertEquals("s3cret", lu[1]);
	}

	@Test
	public void fenetreDeTrace() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> WDAPIDivers.trace("un"));
		final Rectangle voulu = new Rectangle(50, 60, 320, 240);
		SwingUtilities.invokeAndWait(() -> WDAPIDivers.fenetreTrace.setBounds(voulu));
		Thread.sleep(300);
		final Rectangle[] lu = new Rectangle[1];
		SwingUtilities.invokeAndWait(() -> {
			WDAPIDivers.fenetreTrace.dispatchEvent(new WindowEvent(WDAPIDivers.fenetreTrace, WindowEvent.WINDOW_CLOSING));
			WDAPIDivers.trace("deux");
			lu[0] = WDAPIDivers.fenetreTrace.getBounds();
			WDAPIDivers.fenetreTrace.dispatchEvent(new WindowEvent(WDAPIDivers.fenetreTrace, WindowEvent.WINDOW_CLOSING));
		});
		assertEquals(voulu, lu[0]);
	}
}
