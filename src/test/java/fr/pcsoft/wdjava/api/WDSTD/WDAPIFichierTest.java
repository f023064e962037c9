/*
 * Exercises the WDAPIFichier file functions on real files in a fresh temporary folder, checking
 * return codes, file contents read back with plain java.nio, and the exact French error texts,
 * taken either from WDAPIVM.erreurInfo(19) after a failing call or from a thrown WDException. The
 * helper p builds paths under the temporary root, and lire reads a file back byte for byte. In the
 * confirmation test the copy runs on the Swing event thread, while the test thread finds and
 * clicks the conflict dialog through repond and bouton.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.IWDConstante;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * File functions (fCree, fOuvre, fLit..., fCopieFichier, fListeFichier...) as generated code calls them.
 */
public class WDAPIFichierTest
{
	/**
	 * A new folder for each test method, removed afterwards, so no test sees another's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void projet() throws Exception
	{
		// Runs once before all tests to set up the launched project context that the tested calls
		// and their error reporting run in.
		ProjetLance.contexte();
	}

	private String p(String nom)
	{
		// Joins with a forward slash on every platform: p("s/a.txt") gives <root>/s/a.txt, so
		// names holding slashes reach sub-folders.
		return tmp.getRoot().getPath() + "/" + nom;
	}

	private static String lire(String chemin) throws Exception
	{
		// ISO-8859-1 maps each byte to one char, so the comparison sees the raw bytes written,
		// including the platform line separator.
		return new String(Files.readAllBytes(new File(chemin).toPath()), StandardCharsets.ISO_8859_1);
	}

	/** fCree, fEcrit, fEcritLigne, fPositionne, fLitLigne, fLit, fFerme on a descriptor. */
	@Test
	public void descripteur() throws Exception
	{
		// Descriptors are positive ints, and the same number goes to every later call until
		// fFerme.
		int fd = WDAPIFichier.fCree(p("a.txt")).getInt();
		assertTrue(fd > 0);
		// fEcrit returns the number of characters written, 3 for "abc".
		assertEquals(3, WDAPIFichier.fEcrit(fd, "abc").getInt());
		// fEcritLigne puts the line separator after "ligne", so the file holds "abcligne" plus one
		// separator.
		assertTrue(WDAPIFichier.fEcritLigne(fd, "ligne").getBoolean());
		// Returns the new position; going back to 0 is needed before reading what was just
		// written.
		assertEquals(0, WDAPIFichier.fPositionne(fd, 0, 0).getInt());
		// The two writes come back as one line because fEcrit put no separator between them.
		assertEquals("abcligne", WDAPIFichier.fLitLigne(fd).getString());
		// A line read past the end gives the FIN_FICHIER constant, not an empty string.
		assertEquals(IWDConstante.FIN_FICHIER, WDAPIFichier.fLitLigne(fd).getString());
		// Position 1 skips the "a", so the two-character read gives "bc".
		assertEquals(1, WDAPIFichier.fPositionne(fd, 1, 0).getInt());
		assertEquals("bc", WDAPIFichier.fLit(fd, 2).getString());
		// fFerme returns 0 when the descriptor was open.
		assertEquals(0, WDAPIFichier.fFerme(fd).getInt());
		// Checked after fFerme: the file holds exactly both writes and one separator.
		assertEquals("abcligne" + System.lineSeparator(), lire(p("a.txt")));
	}

