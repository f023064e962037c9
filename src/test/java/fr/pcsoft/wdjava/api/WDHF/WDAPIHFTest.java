package fr.pcsoft.wdjava.api.WDHF;

import static fr.pcsoft.wdjava.api.WDHF.BaseDeTest.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.AnalyseHF;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileConnection;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;
import fr.pcsoft.wdjava.framework.hf.fieldref.CompositeRef;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.projet.RequetesDeTest;

/**
 * HF files of the analysis on SQL tables (MariaDB, MySQL syntax; H2 for the Standard
 * syntax), through the H* functions called as generated code calls them.
 */
public class WDAPIHFTest
{
	private static final WDChaine CLIENT = c("CLIENT");
	private static HyperFileFile client;

	@BeforeClass
	public static void base() throws Exception
	{
		preparer();
		client = GestionnaireHF.getInstance().getFichier("CLIENT");
	}

	private static String rub(String nom)
	{
		return client.findField(nom).getString();
	}

	/** HCréation, then n clients N000..: names in a shuffled order, every third one in Paris. */
	private static void remplir(int n)
	{
		assertTrue(WDAPIHF.hCreation(CLIENT).getBoolean());
		for(int i = 0; i < n; i++)
		{
			WDAPIHF.hRaz(CLIENT);
			client.findField("NOM").setValeur(String.format("N%03d", (i * 7) % n));
			client.findField("VILLE").setValeur(i % 3 == 0 ? "Paris" : "Lyon");
			assertTrue(WDAPIHF.hAjoute(CLIENT).getBoolean());
		}
	}

	/** Reads the file on the key, forward or backward, and lists the values of the item. */
	private static String parcourir(String cle, boolean avant, String rubrique)
	{
		final StringBuilder lu = new StringBuilder();
		if(avant)
			WDAPIHF.hLitPremier(CLIENT, c(cle));
		else
			WDAPIHF.hLitDernier(CLIENT, c(cle));
		while(!WDAPIHF.hEnDehors(CLIENT).getBoolean())
		{
			lu.append(rub(rubrique)).append(' ');
			if(avant)
				WDAPIHF.hLitSuivant(CLIENT, c(cle));
			else
				WDAPIHF.hLitPrecedent(CLIENT, c(cle));
		}
		return lu.toString();
	}

	/** A connection described, opened, given to a file, closed; a remote one that the HF engine refuses is not kept. */
	@Test
	public void connexions() throws Exception
	{
		assertTrue(WDAPIHF.hDecritConnexion("CNX_2", UTILISATEUR, MOT_DE_PASSE, URL, "wdtest", "jdbc mysql", 3, PILOTE).getBoolean());
		assertTrue(WDAPIHF.hOuvreConnexion(c("CNX_2")).getBoolean());
		assertTrue(WDAPIHF.hChangeConnexion(client, c("CNX_2")).getBoolean());
		remplir(3);
		assertEquals(3, WDAPIHF.hNbEnr(CLIENT).getInt());
		assertTrue(WDAPIHF.hChangeConnexion(CLIENT, c("CNX_MARIADB")).getBoolean());
		assertTrue(WDAPIHF.hFermeConnexion(c("CNX_2")).getBoolean());
		try
		{
			WDAPIHF.hDecritConnexion("CNX_3", UTILISATEUR, MOT_DE_PASSE, URL, "wdtest", "jdbc oracle", 3, PILOTE);
			fail("unknown provider accepted");
		}
		catch(WDException e)
		{
		}
		final Field acces = GestionnaireHF.class.getDeclaredField("accesHF");
		acces.setAccessible(true);
		final Object moteur = acces.get(GestionnaireHF.getInstance());
		acces.set(GestionnaireHF.getInstance(), Proxy.newProxyInstance(IWDHF_RMI.class.getClassLoader(), new Class<?>[] {IWDHF_RMI.class},
			(proxy, methode, arguments) -> methode.getReturnType() == boolean.class ? Boolean.FALSE : null));
		try
		{
			final String distant = new HyperFileConnection("CNX_4", 11).getDriverName();
			assertFalse(WDAPIHF.hDecritConnexion("CNX_4", "", "", "", "", distant, 3, "", 0).getBoolean());
			assertNull(GestionnaireHF.getInstance().getConnexion("CNX_4"));
		}
		catch(WDException e)
		{
			fail(e.getMessage());
		}
		finally
		{
			acces.set(GestionnaireHF.getInstance(), moteur);
		}
	}

