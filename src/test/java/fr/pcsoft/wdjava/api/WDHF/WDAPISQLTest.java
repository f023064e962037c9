/*
 * Tests the SQL* functions against SQL_CLIENT, a table that the class setup rebuilds with three
 * rows. Each test opens its own connection through connecter, and the @After method closes it, so
 * no test inherits another's connection. A result is named by the string given to SQLExec or
 * SQLExecWDR, and later calls read that name's rows and columns. They also read the shared
 * WDAPISQL state, such as NbCol, NbLig, EnDehors, Erreur and MesErreur. Project queries are
 * registered with RequetesDeTest before SQLExecWDR runs them.
 */
package fr.pcsoft.wdjava.api.WDHF;

import static fr.pcsoft.wdjava.api.WDHF.BaseDeTest.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.RequetesDeTest;

/**
 * The SQL* functions on MariaDB through JDBC, called as generated code calls them.
 */
public class WDAPISQLTest
{
	@BeforeClass
	public static void base() throws Exception
	{
		preparer();
		// Dropping the table first gives each run the same three rows. The NULLs (Bob's note and
		// photo, Chloé's photo) are what the reads must turn into empty strings.
		sql("DROP TABLE IF EXISTS SQL_CLIENT", "CREATE TABLE SQL_CLIENT(ID INT PRIMARY KEY, NOM VARCHAR(30), NOTE TEXT, PHOTO LONGBLOB)",
			"INSERT INTO SQL_CLIENT VALUES (1,'Alice','n1','b1'),(2,'Bob',NULL,NULL),(3,'Chloé','n3',NULL)");
	}

	/**
	 * Returns the number from SQLConnecte: positive once connected, 0 when the base refuses the
	 * login, as the erreurs test checks.
	 */
	private static int connecter(String motDePasse)
	{
		return WDAPISQL.sqlConnecte(URL, UTILISATEUR, motDePasse, "wdtest", "JDBC", PILOTE).getInt();
	}

	@After
	public void deconnecter()
	{
		WDAPISQL.sqlDeconnecte();
	}

	@Test
	public void fonctionsSqlSurJdbc()
	{
		final int id = connecter(MOT_DE_PASSE);
		assertTrue(id > 0);
		assertEquals("MariaDB", WDAPISQL.Base.getString());
		assertTrue(WDAPISQL.sqlExec("SELECT ID, NOM, NOTE, PHOTO FROM SQL_CLIENT ORDER BY ID", "REQ").getBoolean());
		assertEquals(4, WDAPISQL.NbCol.getInt());
		assertEquals(3, WDAPISQL.NbLig.getInt());
		// SQLAvance + SQLLitCol / SQLLitMémo
		final StringBuilder lu = new StringBuilder();
		// SQLAvance returns 0 while it has read a row, and NULL columns read as empty, which gives
		// "Bob//" for the second row.
		while(WDAPISQL.sqlAvance("REQ").getInt() == 0)
			lu.append(WDAPISQL.sqlLitCol("REQ", 2).getString()).append('/').append(WDAPISQL.sqlLitMemoTexte("REQ", 3).getString())
				.append('/').append(WDAPISQL.sqlLitMemo("REQ", 4).getString()).append(' ');
		assertEquals("Alice/n1/b1 Bob// Chloé/n3/ ", lu.toString());
		assertTrue(WDAPISQL.EnDehors.getBoolean());
		// SQLPremier/SQLSuivant/SQLDernier/SQLPrécédent/SQLPositionne + SQLCol
		WDAPISQL.sqlPremier("REQ");
		assertEquals("Alice", WDAPISQL.sqlCol("REQ", 2).getString());
		WDAPISQL.sqlSuivant("REQ");
		assertEquals(2, WDAPISQL.EnCours.getInt());
		WDAPISQL.sqlDernier("REQ");
		WDAPISQL.sqlPrecedent("REQ");
		assertEquals("Bob", WDAPISQL.sqlCol("REQ", 2).getString());
		WDAPISQL.sqlPositionne("REQ", 3);
		assertEquals("Chloé", WDAPISQL.sqlCol("REQ", 2).getString());
		WDAPISQL.sqlSuivant("REQ");
		assertTrue(WDAPISQL.EnDehors.getBoolean());
		assertEquals("ID\r\nNOM\r\nNOTE\r\nPHOTO", WDAPISQL.sqlColonne("REQ", false).getString());
		assertTrue(WDAPISQL.sqlColonne(id, "SQL_CLIENT", true).getString().startsWith("ID\tEntier sur 4 octets\r\nNOM\tTexte 30"));
		// Framing the list in CR LF makes the match need a whole line, so a table whose name only
		// starts with SQL_CLIENT would not count.
		assertTrue(("\r\n" + WDAPISQL.sqlListeTable(false, true).getString() + "\r\n").contains("\r\nSQL_CLIENT\r\n"));
		WDAPISQL.sqlInfoGene("REQ");
		assertEquals(4, WDAPISQL.NbCol.getInt());
		WDAPISQL.sqlFerme("REQ");
		assertFalse(WDAPISQL.sqlReqExiste("REQ").getBoolean());
		// SQLTransaction: started, then cancelled
		assertTrue(WDAPISQL.sqlTransaction(1).getBoolean());
		WDAPISQL.sqlExec("DELETE FROM SQL_CLIENT WHERE ID = 3", "SUPPR");
		// Transaction 3 cancels the DELETE, so the count read next is still 3 and the other tests
		// keep all three rows.
		assertTrue(WDAPISQL.sqlTransaction(3).getBoolean());
		WDAPISQL.sqlExec("SELECT COUNT(*) FROM SQL_CLIENT", "NB");
		WDAPISQL.sqlAvance("NB");
		assertEquals("3", WDAPISQL.sqlLitCol("NB", 1).getString());
	}