	/** Open modes: read-only refuses writing, 0x200 empties, 0x100 creates, 0x800 appends; a missing file gives -1. */
	@Test
	public void modesOuverture() throws Exception
	{
		// Without a mode, a missing file is not created and the call returns -1.
		assertEquals(-1, WDAPIFichier.fOuvre(p("absent.txt")).getInt());
		// The error text has three parts joined by \n: function name, message and cause.
		assertEquals("fOuvre\nImpossible d'ouvrir le fichier " + p("absent.txt") + ".\nLe fichier n'existe pas.", WDAPIVM.erreurInfo(19).getString());
		// 0x100 creates the file; the low bits 3 allow reading and writing, while 1 alone, used
		// further down, opens read-only.
		int fd = WDAPIFichier.fOuvre(p("b.txt"), 0x100 | 3).getInt();
		WDAPIFichier.fEcrit(fd, "12345");
		WDAPIFichier.fFerme(fd);
		// 0x800 appends, so "6" lands after "12345" instead of over its first byte.
		fd = WDAPIFichier.fOuvre(p("b.txt"), 0x800 | 3).getInt();
		WDAPIFichier.fEcrit(fd, "6");
		WDAPIFichier.fFerme(fd);
		assertEquals("123456", lire(p("b.txt")));
		fd = WDAPIFichier.fOuvre(p("b.txt"), 1).getInt();
		// Writing through a read-only descriptor returns -1 instead of throwing.
		assertEquals(-1, WDAPIFichier.fEcrit(fd, "x").getInt());
		WDAPIFichier.fFerme(fd);
		// 0x200 empties the existing file when it opens, so closing it at once leaves size 0.
		fd = WDAPIFichier.fOuvre(p("b.txt"), 0x200 | 3).getInt();
		WDAPIFichier.fFerme(fd);
		assertEquals(0, WDAPIFichier.fTaille(p("b.txt")).getInt());
		// Closing a descriptor a second time returns -1 with no exception, unlike reading through
		// it below.
		assertEquals(-1, WDAPIFichier.fFerme(fd).getInt());
		try
		{
			// Reading through the closed descriptor throws a WDException whose message names the
			// function and the descriptor number.
			WDAPIFichier.fLitLigne(fd);
			fail("closed descriptor");
		}
		catch(WDException e)
		{
			assertEquals("Erreur dans la fonction fLitLigne.\nLe descripteur de fichier " + fd + " est invalide ou le fichier est fermé.", e.getMessage());
		}
	}

	/** fSauveTexte/fChargeTexte (text and binary memo), fEcrit of a binary memo, fTaille, fFichierExiste, fCompare. */
	@Test
	public void texteTailleComparaison() throws Exception
	{
		// fSauveTexte writes the whole string and returns true, and fChargeTexte reads all of it
		// back.
		assertTrue(WDAPIFichier.fSauveTexte(p("t.txt"), new WDChaine("bonjour")).getBoolean());
		assertEquals("bonjour", WDAPIFichier.fChargeTexte(p("t.txt")).getString());
		// The bytes 0 and 200 check that a binary memo reaches disk unchanged, with no charset
		// conversion and no stop at the zero.
		byte[] octets = {0, 1, 2, (byte) 200};
		assertTrue(WDAPIFichier.fSauveTexte(p("bin"), new WDChaine(octets)).getBoolean());
		assertArrayEquals(octets, Files.readAllBytes(new File(p("bin")).toPath()));
		int fd = WDAPIFichier.fCree(p("bin2")).getInt();
		// fEcrit of a binary memo returns its byte count, 4, and writes the same bytes as "bin",
		// which fCompare confirms below.
		assertEquals(4, WDAPIFichier.fEcrit(fd, new WDChaine(octets)).getInt());
		WDAPIFichier.fFerme(fd);
		// Size in bytes: "bonjour" has 7.
		assertEquals(7, WDAPIFichier.fTaille(p("t.txt")).getInt());
		// A missing file gives -1 and sets the error text that is read next.
		assertEquals(-1, WDAPIFichier.fTaille(p("rien")).getInt());
		assertEquals("fTaille\nLe fichier " + p("rien") + " n'existe pas.", WDAPIVM.erreurInfo(19).getString());
		assertTrue(WDAPIFichier.fFichierExiste(p("t.txt")).getBoolean());
		// fFichierExiste is false for a directory.
		assertFalse(WDAPIFichier.fFichierExiste(tmp.getRoot().getPath()).getBoolean());
		// fCompare gives 0 for equal content and 1 when the content differs.
		assertEquals(0, WDAPIFichier.fCompare(p("bin"), p("bin2")).getInt());
		assertEquals(1, WDAPIFichier.fCompare(p("bin"), p("t.txt")).getInt());
		WDAPIFichier.fSauveTexte(p("T.txt"), new WDChaine("BONJOUR"));
		// The two files differ only in letter case, and fCompare still reports a difference.
		assertEquals(1, WDAPIFichier.fCompare(p("t.txt"), p("T.txt")).getInt());
		// A missing file gives -2, which is not the same code as a content difference.
		assertEquals(-2, WDAPIFichier.fCompare(p("t.txt"), p("rien")).getInt());
	}

