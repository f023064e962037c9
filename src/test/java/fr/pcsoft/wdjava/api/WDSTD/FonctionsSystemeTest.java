/*
 * Exercises system functions that need a real display and real processes: it sends keys to a field
 * of a window it opens, reads the held-key state produced by a Robot, and checks clipboard text
 * and images. It also launches programs and reads system information. Window work goes through
 * edt, which hands back the lambda's result as the assertions use it. The window is closed in a
 * finally block, and os.name is restored after it is changed.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.exception.FatalError;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * System functions: keys sent to a field and keys held down (under Xvfb), clipboard, programs, system
 * information and the small WDAPIDiversSTD functions.
 */
public class FonctionsSystemeTest
{
	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	@Test
	public void toucheEnvoyeeAuChampEtToucheEnfoncee() throws Exception
	{
		// Fen_Options must be open before its field can be looked up by indirection.
		edt(() -> {
			WDAPIFenetre.ouvreSoeur(new WDChaine("Fen_Options"));
			return null;
		});
		try
		{
			// keys go to the active window, as when the window's own code sends them
			final WDChamp champ = (WDChamp) WDIndirection.get("Fen_Options.TXT_SERVEURSMTP");
			// Polls up to 50 times, 100 ms apart (5 s at most), until the field's window has
			// focus, because keys go to the active window. If focus never comes, the loop simply
			// ends and the assertions below fail.
			for(int i = 0; i < 50 && !edt(() -> SwingUtilities.getWindowAncestor(champ.getCompPrincipal()).isFocused()); i++)
				Thread.sleep(100);
			assertTrue(edt(() -> {
				WDIndirection.get("Fen_Options.TXT_SERVEURSMTP").setValeur("");
				// The field is cleared first. Then x, a and b are typed, {BKSP} erases the b, and
				// +c gives a shifted C, which leaves "xaC".
				return WDAPIDiversSTD.envoieTouche("xab{BKSP}+c", WDIndirection.get("Fen_Options.TXT_SERVEURSMTP"));
			}).getBoolean());
			// The keys are handled after the call returns, so the test waits before reading the
			// field.
			Thread.sleep(300);
			assertEquals("xaC", edt(() -> WDIndirection.get("Fen_Options.TXT_SERVEURSMTP").getString()));
			final Robot robot = new Robot();
			// waitForIdle and the sleep let the real Shift press reach the key state before
			// toucheEnfoncee reads it.
			robot.keyPress(KeyEvent.VK_SHIFT);
			robot.waitForIdle();
			Thread.sleep(200);
			assertTrue(edt(() -> WDAPIDiversSTD.toucheEnfoncee(KeyEvent.VK_SHIFT).getBoolean()));
			robot.keyRelease(KeyEvent.VK_SHIFT);
			robot.waitForIdle();
			Thread.sleep(200);
			assertFalse(edt(() -> WDAPIDiversSTD.toucheEnfoncee(KeyEvent.VK_SHIFT).getBoolean()));
		}
		finally
		{
			// The window is closed even when an assertion fails. FatalError is swallowed here.
			edt(() -> {
				try
				{
					WDAPIFenetre.ferme(new WDChaine("Fen_Options"));
				}
				catch(FatalError e)
				{
					// the closed window was the current one
				}
				return null;
			});
		}
	}

	@Test
	public void pressePapierTexteEtImage()
	{
		assertTrue(WDAPIDiversSTD.versPressePapier(new WDChaine("bonjour")));
		assertEquals("bonjour", WDAPIDiversSTD.pressePapier().getString());
		// Format 1 is reported after text is placed on the clipboard, and format 2 after an image.
		assertTrue(WDAPIDiversSTD.pressePapierFormat(1).getBoolean());
		// A 30×20 image is placed directly through AWT. Its size is then read back, and reading
		// text returns "".
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageSelection(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB)), null);
		assertTrue(WDAPIDiversSTD.pressePapierFormat(2).getBoolean());
		assertEquals(30, WDAPIDiversSTD.pressePapierLargeur().getInt());
		assertEquals(20, WDAPIDiversSTD.pressePapierHauteur().getInt());
		assertEquals("", WDAPIDiversSTD.pressePapier().getString());
	}

	@Test
	public void programmesEtInformationsSysteme()
	{
		assertEquals("11.0", WDAPIExe.exeInfo("exeVersion").getString());
		assertEquals(System.getProperty("user.dir"), WDAPIExe.exeInfo("exeRépertoire").getString());
		// A program that starts returns 1. A missing one returns 0, and the error detail 2 names
		// it.
		assertEquals(1, WDAPIExe.lanceAppli("true", 1, 1).getInt());
		assertEquals(0, WDAPIExe.lanceAppli("/nexiste/pas", 1, 1).getInt());
		assertTrue(WDAPIVM.erreurInfo(2).getString().startsWith("Impossible de lancer /nexiste/pas."));
		final String os = System.getProperty("os.name");
		try
		{
			// os.name is overridden only for this call and restored in the finally block, so later
			// tests see the real value.
			System.setProperty("os.name", "Windows XP");
			assertEquals("XP", WDAPISys.sysVersionWindows().getString());
		}
		finally
		{
			System.setProperty("os.name", os);
		}
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width, WDAPISys.sysXRes().getInt());
	}

	@Test
	public void fonctionsDiverses()
	{
		assertTrue(WDAPIDiversSTD.estPair(new WDEntier(4)).getBoolean());
		assertFalse(WDAPIDiversSTD.estImpair(new WDEntier(4)).getBoolean());
		// 50 draws, each of which must lie between 1 and 6 inclusive.
		for(int i = 0; i < 50; i++)
		{
			final int n = WDAPIDiversSTD.hasard(1, 6).getInt();
			assertTrue(n >= 1 && n <= 6);
		}
		// The space becomes %20, & becomes %26, and é becomes its two UTF-8 bytes C3 A9. Decoding
		// also turns + into a space.
		assertEquals("a%20b%26%C3%A9", WDAPIDiversSTD.urlEncode("a b&é").getString());
		assertEquals("a b&é c", WDAPIDiversSTD.urlDecode("a%20b%26%C3%A9+c").getString());
	}

	@Test(timeout = 60000)
	public void programmeQuiEcritBeaucoupEnAttente()
	{
		// The program writes 1,000,000 bytes. The 60-second timeout fails the test instead of
		// letting it hang if the call never returns.
		assertEquals(1, WDAPIExe.lanceAppli("head -c 1000000 /dev/zero", 1, 2).getInt());
	}
}
