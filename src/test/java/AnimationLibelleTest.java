/*
 * Tests the label animation functions of WDAPIBitmap on a real label of the Options window,
 * reading back the Swing component that the label drives. The first test opens Options through the
 * MailWindowsTest helpers. It then sets scrolling and checks the label's on-screen x position
 * moving in both directions. Next it switches to blinking and polls the foreground colour for red.
 * The finally block stops the animation and closes the window, so later tests start from Fen_Choix
 * alone. The second test checks the exact text of three WLangage errors.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIBitmap;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * The label animation functions (WDAPIBitmap) on the program's own label of Fen_Options, named as
 * generated code names a field of an open window; the label scrolls or blinks on screen with the parameters set.
 */
public class AnimationLibelleTest
{
	/**
	 * Shared by the WDAPIBitmap calls and by trouverLibelle, so both act on the same label.
	 */
	static final WDChaine LIBELLE = new WDChaine("Fen_Options.Saisissez_ici_les_paramètres");

	@BeforeClass
	public static void programme() throws Exception
	{
		// Waits until the main window is showing, because openFromChoix needs it.
		ProjetLance.contexte();
		assertNotNull(MailWindowsTest.waitFor(() -> MailWindowsTest.window("WD JavaMail")));
	}

	@Test
	public void defilementEtClignotementDuLibelle() throws Exception
	{
		Window options = MailWindowsTest.openFromChoix("Paramétrer votre compte", "Options");
		try
		{
			// The JTextPane is the component that actually moves and changes colour; its x and
			// foreground are what the assertions read, while libelle is the WLangage-side object.
			JTextPane texte = MailWindowsTest.onEdt(() -> MailWindowsTest.find(options, JTextPane.class, t -> t.getText().startsWith("Saisissez ici")));
			WDLibelle libelle = MailWindowsTest.onEdt(() -> (WDLibelle) WDAPIJava.trouverLibelle(LIBELLE.getString()));
			// Type and parameters are set in the same EDT block before setAnimation(true), so the
			// animation starts with them already applied.
			MailWindowsTest.onEdt(() -> {
				WDAPIBitmap.animationChangeType(LIBELLE, "Défilement");
				WDAPIBitmap.animationChangeParametre(LIBELLE, "Durée", new WDEntier(20));
				WDAPIBitmap.animationChangeParametre(LIBELLE, "nbpixel", new WDEntier(4));
				libelle.setAnimation(true);
				return null;
			});
			assertEquals(20, WDAPIBitmap.animationLitParametre(LIBELLE, "Durée").getInt());
			assertEquals(4, WDAPIBitmap.animationLitParametre(LIBELLE, "NbPixel").getInt());
			// SensDéfilement is never set before this line, so 1 is the scrolling default, and the
			// leftward check below relies on it.
			assertEquals(1, WDAPIBitmap.animationLitParametre(LIBELLE, "SensDéfilement").getInt());
			int x0 = MailWindowsTest.onEdt(texte::getX);
			Thread.sleep(300);
			int x1 = MailWindowsTest.onEdt(texte::getX);
			// With a step of 4 pixels, x0 = 100 could become x1 = 88 after 300 ms: it moved left,
			// and 12 is a multiple of 4.
			assertTrue(x0 + " -> " + x1, x1 < x0 && (x0 - x1) % 4 == 0);
			MailWindowsTest.onEdt(() -> { WDAPIBitmap.animationChangeParametre(LIBELLE, "SensDéfilement", new WDEntier(2)); return null; });
			Thread.sleep(300);
			assertTrue(MailWindowsTest.onEdt(texte::getX) > x1);

			// blinking: back to its own defaults, then in red every 30 ms
			MailWindowsTest.onEdt(() -> { WDAPIBitmap.animationChangeType(LIBELLE, "CLIGNOTEMENT"); return null; });
			// Changing the type drops the scrolling duration of 20 and brings back the blink
			// default of 300.
			assertEquals(300, WDAPIBitmap.animationLitParametre(LIBELLE, "Durée").getInt());
			MailWindowsTest.onEdt(() -> {
				// The test expects the value 255 to be displayed as Color.red.
				WDAPIBitmap.animationChangeParametre(LIBELLE, "CouleurClignotement", new WDEntier(255));
				WDAPIBitmap.animationChangeParametre(LIBELLE, "Durée", new WDEntier(30));
				return null;
			});
			boolean rouge = false;
			// Polls at most 20 times every 20 ms, about 400 ms or several 30 ms blink periods, and
			// stops at the first red.
			for(int i = 0; i < 20 && !rouge; i++)
			{
				Thread.sleep(20);
				rouge = Color.red.equals(MailWindowsTest.onEdt(texte::getForeground));
			}
			assertTrue("le libellé clignote en rouge", rouge);
		}
		finally
		{
			// Stops the animation before closing, then waits for Options to disappear so the next
			// test finds only Fen_Choix.
			MailWindowsTest.onEdt(() -> { ((WDLibelle) WDAPIJava.trouverLibelle(LIBELLE.getString())).setAnimation(false); return null; });
			MailWindowsTest.click(options, "Annuler");
			MailWindowsTest.waitGone(options);
		}
	}

	/** An unknown parameter, an unknown label: the WLangage error names the function. */
	@Test
	public void parametreOuLibelleInconnu() throws Exception
	{
		try
		{
			WDAPIBitmap.animationLitParametre(new WDLibelle(), "Vitesse");
			fail();
		}
		catch(WDException e)
		{
			assertEquals("Paramètre d'animation inconnu dans AnimationLitParamètre.", e.getMessage());
		}
		try
		{
			// The error names the property as ..NumTab, the same text as the PROP_NUMTAB entry of
			// the property resource bundle.
			new WDLibelle().getNumTab();
			fail();
		}
		catch(WDException e)
		{
			assertEquals("La propriété ..NumTab n'est pas disponible sur le type Libellé.", e.getMessage());
		}
		try
		{
			// onEdt rethrows the WDException raised inside the Callable, so this catch receives
			// it.
			MailWindowsTest.onEdt(() -> { WDAPIBitmap.animationChangeType(new WDChaine("LIB_Absent"), "Défilement"); return null; });
			fail();
		}
		catch(WDException e)
		{
			// The message is the function header, a newline, then the detail checked below.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Erreur dans la fonction AnimationChangeType.\n"));
			assertTrue(e.getMessage(), e.getMessage().contains("L'élément LIB_Absent est inconnu."));
		}
	}
}