	/** fEcrit of a binary memo with a maximum of zero writes nothing and returns. */
	@Test(timeout = 60000)
	public void ecritureBinaireMaximumZero() throws Exception
	{
		int fd = WDAPIFichier.fCree(p("bin0")).getInt();
		// The third argument caps the bytes written: with 0 none of the three is written and the
		// call returns 0, and the test's timeout fails it if the call never returns.
		assertEquals(0, WDAPIFichier.fEcrit(fd, new WDChaine(new byte[] {0, 1, 2}), 0).getInt());
		WDAPIFichier.fFerme(fd);
		// The length comes from java.io.File, not from fTaille.
		assertEquals(0, new File(p("bin0")).length());
	}

	/** fCopieFichier (file and mask), fRepCopie, fRenomme, fSupprime with a mask. */
	@Test
	public void copieRenommeSupprime() throws Exception
	{
		// fSauveTexte creates the missing folders s and s/sous on the way.
		WDAPIFichier.fSauveTexte(p("s/a.txt"), new WDChaine("A"));
		WDAPIFichier.fSauveTexte(p("s/b.txt"), new WDChaine("B"));
		WDAPIFichier.fSauveTexte(p("s/c.log"), new WDChaine("C"));
		WDAPIFichier.fSauveTexte(p("s/sous/d.txt"), new WDChaine("D"));
		assertTrue(WDAPIFichier.fCopieFichier(p("s/a.txt"), p("a2.txt")).getBoolean());
		assertEquals("A", lire(p("a2.txt")));
		// With a mask the destination is a folder, created here because d did not exist, and only
		// names matching *.txt are copied, so c.log stays out.
		assertTrue(WDAPIFichier.fCopieFichier(p("s/*.txt"), p("d")).getBoolean());
		assertTrue(new File(p("d/b.txt")).exists());
		assertFalse(new File(p("d/c.log")).exists());
		// Option 1 also copies the sub-folder sous with its contents.
		assertTrue(WDAPIFichier.fRepCopie(p("s"), p("r"), 1).getBoolean());
		assertEquals("D", lire(p("r/sous/d.txt")));
		// A missing source gives false, not an exception.
		assertFalse(WDAPIFichier.fCopieFichier(p("rien.txt"), p("x.txt")).getBoolean());
		assertTrue(WDAPIFichier.fRenomme(p("a2.txt"), p("a3.txt")).getBoolean());
		// Renaming onto a name that already exists gives false.
		assertFalse(WDAPIFichier.fRenomme(p("a3.txt"), p("s/a.txt")).getBoolean());
		// The mask *.TXT also matches the lower-case .txt names, so d ends up empty.
		assertTrue(WDAPIFichier.fSupprime(p("d/*.TXT")).getBoolean());
		assertEquals(0, new File(p("d")).list().length);
		// A mask that matches nothing gives false.
		assertFalse(WDAPIFichier.fSupprime(p("d/*.txt")).getBoolean());
	}

