/*
 * Runs the H* functions of WDAPIHF and the SQL* functions of WDAPISQL against an HF file named
 * HFTEST_CLIENT, with ProjetHF setting up the project and a working directory once for the class.
 * Field values are set on the HyperFileFile returned by GestionnaireHF, then written by hAjoute or
 * hModifie; the reading functions load the current record into those same fields, which parcours
 * reads back. Most tests point hChangeRep at a fresh temporary subdirectory and create the file
 * there, so records added in one test don't show in another.
 */
package fr.pcsoft.wdjava.api.WDHF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileConnection;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

/**
 * The H* functions on native HF files (accessMode 1) and the SQL* functions on an HF
 * connection, through WDHF (the stand-in engine over H2), called as generated code calls them.
 */
public class AccesDirectHFTest
{
	/**
	 * Name passed to every H function; it must match the name used by fichier() and the one in the
	 * expected error text.
	 */
	static final WDChaine CLIENT = new WDChaine("HFTEST_CLIENT");
	/**
	 * Working directory given by ProjetHF; tests create their own subdirectories inside it.
	 */
	static File rep;

	@BeforeClass
	public static void projet() throws Exception
	{
		rep = ProjetHF.demarrer();
	}

	@AfterClass
	public static void fin() throws Exception
	{
		ProjetHF.arreter();
	}

	static HyperFileFile fichier()
	{
		// The same name as CLIENT, so the fields set through this object are the ones hAjoute and
		// hModifie write.
		return GestionnaireHF.getInstance().getFichier("HFTEST_CLIENT");
	}

	static boolean ajoute(String nom, String ville, String code)
	{
		// The record is reset before the three fields are set, so values from a record read
		// earlier don't go into the new one.
		WDAPIHF.hRaz(CLIENT);
		fichier().findField("NOM").setValeur(nom);
		fichier().findField("VILLE").setValeur(ville);
		fichier().findField("CODE").setValeur(code);
		// Returns false when a unique key refuses the values, which keysSearchesAndErrors relies
		// on.
		return WDAPIHF.hAjoute(CLIENT).getBoolean();
	}

	/** POUR TOUT by the key: the values of the item, in the key's order. */
	static String parcours(String cle, String rubrique)
	{
		StringBuilder s = new StringBuilder();
		// The loop ends when a read goes past the last record of the key; a file with no records
		// gives an empty string.
		for(WDAPIHF.hLitPremier(CLIENT, new WDChaine(cle)); !WDAPIHF.hEnDehors(CLIENT).getBoolean(); WDAPIHF.hLitSuivant(CLIENT, new WDChaine(cle)))
			s.append(fichier().findField(rubrique).getString()).append(' ');
		return s.toString().trim();
	}

	static void nouveauFichier() throws Exception
	{
		File d = java.nio.file.Files.createTempDirectory(rep.toPath(), "d").toFile();
		// With "*" as the file name the new directory applies to the file named CLIENT, which is
		// then created empty there.
		assertTrue(WDAPISQL.hChangeRep("*", d.getPath()).getBoolean());
		assertTrue(WDAPIHF.hCreation(CLIENT).getBoolean());
	}