	/** Standard syntax (SELECT TOP n): the file on an H2 base that accepts it. */
	@Test
	public void syntaxeStandard()
	{
		assertTrue(WDAPIHF.hOuvreConnexion("CNX_STD", "sa", "", "jdbc:h2:mem:std;MODE=MSSQLServer;DB_CLOSE_DELAY=-1", "", "jdbc sql server", 3,
			"org.h2.Driver").getBoolean());
		final WDChaine archive = c("ARCHIVE");
		WDAPIHF.hChangeConnexion(archive, c("CNX_STD"));
		final HyperFileFile f = GestionnaireHF.getInstance().getFichier("ARCHIVE");
		assertTrue(WDAPIHF.hCreationSiInexistant(f).getBoolean());
		for(String nom : new String[] {"Zoé", "Alice", "Marc"})
		{
			WDAPIHF.hRaz(archive);
			f.findField("NOM").setValeur(nom);
			assertTrue(WDAPIHF.hAjoute(archive).getBoolean());
		}
		assertTrue(WDAPIHF.hLitDernier(archive, c("NOM")).getBoolean());
		assertEquals("Zoé", f.findField("NOM").getString());
		assertTrue(WDAPIHF.hLitRecherchePremier(archive, c("NOM"), c("Alice")).getBoolean());
		assertEquals("2", f.findField("IDCLIENT").getString());
	}