	// the user answers the file conflict dialog with the button of that text
	private static void repond(String titre, String bouton) throws Exception
	{
		// Polls up to 100 times at 100 ms, about ten seconds, because the dialog opens on the
		// event thread some time after the copy is queued.
		for(int i = 0; i < 100; i++)
		{
			// A one-element array lets the lambda, which runs on the event thread, hand the found
			// button back to this thread.
			final javax.swing.AbstractButton[] b = new javax.swing.AbstractButton[1];
			// invokeAndWait reads the window list on the event thread and blocks until that pass
			// is done.
			SwingUtilities.invokeAndWait(() -> {
				for(java.awt.Window w : java.awt.Window.getWindows())
					if(w.isShowing() && w instanceof JDialog && titre.equals(((JDialog) w).getTitle()))
						b[0] = bouton(w, bouton);
			});
			if(b[0] != null)
			{
				// The click is queued on the event thread, and this thread returns at once so the
				// test can wait for the copy's result.
				SwingUtilities.invokeLater(() -> b[0].doClick());
				return;
			}
			Thread.sleep(100);
		}
		// No dialog with that title after all attempts fails the test.
		fail("no dialog " + titre);
	}

	private static javax.swing.AbstractButton bouton(java.awt.Container c, String texte)
	{
		// Depth-first search of the component tree for a button whose text matches exactly.
		for(java.awt.Component e : c.getComponents())
		{
			if(e instanceof javax.swing.AbstractButton && texte.equals(((javax.swing.AbstractButton) e).getText()))
				return (javax.swing.AbstractButton) e;
			// Goes down into nested containers such as the dialog's panels; null means no match
			// anywhere under c.
			if(e instanceof java.awt.Container && bouton((java.awt.Container) e, texte) != null)
				return bouton((java.awt.Container) e, texte);
		}
		return null;
	}

	/** fCopieFichier with confirmation (4): the conflict dialog's Non keeps the file, Oui pour tous replaces all without asking again. */
	@Test
	public void copieAvecConfirmation() throws Exception
	{
		WDAPIFichier.fSauveTexte(p("s/a.txt"), new WDChaine("A2"));
		WDAPIFichier.fSauveTexte(p("s/b.txt"), new WDChaine("B2"));
		WDAPIFichier.fSauveTexte(p("d/a.txt"), new WDChaine("A1"));
		WDAPIFichier.fSauveTexte(p("d/b.txt"), new WDChaine("B1"));
		// The copy runs inside a FutureTask on the event thread because it opens a modal dialog;
		// the test thread answers the dialog, then waits up to ten seconds for the result.
		FutureTask<Boolean> r = new FutureTask<>(() -> WDAPIFichier.fCopieFichier(p("s/a.txt"), p("d/a.txt"), 4).getBoolean());
		SwingUtilities.invokeLater(r);
		// Non refuses the replacement, so the copy returns false and d/a.txt keeps "A1".
		repond("Confirmation du remplacement de fichier", "Non");
		assertFalse(r.get(10, TimeUnit.SECONDS));
		assertEquals("A1", lire(p("d/a.txt")));
		// The mask copy meets two conflicts, a.txt and b.txt; repond is called once, so one Oui
		// pour tous must cover both.
		r = new FutureTask<>(() -> WDAPIFichier.fCopieFichier(p("s/*.txt"), p("d"), 4).getBoolean());
		SwingUtilities.invokeLater(r);
		repond("Confirmation du remplacement de fichier", "Oui pour tous");
		assertTrue(r.get(10, TimeUnit.SECONDS));
		// Both destination files now hold the source contents.
		assertEquals("A2B2", lire(p("d/a.txt")) + lire(p("d/b.txt")));
	}

