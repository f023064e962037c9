package fr.pcsoft.wdjava.api.WDSTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.persistence.PersistenceManager;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * InitParametre / SauveParametre / ChargeParametre / SupprimeParametre in each store mode:
 * what one run saves (then flushes, as closing a window does), the next run loads.
 */
public class WDAPIPersistTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static byte[] sauvegarde;

	// the program's own saved settings are put back after these tests
	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
		java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
		Preferences.userRoot().node("wd javamail").exportSubtree(o);
		sauvegarde = o.toByteArray();
	}

	@AfterClass
	public static void remets() throws Exception
	{
		Preferences.userRoot().node("wd javamail").removeNode();
		Preferences.importPreferences(new java.io.ByteArrayInputStream(sauvegarde));
	}

	@After
	public void registre()
	{
		WDAPIPersist.initParametre(0);
	}

	// one run: save, then delete a second key, then end of run (flush); the next run reads
	private static void sauveSupprimeRelit(Runnable ouvre)
	{
		ouvre.run();
		WDAPIPersist.sauveParametre("SERVEURPOP", "pop.exemple.fr");
		WDAPIPersist.sauveParametre("Fen/Largeur", "640");
		// same name at the root: its own key; backslashes kept as they are
		WDAPIPersist.sauveParametre("Largeur", "C:\\nouveau\\rapports");
		WDAPIPersist.sauveParametre("AUTRE", "x");
		assertTrue(WDAPIPersist.supprimeParametre("AUTRE").getBoolean());
		assertFalse(WDAPIPersist.supprimeParametre("AUTRE").getBoolean());
		PersistenceManager.flush();
		ouvre.run();
		assertEquals("pop.exemple.fr", WDAPIPersist.chargeParametre("SERVEURPOP", "def").getString());
		assertEquals("640", WDAPIPersist.chargeParametre("Fen/Largeur", "def").getString());
		assertEquals("C:\\nouveau\\rapports", WDAPIPersist.chargeParametre("Largeur", "def").getString());
		assertEquals("def", WDAPIPersist.chargeParametre("AUTRE", "def").getString());
		assertTrue(WDAPIPersist.supprimeParametre().getBoolean());
		PersistenceManager.flush();
		ouvre.run();
		assertEquals("def", WDAPIPersist.chargeParametre("SERVEURPOP", "def").getString());
		assertEquals("def", WDAPIPersist.chargeParametre("Fen/Largeur", "def").getString());
	}

	/** Default mode: Java preferences, node = project name without accents, lower case. */
	@Test
	public void preferences() throws Exception
	{
		sauveSupprimeRelit(() -> WDAPIPersist.initParametre(0));
		WDAPIPersist.sauveParametre("NomUtilisateur", "moi");
		assertEquals("moi", Preferences.userRoot().node("wd javamail").get("nomutilisateur", null));
		WDAPIPersist.supprimeParametre("NomUtilisateur");
	}

	/** XML file given to InitParametre, written when the store is flushed. */
	@Test
	public void fichierXml() throws Exception
	{
		final String xml = tmp.getRoot().getPath() + "/p.xml";
		sauveSupprimeRelit(() -> WDAPIPersist.initParametre(1, new WDChaine(xml)));
		WDAPIPersist.sauveParametre("SERVEURPOP", "pop");
		PersistenceManager.flush();
		String texte = new String(Files.readAllBytes(new File(xml).toPath()), StandardCharsets.UTF_8);
		assertTrue(texte, texte.contains("<SERVEURPOP>pop</SERVEURPOP>"));
	}

	/** XML kept in a variable (mode 2). */
	@Test
	public void xmlEnMemoire() throws Exception
	{
		final WDChaine variable = new WDChaine("");
		sauveSupprimeRelit(() -> WDAPIPersist.initParametre(2, variable));
		WDAPIPersist.sauveParametre("SERVEURPOP", "pop");
		PersistenceManager.flush();
		assertTrue(variable.getString(), variable.getString().contains("<SERVEURPOP>pop</SERVEURPOP>"));
	}

	/** INI file (mode 3): keys without a path go in [Parametres], written at once. */
	@Test
	public void fichierIni() throws Exception
	{
		final String ini = tmp.getRoot().getPath() + "/p.ini";
		sauveSupprimeRelit(() -> WDAPIPersist.initParametre(3, new WDChaine(ini)));
		WDAPIPersist.sauveParametre("SERVEURPOP", "pop");
		WDAPIPersist.sauveParametre("Fen/Largeur", "640");
		assertEquals("pop", WDAPIReg.iniLit("Parametres", "SERVEURPOP", "", ini).getString());
		assertEquals("640", WDAPIReg.iniLit("Fen", "Largeur", "", ini).getString());
	}

	/** Without a path, the XML and INI files go next to the program, named after the project; a bad mode is a WL error. */
	@Test
	public void cheminParDefautEtModeInvalide() throws Exception
	{
		File xml = new File(WDAPIFichier.fRepExe().getString(), "WD JavaMail.xml");
		File ini = new File(WDAPIFichier.fRepExe().getString(), "WD JavaMail.ini");
		try
		{
			WDAPIPersist.initParametre(1);
			WDAPIPersist.sauveParametre("A", "1");
			PersistenceManager.flush();
			assertTrue(xml.exists());
			WDAPIPersist.initParametre(3);
			WDAPIPersist.sauveParametre("A", "1");
			assertTrue(ini.exists());
		}
		finally
		{
			xml.delete();
			ini.delete();
		}
		try
		{
			WDAPIPersist.initParametre(7);
			org.junit.Assert.fail("mode 7");
		}
		catch(WDException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("Erreur dans la fonction InitParamètre.\nMode de persistance invalide"));
		}
	}

	/** A name/value pair whose value is null reads as the name with nothing after the equals sign. */
	@Test
	public void paireNomValeurSansValeur()
	{
		assertEquals("NOM = ", new NameValuePair("NOM", null).toString());
	}
}