	@Test
	public void hFunctionsReadWriteAndBrowseHfFilesInTheirDirectory() throws Exception
	{
		assertTrue(WDAPISQL.hChangeRep("*", rep.getPath()).getBoolean());
		assertTrue(WDAPIHF.hCreationSiInexistant(CLIENT).getBoolean());
		// IDCLIENT follows insertion order, so browsing by it gives 1 2 3, while browsing by NOM
		// sorts the names.
		assertTrue(ajoute("Martin", "Lyon", "C1") && ajoute("Albert", "Paris", "C2") && ajoute("Durand", "Lyon", "C3"));
		assertEquals("Albert Durand Martin", parcours("NOM", "NOM"));
		assertEquals("1 2 3", parcours("IDCLIENT", "IDCLIENT"));

		assertTrue(WDAPIHF.hLitRecherchePremier(CLIENT, new WDChaine("CODE"), new WDChaine("C3")).getBoolean());
		fichier().findField("VILLE").setValeur("Nice");
		assertTrue(WDAPIHF.hModifie(CLIENT).getBoolean());
		assertTrue(WDAPIHF.hLitRecherchePremier(CLIENT, new WDChaine("CODE"), new WDChaine("C2")).getBoolean());
		assertTrue(WDAPIHF.hSupprime(CLIENT).getBoolean());
		// C3 (Durand) moved to Nice and C2 (Albert) was deleted, so by NOM the order is Durand
		// then Martin: Nice Lyon.
		assertEquals("Nice Lyon", parcours("NOM", "VILLE"));
		assertTrue("the engine keeps its files in their directory", new File(rep, "HyperFile.mv.db").isFile());
	}