	/** fListeFichier with masks and sub-directories, fListeRepertoire, fRep enumeration. */
	@Test
	public void liste() throws Exception
	{
		WDAPIFichier.fSauveTexte(p("l/a.txt"), new WDChaine("A"));
		WDAPIFichier.fSauveTexte(p("l/b.TXT"), new WDChaine("B"));
		WDAPIFichier.fSauveTexte(p("l/c.log"), new WDChaine("C"));
		WDAPIFichier.fSauveTexte(p("l/x/d.txt"), new WDChaine("D"));
		WDAPIFichier.fSauveTexte(p("l/x/y/e.txt"), new WDChaine("E"));
		// Without options the search goes to every depth and the mask ignores case: a.txt, b.TXT,
		// x/d.txt and x/y/e.txt make 4.
		assertEquals(4, WDAPIFichier.fListeFichier(p("l/*.txt")).getInt());
		// Option 2 stays in l itself, where a.txt and b.TXT give 2.
		assertEquals(2, WDAPIFichier.fListeFichier(p("l/*.txt"), null, null, 2).getInt());
		// ? matches exactly one character, so only c.log matches.
		assertEquals(1, WDAPIFichier.fListeFichier(p("l/?.log")).getInt());
		// Folders at every depth are counted, x and x/y make 2, while option 2 keeps only x.
		assertEquals(2, WDAPIFichier.fListeRepertoire(p("l")).getInt());
		assertEquals(1, WDAPIFichier.fListeRepertoire(p("l"), null, null, 2).getInt());
		// a folder that cannot be listed (here a file named as one) holds nothing
		assertEquals(0, WDAPIFichier.fListeFichier(p("l/a.txt/*.txt")).getInt());
		// Asking for the folders inside a file also gives 0.
		assertEquals(0, WDAPIFichier.fListeRepertoire(p("l/a.txt")).getInt());
		// fRep returns the bare name of the first match, not its full path.
		String premier = WDAPIFichier.fRep(p("l/*.log")).getString();
		assertEquals("c.log", premier);
		// An empty mask gives an empty string.
		assertEquals("", WDAPIFichier.fRep("").getString());
	}

	/** fRepCree, fRepertoireExiste, fRepSupprime, fRepEnCours (relative names), fRepertoireTemp, fFichierTemp, fRepExe. */
	@Test
	public void repertoires() throws Exception
	{
		// The current directory is saved and put back in finally because fRepEnCours changes how
		// every later relative path is resolved.
		String ancien = WDAPIFichier.fRepEnCours().getString();
		try
		{
			// fRepCree also makes the intermediate folder n.
			assertTrue(WDAPIFichier.fRepCree(p("n/m")).getBoolean());
			assertTrue(WDAPIFichier.fRepertoireExiste(p("n/m")).getBoolean());
			// Setting the current directory returns the new one.
			assertEquals(tmp.getRoot().getPath(), WDAPIFichier.fRepEnCours(tmp.getRoot().getPath()).getString());
			// The relative name now resolves against the temporary root.
			WDAPIFichier.fSauveTexte("n/m/f.txt", new WDChaine("F"));
			assertTrue(new File(p("n/m/f.txt")).exists());
			// Without an option a non-empty folder is not removed, while option 1 removes it with
			// its contents.
			assertFalse(WDAPIFichier.fRepSupprime("n").getBoolean());
			assertTrue(WDAPIFichier.fRepSupprime("n", 1).getBoolean());
			assertFalse(new File(p("n")).exists());
			// A missing directory makes fRepEnCours return the string "0".
			assertEquals("0", WDAPIFichier.fRepEnCours(p("rien")).getString());
		}
		finally
		{
			WDAPIFichier.fRepEnCours(ancien);
		}
		// fRepertoireTemp gives the java.io.tmpdir property as it is.
		assertEquals(System.getProperty("java.io.tmpdir"), WDAPIFichier.fRepertoireTemp().getString());
		String t1 = WDAPIFichier.fFichierTemp("abcd", tmp.getRoot().getPath()).getString();
		// The name begins with the first three characters of the prefix, and the file is in the
		// given folder.
		assertTrue(new File(t1).getName().startsWith("abc"));
		assertEquals(tmp.getRoot(), new File(t1).getParentFile());
		// Two calls with the same prefix and folder give two different names.
		assertFalse(t1.equals(WDAPIFichier.fFichierTemp("abcd", tmp.getRoot().getPath()).getString()));
		assertTrue(new File(WDAPIFichier.fRepExe().getString()).isDirectory());
	}

