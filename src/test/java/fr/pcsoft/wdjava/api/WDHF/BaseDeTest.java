package fr.pcsoft.wdjava.api.WDHF;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.hf.AnalyseHF;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * Test support: the running program with the test analysis (resource Analyse.hfa, read by AnalyseHF
 * as WDAPIHF reads the project's one), its files on MariaDB through the connection CNX_MARIADB, declared
 * by HDécritConnexion and set by HChangeConnexion as a program does. MariaDB's address comes from the
 * settings wd.mariadb.url / wd.mariadb.user / wd.mariadb.password (default: the server .ci/run starts).
 */
public final class BaseDeTest
{
	public static final String URL = System.getProperty("wd.mariadb.url", "jdbc:mariadb://127.0.0.1:3306/wdtest");
	public static final String UTILISATEUR = System.getProperty("wd.mariadb.user", "wd");
	public static final String MOT_DE_PASSE = System.getProperty("wd.mariadb.password", "wd");
	public static final String PILOTE = "org.mariadb.jdbc.Driver";
	private static boolean prete = false;

	public static synchronized void preparer() throws Exception
	{
		// The context is set on every call, before the guard, so each test class runs in the
		// program's context even when the base was prepared earlier.
		ProjetLance.contexte();
		// The analysis, the connection description and the file assignments are done once per JVM;
		// synchronized keeps two classes from doing them together.
		if(prete)
			return;
		AnalyseHF.instance.charger(BaseDeTest.class.getResourceAsStream("Analyse.hfa"));
		WDAPIHF.hDecritConnexion("CNX_MARIADB", UTILISATEUR, MOT_DE_PASSE, URL, "wdtest", "jdbc mysql", 3, PILOTE);
		for(String fichier : new String[] {"CLIENT", "COMMANDE", "ARCHIVE"})
			WDAPIHF.hChangeConnexion(new WDChaine(fichier), new WDChaine("CNX_MARIADB"));
		prete = true;
	}

	/** Runs SQL on MariaDB outside the program (to set the scene). */
	public static void sql(String... requetes) throws Exception
	{
		// A separate JDBC connection, opened and closed per call, so the scene is set outside the
		// program's connection.
		try(Connection c = DriverManager.getConnection(URL, UTILISATEUR, MOT_DE_PASSE); Statement st = c.createStatement())
		{
			for(String r : requetes)
				st.execute(r);
		}
	}

	static WDChaine c(String s)
	{
		return new WDChaine(s);
	}
}
