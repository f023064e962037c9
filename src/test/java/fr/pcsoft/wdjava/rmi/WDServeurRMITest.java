package fr.pcsoft.wdjava.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMISocketFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import fr.pcsoft.wdjava.api.WDHF.ProjetHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.rmi.WDAccesHFDistant;
import fr.pcsoft.wdjava.framework.hf.rmi.WDRubriqueDescription;
import fr.pcsoft.wdjava.framework.hf.rmi.WDStructureHF;

/**
 * The RMI server started by its main on a port of its settings, on 127.0.0.1, reached by SQLConnecte
 * with the server's name.
 * In name order: the server is stopped and started again on its port before the registry is started on 65535.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WDServeurRMITest
{
	static final WDChaine CLIENT = new WDChaine("HFTEST_CLIENT");
	static File rep;
	static String serveur;

	@BeforeClass
	public static void serveur() throws Exception
	{
		rep = ProjetHF.demarrer();
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		try
		{
			RMISocketFactory.setSocketFactory(new RMISocketFactory() {
				public ServerSocket createServerSocket(int port) throws IOException
				{
					return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
				}

				public Socket createSocket(String host, int port) throws IOException
				{
					return new Socket(host, port);
				}
			});
		}
		catch(IOException dejaFait)
		{
			// one factory per JVM
		}
		int port;
		try(ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			port = s.getLocalPort();
		}
		System.setProperty("wdjava.rmi.port", String.valueOf(port));
		WDServeurRMI.main(new String[0]);
		serveur = "127.0.0.1:" + port;
	}

	@AfterClass
	public static void fin() throws Exception
	{
		ProjetHF.arreter();
	}

	@Test
	public void sqlConnecteWithTheServerNameUsesAnAccessOfTheServer() throws Exception
	{
		int avant = WDServeurRMI.getNbClient();
		assertTrue(WDAPISQL.sqlConnecte(rep.getPath(), "", "", "", "", serveur).getInt() > 0);
		assertEquals(avant + 1, WDServeurRMI.getNbClient());
		assertTrue(WDAPISQL.sqlExec("CREATE TABLE T(A INT, B VARCHAR)", "C").getBoolean());
		assertTrue(WDAPISQL.sqlExec("INSERT INTO T VALUES (1, 'un'), (2, 'deux')", "C").getBoolean());
		assertTrue(WDAPISQL.sqlExec("SELECT B FROM T ORDER BY A DESC", "R").getBoolean());
		WDAPISQL.sqlPremier("R");
		assertEquals("deux", WDAPISQL.sqlCol("R", 1).getString());
		WDAPISQL.sqlSuivant("R");
		assertEquals("un", WDAPISQL.sqlCol("R", 1).getString());
		WDAPISQL.sqlSuivant("R");
		assertTrue(WDAPISQL.EnDehors.getBoolean());
		WDAPISQL.sqlDeconnecte();
		assertEquals(avant, WDServeurRMI.getNbClient());
	}

	/** The H* functions keep the direct access while a server runs; SQLConnecte alone reaches it. */
	@Test
	public void hFunctionsStayDirectWhileAServerRuns() throws Exception
	{
		int avant = WDServeurRMI.getNbClient();
		assertTrue(WDAPISQL.hChangeRep("*", Files.createTempDirectory(rep.toPath(), "d").toString()).getBoolean());
		assertTrue(WDAPIHF.hCreation(CLIENT).getBoolean());
		assertEquals(1, GestionnaireHF.getInstance().getFichier("HFTEST_CLIENT").getAccessMode());
		assertEquals(avant, WDServeurRMI.getNbClient());
	}

	/** Stopped, the server starts again on the same port: a new registry, with the server bound in it. */
	@Test(timeout = 60000)
	public void aServerStoppedStartsAgainOnTheSamePort() throws Exception
	{
		int port = Integer.getInteger("wdjava.rmi.port");
		WDServeurRMI.getInstance(port).stopperServeur();
		// the old registry lets its port go a moment after the stop
		for(boolean libre = false; !libre; Thread.sleep(100))
			try(ServerSocket s = new ServerSocket(port, 1, InetAddress.getLoopbackAddress()))
			{
				libre = true;
			}
			catch(BindException e) {}
		WDServeurRMI.main(new String[0]);
		assertEquals(1, LocateRegistry.getRegistry("127.0.0.1", port).list().length);
	}

	@Test
	public void theRegistryIsStartedOnceForEachPortUpTo65535() throws Exception
	{
		int port = Integer.getInteger("wdjava.rmi.port");
		WDServeurRMI.lancerRegistry(port);
		WDServeurRMI.lancerRegistry(65535);
		LocateRegistry.getRegistry("127.0.0.1", 65535).list();
	}

	/** On the server, a decimal item whose text is no number (here empty) is sent as its text, read or read back. */
	@Test(timeout = 20000)
	public void aDecimalItemWithoutANumberIsSentAsItsText() throws Exception
	{
		WDAccesHFDistant acces = new WDAccesHFDistant((WDServeurRMI) null);
		assertTrue(acces.HOuvreAnalyse(new File(ClassLoader.getSystemResource("HFTest.wdd").toURI()).getPath(), ""));
		assertTrue(acces.HChangeRep("*", Files.createTempDirectory(rep.toPath(), "m").toString()));
		WDRubriqueDescription nom = new WDRubriqueDescription();
		nom.setName("NOM");
		nom.setType(17);
		nom.setIndex(0);
		long id = acces.enregistrerFichier("HFTEST_CLIENT", new WDRubriqueDescription[] {nom});
		assertTrue(acces.HCreation(id, "", "", "", 0));
		assertEquals("", acces.HRazTous(id).getValeurs()[0]);
		// read back after an add with update
		WDStructureHF ajout = new WDStructureHF();
		ajout.setValeurs(new Object[] {""});
		assertEquals("", acces.HAjouteAvecMaj(ajout, 0, id, 0).getValeurs()[0]);
	}
}