	/** fDate / fHeure read and change the modification time; fAttribut. */
	@Test
	public void dateHeureAttributs() throws Exception
	{
		WDAPIFichier.fSauveTexte(p("h.txt"), new WDChaine("h"));
		// Given a date, fDate sets the modification date in YYYYMMDD form and returns it, and a
		// later read gives the same date.
		assertEquals("20240229", WDAPIFichier.fDate(p("h.txt"), "20240229").getString());
		assertEquals("20240229", WDAPIFichier.fDate(p("h.txt")).getString());
		WDAPIFichier.fHeure(p("h.txt"), "134501");
		// Only the first six characters, HHMMSS, are compared, and the date set before is kept
		// after the time changes.
		assertEquals("134501", WDAPIFichier.fHeure(p("h.txt")).getString().substring(0, 6));
		assertEquals("20240229", WDAPIFichier.fDate(p("h.txt")).getString());
		// A plain file has no attribute letters, while a directory gives "D".
		assertEquals("", WDAPIFichier.fAttribut(p("h.txt")).getString());
		assertEquals("D", WDAPIFichier.fAttribut(tmp.getRoot().getPath()).getString());
		// On a missing file fDate gives "" and fAttribut gives "-1".
		assertEquals("", WDAPIFichier.fDate(p("rien")).getString());
		assertEquals("-1", WDAPIFichier.fAttribut(p("rien")).getString());
		// A date before 1970 is not kept, and the call returns 19700101.
		assertEquals("19700101", WDAPIFichier.fDate(p("h.txt"), "19650101").getString());
		// Each of the three calls must throw; its message is stored and compared after all three
		// have run.
		String[] m = new String[3];
		try { WDAPIFichier.fHeure(p("h.txt"), "", 2); fail(); } catch(WDException e) { m[0] = e.getMessage(); }
		try { WDAPIFichier.fRep(p("*.txt"), 3); fail(); } catch(WDException e) { m[1] = e.getMessage(); }
		try { WDAPIFichier.fCopieFichier(p("h.txt"), p("d/*.csv")); fail(); } catch(WDException e) { m[2] = e.getMessage(); }
		assertEquals("Erreur dans la fonction fHeure.\nLe type 2 n'est pas disponible : seul le type 0 (date de modification) est géré.", m[0]);
		assertEquals("Erreur dans la fonction fRep.\nAttribut invalide : utilisez frFichier ou frRépertoire.", m[1]);
		assertEquals("Erreur dans la fonction fCopieFichier.\nLa destination de fCopieFichier ne peut pas contenir de caractère générique (* ou ?).", m[2]);
	}

	/** fExtraitChemin: each part of a path and their combinations, with \ or / separators. */
	@Test
	public void partiesDuChemin()
	{
		// Folder parts come back with the platform separator, whichever separator the input used.
		String s = File.separator;
		// Part 2 is the folder with its leading and trailing separators.
		assertEquals(s + "rep" + s + "sous" + s, WDAPIFichier.fExtraitChemin("/rep/sous/nom.ext", 2).getString());
		// Part 4 is the name without its extension, and part 8 is the extension with its dot.
		assertEquals("nom", WDAPIFichier.fExtraitChemin("/rep/sous/nom.ext", 4).getString());
		assertEquals(".ext", WDAPIFichier.fExtraitChemin("\\rep\\sous\\nom.ext", 8).getString());
		// 12 = 4 + 8 joins name and extension.
		assertEquals("nom.ext", WDAPIFichier.fExtraitChemin("/rep/nom.ext", 12).getString());
		// Part 1 is the drive with its colon.
		assertEquals("C:", WDAPIFichier.fExtraitChemin("C:\\rep\\nom.ext", 1).getString());
		// A bare name with no separator and no dot comes back whole for 12.
		assertEquals("nom", WDAPIFichier.fExtraitChemin("nom", 12).getString());
	}
}