	/** Records added, read, changed, removed, copied; memos attached and extracted. */
	@Test
	public void enregistrements() throws Exception
	{
		remplir(5);
		assertEquals(5, WDAPIHF.hNbEnr(CLIENT).getInt());
		assertEquals("5", rub("IDCLIENT"));
		assertTrue(WDAPIHF.hLitRecherchePremier(CLIENT, c("NOM"), c("N002")).getBoolean());
		assertTrue(WDAPIHF.hTrouve(CLIENT).getBoolean());
		final File photo = File.createTempFile("photo", ".bin");
		Files.write(photo.toPath(), new byte[] {1, 2, 3, 4, 5});
		assertTrue(WDAPIHF.hAttacheMemo(CLIENT, c("PHOTO"), photo.getPath()).getBoolean());
		client.findField("VILLE").setValeur("Nice");
		assertTrue(WDAPIHF.hModifie(CLIENT).getBoolean());
		WDAPIHF.hLitPremier(CLIENT, c("NOM"));
		WDAPIHF.hLitRecherchePremier(CLIENT, c("NOM"), c("N002"));
		assertTrue(WDAPIHF.hLit(CLIENT).getBoolean());
		assertEquals("Nice", rub("VILLE"));
		final File extrait = new File(photo.getPath() + ".out");
		assertTrue(WDAPIHF.hExtraitMemo(CLIENT, c("PHOTO"), extrait.getPath()).getBoolean());
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Files.readAllBytes(extrait.toPath()));
		// HModifie of another item keeps the memo
		client.findField("VILLE").setValeur("Nîmes");
		WDAPIHF.hModifie(CLIENT);
		WDAPIHF.hLitRecherchePremier(CLIENT, c("NOM"), c("N002"));
		assertTrue(WDAPIHF.hExtraitMemo(CLIENT, c("PHOTO"), extrait.getPath()).getBoolean());
		assertEquals(5, extrait.length());
		// HCopieEnreg into another file, then HSupprime
		final WDChaine archive = c("ARCHIVE");
		assertTrue(WDAPIHF.hCreation(archive).getBoolean());
		assertTrue(WDAPIHF.hCopieEnreg(archive, CLIENT).getBoolean());
		assertTrue(WDAPIHF.hAjoute(archive).getBoolean());
		assertEquals("N002", GestionnaireHF.getInstance().getFichier("ARCHIVE").findField("NOM").getString());
		assertTrue(WDAPIHF.hSupprime(CLIENT).getBoolean());
		assertEquals(4, WDAPIHF.hNbEnr(CLIENT).getInt());
		WDAPIHF.hLitRecherchePremier(CLIENT, c("NOM"), c("N002"));
		assertFalse(WDAPIHF.hTrouve(CLIENT).getBoolean());
	}

	/** Browsing on keys and a composite key, across the cursor's page, with filters, positions, POUR TOUT. */
	@Test
	public void parcours()
	{
		remplir(250);
		final String croissant = parcourir("NOM", true, "NOM");
		assertEquals(250 * 5, croissant.length());
		assertTrue(croissant.startsWith("N000 N001 N002 ") && croissant.endsWith("N248 N249 "));
		final String decroissant = parcourir("NOM", false, "NOM");
		assertTrue(decroissant.startsWith("N249 N248 ") && decroissant.endsWith("N001 N000 "));
		assertEquals(250 * 5, decroissant.length());
		assertTrue(parcourir("VILLENOM", true, "VILLE").matches("(Lyon ){166}(Paris ){84}"));
		// HLitRecherche: exact, generic, then a value between two keys (not found, next one read)
		assertTrue(WDAPIHF.hLitRecherchePremier(CLIENT, c("NOM"), c("N120")).getBoolean());
		assertEquals("N120", rub("NOM"));
		WDAPIHF.hLitRecherche(CLIENT, c("NOM"), c("N12"), 0x1000);
		assertEquals("N120", rub("NOM"));
		WDAPIHF.hLitRecherchePremier(CLIENT, c("NOM"), c("N120x"));
		assertFalse(WDAPIHF.hTrouve(CLIENT).getBoolean());
		// a composite key value that names its items as the analysis does (NOM, VILLE)
		assertTrue(WDAPIHF.hLitRecherchePremier(CLIENT, c("VILLENOM"), c("\u0002VILLE\u001FParis\u001DNOM\u001FN021")).getBoolean());
		assertEquals("N021", rub("NOM"));
		// the same kind of value built by HConstruitValCle
		assertTrue(WDAPIHF.hLitRecherchePremier(CLIENT, c("VILLENOM"), WDAPIHF.hConstruitValCle(CLIENT, c("VILLENOM"), new String[] {"Paris", "N042"})).getBoolean());
		assertEquals("N042", rub("NOM"));
		// a numeric item is an item, not options; reading back from a search whose page reached the end
		assertTrue(WDAPIHF.hLitDernier(CLIENT, client.findField("IDCLIENT")).getBoolean());
		assertEquals("250", rub("IDCLIENT"));
		WDAPIHF.hLitRecherchePremier(CLIENT, c("NOM"), c("N240"));
		assertTrue(WDAPIHF.hLitPrecedent(CLIENT, c("NOM")).getBoolean());
		assertEquals("N239", rub("NOM"));
		// HSauvePosition / HRetourPosition
		WDAPIHF.hLitRecherchePremier(CLIENT, c("NOM"), c("N150"));
		final int position = WDAPIHF.hSauvePosition(CLIENT).getInt();
		WDAPIHF.hLitPremier(CLIENT, c("NOM"));
		assertTrue(WDAPIHF.hRetourPosition(position).getBoolean());
		WDAPIHF.hLitSuivant(CLIENT, c("NOM"));
		assertEquals("N151", rub("NOM"));
		// HFiltre with bounds, HDésactiveFiltre, HActiveFiltre
		final String cle = WDAPIHF.hFiltre(CLIENT, c("NOM"), c("N010"), c("N013")).getString();
		assertEquals("N010 N011 N012 N013 ", parcourir(cle, true, "NOM"));
		WDAPIHF.hDesactiveFiltre(CLIENT);
		assertEquals(250 * 5, parcourir("NOM", true, "NOM").length());
		WDAPIHF.hActiveFiltre(CLIENT);
		assertEquals("N013 N012 N011 N010 ", parcourir(cle, false, "NOM"));
		// HDésactiveFiltre during a read on the filter's key: the next reads go on over the whole file
		assertTrue(WDAPIHF.hLitPremier(CLIENT, c(cle)).getBoolean());
		WDAPIHF.hDesactiveFiltre(CLIENT);
		int suivants = 0;
		while(WDAPIHF.hLitSuivant(CLIENT, c(cle)).getBoolean())
			suivants++;
		assertEquals(239, suivants);
		// POUR TOUT
		final IWDParcours pourTout = WDAPIHF.pourTout(CLIENT, c("NOM"), true);
		int n = 0;
		while(pourTout.testParcours())
			n++;
		pourTout.finParcours();
		assertEquals(250, n);
	}

	/** HExécuteRequête on a query of the project, with a parameter, then browsed. */
	@Test
	public void requeteAvecParametre()
	{
		remplir(6);
		RequetesDeTest.ajouter("REQ_VILLE", "SELECT C.IDCLIENT, C.NOM AS NOMCLI, C.VILLE FROM CLIENT C WHERE C.VILLE = {PVILLE#0} ORDER BY C.NOM");
		final WDChaine requete = c("REQ_VILLE");
		assertTrue(WDAPIHF.hExecuteRequete(requete, new fr.pcsoft.wdjava.framework.WDEntier(0), new WDObjet[] {c("Paris")}).getBoolean());
		// executed again, passed as generated code passes the query
		assertTrue(WDAPIHF.hExecuteRequete(GestionnaireHF.getInstance().getRequete("REQ_VILLE"), new fr.pcsoft.wdjava.framework.WDEntier(0), new WDObjet[] {c("Paris")}).getBoolean());
		final HyperFileFile r = GestionnaireHF.getInstance().getRequete("REQ_VILLE");
		final StringBuilder lu = new StringBuilder();
		for(WDAPIHF.hLitPremier(requete); !WDAPIHF.hEnDehors(requete).getBoolean(); WDAPIHF.hLitSuivant(requete))
			lu.append(r.findField("NOMCLI").getString()).append(' ');
		assertEquals("N000 N003 ", lu.toString());
		WDAPIHF.hLitPremier(requete);
		final int position = WDAPIHF.hSauvePosition(requete).getInt();
		try { assertTrue(WDAPIHF.hLiberePosition(position).getBoolean()); }
		catch(WDException e) { fail(e.getMessage()); }
		assertNull(r.getSavedPosition(position));
		try { r.getRubriqueSansCasseNiAccent("INCONNUE"); fail(); }
		catch(WDException e) { assertEquals("La rubrique INCONNUE n'existe pas dans la requête req_ville.", e.getMessage()); }
	}

	/** A computed column without an alias takes its type from its expression, as a column with an alias does. */
	@Test(timeout = 60000)
	public void requeteAvecColonneCalculeeSansAlias()
	{
		remplir(2);
		RequetesDeTest.ajouter("REQ_CALCUL", "SELECT NOM, 12, 7 AS SEPT FROM CLIENT");
		try
		{
			assertTrue(WDAPIHF.hExecuteRequete(c("REQ_CALCUL")).getBoolean());
			final HyperFileFile r = GestionnaireHF.getInstance().getRequete("REQ_CALCUL");
			int type = -1;
			for(Object champ : r.getFields().values())
				if(((ChampHF) champ).getName().equals("12"))
					type = ((ChampHF) champ).getTypeHF();
			assertEquals(r.findField("SEPT").getTypeHF(), type);
		}
		catch(WDException e)
		{
			fail(e.getMessage());
		}
	}

	/** A query's NUMERIC column (H2 gives a decimal constant so) keeps the decimals of its values. */
	@Test(timeout = 60000)
	public void requeteAvecColonneNumeric()
	{
		assertTrue(WDAPIHF.hOuvreConnexion("CNX_NUMERIC", "sa", "", "jdbc:h2:mem:numeric;MODE=MSSQLServer;DB_CLOSE_DELAY=-1", "", "jdbc sql server", 3,
			"org.h2.Driver").getBoolean());
		final WDChaine archive = c("ARCHIVE");
		WDAPIHF.hChangeConnexion(archive, c("CNX_NUMERIC"));
		RequetesDeTest.ajouter("REQ_MONTANT", "SELECT NOM, 2.5 AS MONTANT FROM ARCHIVE");
		try
		{
			assertTrue(WDAPIHF.hCreationSiInexistant(archive).getBoolean());
			WDAPIHF.hRaz(archive);
			GestionnaireHF.getInstance().getFichier("ARCHIVE").findField("NOM").setValeur("Zoé");
			assertTrue(WDAPIHF.hAjoute(archive).getBoolean());
			assertTrue(WDAPIHF.hExecuteRequete(c("REQ_MONTANT")).getBoolean());
			assertTrue(WDAPIHF.hLitPremier(c("REQ_MONTANT")).getBoolean());
			assertEquals(2.5, GestionnaireHF.getInstance().getRequete("REQ_MONTANT").findField("MONTANT").getDouble(), 0);
		}
		catch(WDException e)
		{
			fail(e.getMessage());
		}
		finally
		{
			WDAPIHF.hChangeConnexion(archive, c("CNX_MARIADB"));
		}
	}

	/** A query whose execution failed (its table missing) is executed again once the table is there. */
	@Test(timeout = 60000)
	public void requeteExecuteeApresUnEchec() throws Exception
	{
		RequetesDeTest.ajouter("REQ_PARIS", "SELECT C.NOM, C.VILLE FROM CLIENT C WHERE C.VILLE = 'Paris' ORDER BY C.NOM");
		final WDChaine requete = c("REQ_PARIS");
		try
		{
			sql("DROP TABLE IF EXISTS CLIENT");
			assertFalse(WDAPIHF.hExecuteRequete(requete).getBoolean());
			remplir(6);
			assertTrue(WDAPIHF.hExecuteRequete(requete).getBoolean());
			final HyperFileFile r = GestionnaireHF.getInstance().getRequete("REQ_PARIS");
			assertEquals(2, r.getSortedFields(r.findField("NOM")).length);
			final StringBuilder lu = new StringBuilder();
			for(WDAPIHF.hLitPremier(requete); !WDAPIHF.hEnDehors(requete).getBoolean(); WDAPIHF.hLitSuivant(requete))
				lu.append(r.findField("NOM").getString()).append(' ');
			assertEquals("N000 N003 ", lu.toString());
		}
		catch(WDException e)
		{
			fail(e.getMessage());
		}
	}

	/** An unsigned 2-byte integer item (type 9) keeps a value above 32767 in the record and in the table. */
	@Test(timeout = 60000)
	public void entierNonSigneSurDeuxOctets() throws Exception
	{
		AnalyseHF.instance.charger(new ByteArrayInputStream(("FICHIER\tSTOCK\tSTO\tCNX_MARIADB\nRUBRIQUE\tIDSTOCK\t38\t4\t3\t1\t0\t\tIdentifiant\n"
			+ "RUBRIQUE\tQUANTITE\t9\t2\t0\t0\t1\t\tQuantité\n").getBytes(StandardCharsets.UTF_8)));
		final WDChaine stock = c("STOCK");
		final HyperFileFile f = GestionnaireHF.getInstance().getFichier("STOCK");
		try
		{
			assertTrue(WDAPIHF.hCreation(stock).getBoolean());
			WDAPIHF.hRaz(stock);
			f.findField("QUANTITE").setValeur("40000");
			assertEquals(40000, f.findField("QUANTITE").getInt());
			assertTrue(WDAPIHF.hAjoute(stock).getBoolean());
			WDAPIHF.hRaz(stock);
			assertTrue(WDAPIHF.hLitPremier(stock, c("IDSTOCK")).getBoolean());
			assertEquals(40000, f.findField("QUANTITE").getInt());
		}
		catch(WDException e)
		{
			fail(e.getMessage());
		}
	}

	/** HErreurDoublon on a duplicate key, HErreur/HErreurInfo on an unknown table and an unknown column. */
	@Test
	public void erreurs() throws Exception
	{
		remplir(1);
		for(int i = 0; i < 2; i++)
		{
			WDAPIHF.hRaz(CLIENT);
			client.findField("CODE").setValeur("X");
			assertEquals(i == 0, WDAPIHF.hAjoute(CLIENT).getBoolean());
		}
		assertTrue(WDAPIHF.herreurDoublon().getBoolean());
		assertFalse(WDAPIHF.hErreurIntegrite().getBoolean());
		sql("DROP TABLE IF EXISTS COMMANDE");
		assertFalse(WDAPIHF.hLitPremier(c("COMMANDE"), c("LIBELLE")).getBoolean());
		assertEquals(2, WDAPIHF.hErreur().getInt());
		assertEquals("1146", WDAPIHF.hErreurInfo(1083).getString());
		assertTrue(WDAPIHF.hErreurInfo().getString().contains("COMMANDE"));
		sql("CREATE TABLE COMMANDE (IDCOMMANDE INT AUTO_INCREMENT PRIMARY KEY, IDCLIENT INT)");
		assertFalse(WDAPIHF.hLitPremier(c("COMMANDE"), c("LIBELLE")).getBoolean());
		assertEquals(3, WDAPIHF.hErreur().getInt());
		assertEquals("1054", WDAPIHF.hErreurInfo(1083).getString());
	}

	/** HFerme of all files: one that the HF engine fails to close makes it fail, even when a later one closes; the others are closed. */
	@Test(timeout = 60000)
	public void fermetureDeTousLesFichiers() throws Exception
	{
		final HyperFileFile commande = GestionnaireHF.getInstance().getFichier("COMMANDE");
		final HyperFileFile archive = GestionnaireHF.getInstance().getFichier("ARCHIVE");
		final Field mode = HyperFileFile.class.getDeclaredField("accessMode");
		final Field moteur = HyperFileFile.class.getDeclaredField("remoteHandle");
		final Field id = HyperFileFile.class.getDeclaredField("fileId");
		mode.setAccessible(true);
		moteur.setAccessible(true);
		id.setAccessible(true);
		// in the order of the analysis: CLIENT on an engine that fails to close it, COMMANDE over JDBC, ARCHIVE on an engine that closes it
		final HyperFileFile[] fichiers = {client, archive};
		try
		{
			for(int i = 0; i < 2; i++)
			{
				final boolean ferme = i == 1;
				mode.set(fichiers[i], (byte) 1);
				moteur.set(fichiers[i], Proxy.newProxyInstance(IWDHF_RMI.class.getClassLoader(), new Class<?>[] {IWDHF_RMI.class},
					(proxy, methode, arguments) -> methode.getName().equals("HFerme") ? (Object) ferme
						: methode.getReturnType() == long.class ? (Object) 1L : methode.getReturnType() == boolean.class ? Boolean.FALSE : null));
			}
			assertTrue(WDAPIHF.hCreation(c("COMMANDE")).getBoolean());
			assertTrue(WDAPIHF.hOuvre(c("COMMANDE")).getBoolean() && commande.isOpened());
			assertFalse(WDAPIHF.hFerme().getBoolean());
			assertFalse(commande.isOpened());
		}
		catch(WDException e)
		{
			fail(e.getMessage());
		}
		finally
		{
			for(HyperFileFile f : fichiers)
			{
				mode.set(f, (byte) 0);
				moteur.set(f, null);
				id.set(f, -1L);
			}
		}
	}

	/** A column linked through a file: an unknown or not given linked file leaves the link invalid. */
	@Test
	public void liaisonParUnFichierInconnu()
	{
		final CompositeRef connu = new CompositeRef("CLIENT", "IDCLIENT", "CLIENT", "IDCLIENT", "NOM");
		connu.setColumn("NOM");
		assertTrue(connu.isValid());
		final CompositeRef inconnu = new CompositeRef("CLIENT", "IDCLIENT", "INCONNU", "IDCLIENT", "NOM");
		inconnu.setColumn("NOM");
		assertFalse(inconnu.isValid());
		final CompositeRef sansFichier = new CompositeRef("CLIENT", "IDCLIENT", null, null, null);
		sansFichier.setColumn("NOM");
		assertFalse(sansFichier.isValid());
	}
}