	@Test
	public void keysSearchesAndErrors() throws Exception
	{
		nouveauFichier();
		// CODE is unique while NOM allows duplicates, so two Martins are accepted.
		assertTrue(ajoute("Martin", "Lyon", "C1") && ajoute("Martin", "Caen", "C2") && ajoute("Albert", "Paris", "C3"));
		// a unique key refuses a duplicate without a fatal error; a key with duplicates accepts it
		assertFalse(ajoute("Zoé", "Nice", "C1"));
		assertTrue(WDAPIHF.herreurDoublon().getBoolean());
		// composite key NOM+VILLE, then browsing backwards
		assertEquals("Paris Caen Lyon", parcours("NOMVILLE", "VILLE"));
		WDAPIHF.hLitDernier(CLIENT, new WDChaine("NOM"));
		// By NOM the last two records are both Martin, so one step back still reads a Martin.
		WDAPIHF.hLitPrecedent(CLIENT, new WDChaine("NOM"));
		assertEquals("Martin", fichier().findField("NOM").getString());
		// an exact search then HLitSuivant stays on the searched value
		assertTrue(WDAPIHF.hLitRecherchePremier(CLIENT, new WDChaine("NOM"), new WDChaine("Martin")).getBoolean());
		WDAPIHF.hLitSuivant(CLIENT, new WDChaine("NOM"));
		assertTrue(WDAPIHF.hTrouve(CLIENT).getBoolean());
		// Only two Martins exist, so the second step leaves the searched value and the file ends
		// up out of range.
		WDAPIHF.hLitSuivant(CLIENT, new WDChaine("NOM"));
		assertTrue(WDAPIHF.hEnDehors(CLIENT).getBoolean());
		// hLitRecherchePremier is exact, so the prefix "Mar" finds nothing, while hLitRecherche
		// finds "Martin" from it.
		assertFalse(WDAPIHF.hLitRecherchePremier(CLIENT, new WDChaine("NOM"), new WDChaine("Mar")).getBoolean());
		// HLitRecherche is generic
		assertTrue(WDAPIHF.hLitRecherche(CLIENT, new WDChaine("NOM"), new WDChaine("Mar")).getBoolean());
		assertEquals("Martin", fichier().findField("NOM").getString());
		// a file that was not created in the new directory is a fatal HF error
		File vide = java.nio.file.Files.createTempDirectory(rep.toPath(), "v").toFile();
		assertTrue(WDAPISQL.hChangeRep("*", vide.getPath()).getBoolean());
		try
		{
			// The new directory holds no HFTEST_CLIENT, so the first read raises WDException
			// instead of returning false.
			WDAPIHF.hLitPremier(CLIENT, new WDChaine("NOM"));
			fail("file not created");
		}
		catch(WDException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("HFTEST_CLIENT n'existe pas"));
		}
	}

	@Test
	public void aFileCreatedWithAPasswordOpensOnlyAfterHPasse() throws Exception
	{
		File d = java.nio.file.Files.createTempDirectory(rep.toPath(), "p").toFile();
		assertTrue(WDAPISQL.hChangeRep("*", d.getPath()).getBoolean());
		assertTrue(WDAPIHF.hCreation(CLIENT, new WDChaine("secret")).getBoolean());
		assertTrue(ajoute("Martin", "Lyon", "C1"));
		assertTrue(WDAPISQL.hChangeRep("*", d.getPath()).getBoolean());
		// hPasse accepts a wrong password without error; the failure shows up only at the next
		// read, as a WDException with hErreurMotDePasse set.
		assertTrue(WDAPISQL.hPasse("HFTEST_CLIENT", "faux").getBoolean());
		try
		{
			WDAPIHF.hLitPremier(CLIENT, new WDChaine("NOM"));
			fail("wrong password");
		}
		catch(WDException e)
		{
			assertTrue(WDAPIHF.hErreurMotDePasse().getBoolean());
		}
		WDAPISQL.hPasse("HFTEST_CLIENT", "secret");
		assertTrue(WDAPIHF.hLitPremier(CLIENT, new WDChaine("NOM")).getBoolean());
	}

	@Test
	public void sqlFunctionsOnAnHfConnectionGoThroughTheEngine() throws Exception
	{
		File d = java.nio.file.Files.createTempDirectory(rep.toPath(), "s").toFile();
		assertTrue(WDAPISQL.hChangeRep("*", d.getPath()).getBoolean());
		assertTrue(WDAPIHF.hCreation(CLIENT).getBoolean());
		assertTrue(ajoute("Martin", "Lyon", "C1") && ajoute("Albert", "Paris", "C2"));

		// The directory that holds the file is given as the source, so SQL queries reach the same
		// records that the H functions wrote.
		assertTrue(WDAPISQL.sqlConnecte(d.getPath(), "", "", "", "").getInt() > 0);
		assertTrue(WDAPISQL.sqlExec("SELECT NOM, VILLE FROM HFTEST_CLIENT ORDER BY NOM", "R").getBoolean());
		StringBuilder s = new StringBuilder();
		// sqlAvance returns 0 each time a row was read, and another value once the rows are
		// exhausted.
		while(WDAPISQL.sqlAvance("R").getInt() == 0)
			s.append(WDAPISQL.sqlLitCol("R", 1).getString()).append('/').append(WDAPISQL.sqlLitCol("R", 2).getString()).append(' ');
		assertEquals("Albert/Paris Martin/Lyon ", s.toString());
		WDAPISQL.sqlInfoGene("R");
		// NbLig is filled only by the sqlInfoGene call just before.
		assertEquals(2, WDAPISQL.NbLig.getInt());
		assertEquals("HFTEST_CLIENT", WDAPISQL.sqlListeTable().getString());
		WDAPISQL.sqlFerme("R");
		// an SQL error is reported in SQL.Erreur / SQL.MesErreur
		assertFalse(WDAPISQL.sqlExec("SELECT X FROM INCONNU", "E").getBoolean());
		// MesErreur is read after sqlInfoGene on the failed query; the message names the unknown
		// table.
		WDAPISQL.sqlInfoGene("E");
		assertTrue(WDAPISQL.MesErreur.getString(), WDAPISQL.MesErreur.getString().contains("INCONNU"));
		WDAPISQL.sqlDeconnecte();
	}

	/** A remote connection closed, or refused at its opening, is not connected; reopened, it takes a new id from the engine. */
	@Test
	public void aClosedRemoteConnectionIsNotConnected() throws Exception
	{
		HyperFileConnection cnx = new HyperFileConnection("CNX_FERMEE", 11);
		long id = cnx.getConnectionId();
		assertTrue(cnx.isConnected());
		assertTrue(cnx.closeConnection());
		assertFalse(cnx.isConnected());
		// Closing releases the id, so the connection no longer reports the id it had while open.
		assertTrue(cnx.getConnectionId() != id);
		// an open that the engine refuses (connection not described) does not leave it connected
		try { assertFalse(cnx.openConnection(true, null)); }
		catch(WDException e) { }
		assertFalse(cnx.isConnected());
	}
}