	/** The two ways through a result do not mix: SQLAvance/SQLLitCol, or SQLPremier.../SQLCol. */
	@Test
	public void modesDeParcours()
	{
		connecter(MOT_DE_PASSE);
		WDAPISQL.sqlExec("SELECT NOM FROM SQL_CLIENT ORDER BY ID", "A");
		WDAPISQL.sqlAvance("A");
		// A result read by SQLAvance gives nothing through SQLCol; one positioned by SQLPremier
		// gives nothing through SQLLitCol and makes SQLAvance fail.
		assertEquals("", WDAPISQL.sqlCol("A", 1).getString());
		WDAPISQL.sqlExec("SELECT NOM FROM SQL_CLIENT ORDER BY ID", "P");
		WDAPISQL.sqlPremier("P");
		assertEquals("", WDAPISQL.sqlLitCol("P", 1).getString());
		assertTrue(WDAPISQL.sqlAvance("P").getInt() != 0);
		// SQLAssocie: the variables follow the rows
		final WDChaine nom = new WDChaine("");
		WDAPISQL.sqlExec("SELECT NOM FROM SQL_CLIENT ORDER BY ID", "V");
		WDAPISQL.sqlAssocie("V", new WDObjet[] {nom});
		WDAPISQL.sqlDernier("V");
		assertEquals("Chloé", nom.getString());
	}

	/** SQL.Erreur / SQL.MesErreur: a refused connection (read by SQLInfoGene), then a statement the base refuses. */
	@Test
	public void erreurs()
	{
		// The wrong password makes connecter return 0; the base's error code and message are
		// checked after calling SQLInfoGene.
		assertEquals(0, connecter("mauvais"));
		WDAPISQL.sqlInfoGene();
		assertEquals("1045", WDAPISQL.Erreur.getString());
		assertTrue(WDAPISQL.MesErreur.getString().contains("Access denied"));
		connecter(MOT_DE_PASSE);
		// The base refuses the misspelled keyword with its syntax error 1064, which MesErreur
		// reports after a fixed French header.
		assertFalse(WDAPISQL.sqlExec("SELEC 1", "E").getBoolean());
		assertEquals("1064", WDAPISQL.Erreur.getString());
		assertTrue(WDAPISQL.MesErreur.getString().startsWith("Erreur SQL\nCode erreur : 1064\nMessage de la base :\n"));
	}

	/** SQLExecWDR runs a query of the project with its parameters. */
	@Test
	public void requeteWdrAvecParametres()
	{
		RequetesDeTest.ajouter("REQ_SQLCLIENT", "SELECT NOM FROM SQL_CLIENT WHERE NOM LIKE '%{P#0}%' OR ID = {N#1} ORDER BY NOM");
		connecter(MOT_DE_PASSE);
		// With "li" and 2, the LIKE matches Alice and the ID matches Bob, while Chloé holds no
		// "li"; ORDER BY NOM gives "Alice Bob ".
		assertTrue(WDAPISQL.sqlExecWDR("REQ_SQLCLIENT", new WDObjet[] {new WDChaine("li"), new WDEntier(2)}).getBoolean());
		final StringBuilder lu = new StringBuilder();
		while(WDAPISQL.sqlAvance("REQ_SQLCLIENT").getInt() == 0)
			lu.append(WDAPISQL.sqlLitCol("REQ_SQLCLIENT", 1).getString()).append(' ');
		assertEquals("Alice Bob ", lu.toString());
	}

	/** SQLExecWDR: a text value with a quote is a value, as is the start of a LIKE pattern. */
	@Test
	public void requeteWdrAvecQuoteDansLaValeur()
	{
		RequetesDeTest.ajouter("REQ_SQLQUOTE", "SELECT NOM FROM SQL_CLIENT WHERE NOM = {P#0} OR NOM LIKE '{D#1}%' ORDER BY NOM");
		connecter(MOT_DE_PASSE);
		// O'Brien matches no row, so the one row read must come from LIKE 'Ch%', which is Chloé;
		// the quote stays inside the value.
		assertTrue(WDAPISQL.sqlExecWDR("REQ_SQLQUOTE", new WDObjet[] {new WDChaine("O'Brien"), new WDChaine("Ch")}).getBoolean());
		assertEquals(0, WDAPISQL.sqlAvance("REQ_SQLQUOTE").getInt());
		assertEquals("Chloé", WDAPISQL.sqlLitCol("REQ_SQLQUOTE", 1).getString());
	}
}
