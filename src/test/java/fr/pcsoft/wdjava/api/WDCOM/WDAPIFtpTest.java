package fr.pcsoft.wdjava.api.WDCOM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DataConnection;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.cookie.FtpClient;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * The FTP functions, called as generated code calls them, against Apache FtpServer on 127.0.0.1.
 * The callback procedures are the public static fWD_ methods below (a procedure collection of the project).
 */
public class WDAPIFtpTest
{
	/**
	 * Shared by every test of the class: started once in demarre and stopped once in arrete.
	 */
	static FtpServer serveur;
	/**
	 * Real port of the listener, known only after start, because the listener is created with port
	 * 0.
	 */
	static int port;
	/**
	 * Home directory of both accounts; tests create their server-side fixtures here with fichier
	 * and check uploads here.
	 */
	static File racine;
	/**
	 * One entry per callback call; static because the callbacks are static methods, cleared by raz
	 * and, inside some tests, between two calls.
	 */
	static final List<String> appels = new ArrayList<String>();
	/**
	 * Value that every callback returns; setting it to false makes the first callback answer stop
	 * the listing or transfer in progress.
	 */
	static boolean continuer = true;

	@BeforeClass
	public static void demarre() throws Exception
	{
		// Runs first so that this class is among the project's procedure collections before any
		// test names rappelListe or rappelTransfert.
		lanceProjet(WDAPIFtpTest.class.getName());
		racine = Files.createTempDirectory("ftp").toFile();
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		lf.setPort(0);
		DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
		// Passive replies then point the client at the loopback address instead of an address the
		// server would pick.
		dc.setPassiveAddress("127.0.0.1");
		lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
		sf.addListener("default", lf.createListener());
		BaseUser u = new BaseUser();
		u.setName("bob");
		u.setPassword("secret");
		u.setHomeDirectory(racine.getPath());
		// Without write permission the server refuses MKD, RMD, DELE, RNFR/RNTO and STOR, which
		// most tests need to succeed.
		u.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		sf.getUserManager().save(u);
		// The same BaseUser is saved again under another name, giving the account "dos" with the
		// same password, home and permission.
		u.setName("dos");
		sf.getUserManager().save(u);
		// The ftplet is installed for every session; the map key is only its name, and ServeurDos
		// itself filters on the logged-in user.
		sf.setFtplets(new java.util.HashMap<String, Ftplet>(Collections.singletonMap("dos", new ServeurDos())));
		serveur = sf.createServer();
		serveur.start();
		// The cast is needed because the FtpServer interface does not expose its listeners.
		port = ((DefaultFtpServer) serveur).getListener("default").getPort();
	}

	/** For user "dos" the server answers SYST and LIST as a Windows (IIS) server does. */
	static class ServeurDos extends DefaultFtplet
	{
		/**
		 * Returning SKIP after writing its own replies keeps the server from also running the
		 * command; DEFAULT lets the server handle it normally.
		 */
		@Override
		public FtpletResult beforeCommand(FtpSession session, FtpRequest requete) throws org.apache.ftpserver.ftplet.FtpException, java.io.IOException
		{
			// Before PASS succeeds the session has no user, so USER and PASS always reach the
			// server's own handling.
			if(session.getUser() == null || !"dos".equals(session.getUser().getName()))
				return FtpletResult.DEFAULT;
			// 215 is the system-type reply; the text Windows_NT is what the client reads to
			// recognize a Windows server.
			if(requete.getCommand().equals("SYST"))
				session.write(new DefaultFtpReply(215, "Windows_NT"));
			else if(requete.getCommand().equals("LIST"))
			{
				// FTP order for a transfer: a 150 preliminary reply, then the data on the data
				// connection, then a 226 completion reply.
				session.write(new DefaultFtpReply(150, "Liste"));
				try
				{
					DataConnection dc = session.getDataConnection().openConnection();
					// Two lines in DOS format: date as MM-dd-yy, a 12-hour time with AM/PM, then
					// <DIR> or a size, then a name that may hold spaces. For example, 09:05PM must
					// come out as 210500 and 12-01-23 as 20231201.
					dc.transferToClient(session, "03-18-24  10:37AM       <DIR>          sous rep\r\n12-01-23  09:05PM              1234 a b.txt\r\n");
				}
				catch(Exception e) { throw new java.io.IOException(e); }
				// The data connection is closed before 226 so the client sees the end of the
				// listing before the completion reply.
				session.getDataConnection().closeDataConnection();
				session.write(new DefaultFtpReply(226, "Fin"));
			}
			else
				return FtpletResult.DEFAULT;
			// Reached only after SYST or LIST has been answered here.
			return FtpletResult.SKIP;
		}
	}

	@AfterClass
	public static void arrete()
	{
		serveur.stop();
	}

	@Before
	public void raz()
	{
		// Tests share static state through the callbacks, so each one starts with no recorded
		// calls and callbacks that go on.
		appels.clear();
		continuer = true;
	}

	/** Starts the project once (the WLangage context is a singleton) and adds a procedure collection. */
	static void lanceProjet(String collection) throws Exception
	{
		WDProjet projet = ProjetLance.contexte().getProjetEnCours();
		// Copied into an ArrayList because the list from Arrays.asList is fixed-size and add would
		// throw.
		List<String> noms = new ArrayList<String>(Arrays.asList(projet.getNomCollectionProcedure()));
		// The name is added only once, so calling this again with the same class leaves the list
		// unchanged.
		if(!noms.contains(collection))
			noms.add(collection);
		projet.setNomCollectionProcedure(noms.toArray(new String[0]));
	}

	public static WDObjet fWD_rappelListe(WDObjet nom, WDObjet taille, WDObjet attributs, WDObjet date, WDObjet heure)
	{
		// One entry per listed item, as name|size|attributes|date|time. For example, an empty
		// plain file gives "c.dat|0||20240318|000000", with an empty attribute field.
		appels.add(nom.getString() + "|" + taille.getString() + "|" + attributs.getString() + "|" + date.getString() + "|" + heure.getString());
		return new WDBooleen(continuer);
	}

	public static WDObjet fWD_rappelTransfert(WDObjet total, WDObjet transfere)
	{
		// Recorded as total/transferred; after a full 100000-byte transfer the last entry is
		// "100000/100000".
		appels.add(total.getString() + "/" + transfere.getString());
		return new WDBooleen(continuer);
	}

	static int connecte()
	{
		// A failed ftpConnecte returns -1, as the bad-password test shows, so any non-negative id
		// counts as a connection.
		int id = WDAPIFtp.ftpConnecte("127.0.0.1", "bob", "secret", port).getInt();
		assertTrue(id >= 0);
		return id;
	}

	static File fichier(String chemin, String contenu) throws Exception
	{
		File f = new File(racine, chemin);
		// Creating the parents lets fixture paths such as "liste/sous rep/d.txt" name directories
		// that don't exist yet.
		f.getParentFile().mkdirs();
		// ISO-8859-1 writes one byte per character, so file sizes match string lengths; for
		// example, "123456789" is 9 bytes.
		Files.write(f.toPath(), contenu.getBytes("ISO-8859-1"));
		return f;
	}

	static String erreur()
	{
		// The text checked by the tests starts with the function name, then a newline, then the
		// message.
		return WDAPIVM.erreurInfo(19).getString();
	}

	// FTPConnecte (passive), FTPCommande with and without data, FTPDéconnecte
	@Test
	public void connecteCommandeDeconnecte() throws Exception
	{
		fichier("cmd.txt", "x");
		int id = connecte();
		WDChaine resultat = new WDChaine("?");
		// The "?" put in resultat beforehand shows that a successful command overwrites it, here
		// with an empty string.
		assertTrue(WDAPIFtp.ftpCommande(id, "NOOP", resultat).getBoolean());
		assertEquals("", resultat.getString());
		WDChaine donnees = new WDChaine();
		// With a fourth argument, the command's data-connection output is stored in donnees; NLST
		// lists the names in the root.
		assertTrue(WDAPIFtp.ftpCommande(id, "NLST /", resultat, donnees).getBoolean());
		assertTrue(donnees.getString(), donnees.getString().contains("cmd.txt"));
		// An unknown verb fails, and resultat holds the server's 5xx reply.
		assertFalse(WDAPIFtp.ftpCommande(id, "XYZZY", resultat).getBoolean());
		assertTrue(resultat.getString(), resultat.getString().startsWith("5"));
		assertTrue(WDAPIFtp.ftpDeconnecte(id).getBoolean());
		// After disconnect the id no longer names a connection, so a command on it fails with
		// "Connexion FTP inconnue".
		assertFalse(WDAPIFtp.ftpCommande(id, "NOOP").getBoolean());
		assertTrue(erreur(), erreur().contains("Connexion FTP inconnue"));
	}

	// Active mode, bad password, server that never answers within the timeout
	@Test
	public void connecteActifMotDePasseDelai() throws Exception
	{
		fichier("actif.txt", "x");
		int id = WDAPIFtp.ftpConnecte("127.0.0.1", "bob", "secret", port, false).getInt();
		// In active mode the server connects back to the client; listing a single file path counts
		// one entry.
		assertTrue(WDAPIFtp.ftpListeFichier(id, "/actif.txt").getInt() == 1);
		WDAPIFtp.ftpDeconnecte(id);

		assertEquals(-1, WDAPIFtp.ftpConnecte("127.0.0.1", "bob", "mauvais", port).getInt());
		assertTrue(erreur(), erreur().startsWith("FTPConnecte\nImpossible de se connecter au serveur FTP 127.0.0.1 (port " + port + ") avec l'utilisateur bob."));
		assertTrue(erreur(), erreur().contains("Réponse du serveur : 530"));

		// This socket accepts the TCP connection but never sends the FTP greeting, so only the
		// timeout (last argument 1) can end ftpConnecte. The 5-second bound checks that the
		// timeout is applied.
		try(ServerSocket muet = new ServerSocket(0))
		{
			long debut = System.currentTimeMillis();
			assertEquals(-1, WDAPIFtp.ftpConnecte("127.0.0.1", "bob", "secret", muet.getLocalPort(), true, 1).getInt());
			assertTrue(System.currentTimeMillis() - debut < 5000);
			assertTrue(erreur(), erreur().contains("délai"));
		}
	}

	// Active mode: a transfer or a command the server refuses reports failure at once
	@Test(timeout = 20000)
	public void actifCommandeRefusee() throws Exception
	{
		File local = Files.createTempDirectory("local").toFile();
		Files.write(new File(local, "texte.txt").toPath(), "t".getBytes());
		int id = WDAPIFtp.ftpConnecte("127.0.0.1", "bob", "secret", port, false).getInt();
		// The directory /absent does not exist, so the upload is refused and must report failure
		// without waiting on the data connection.
		assertFalse(WDAPIFtp.ftpEnvoie(id, local + "/texte.txt", "/absent/texte.txt").getBoolean());
		assertFalse(WDAPIFtp.ftpCommande(id, "XYZZY", new WDChaine()).getBoolean());
		WDAPIFtp.ftpDeconnecte(id);
	}

	// FTPRepCrée, FTPRepEnCours (change, read), FTPRepSupprime
	@Test
	public void repertoires() throws Exception
	{
		int id = connecte();
		assertTrue(WDAPIFtp.ftpRepCree(id, "/rep").getBoolean());
		assertTrue(new File(racine, "rep").isDirectory());
		assertTrue(WDAPIFtp.ftpRepEnCours(id, "/rep").getBoolean());
		assertEquals("/rep", WDAPIFtp.ftpRepEnCours(id).getString());
		// Changing to a missing directory fails; the next line goes back to the root before /rep
		// is removed.
		assertFalse(WDAPIFtp.ftpRepEnCours(id, "/absent").getBoolean());
		assertTrue(WDAPIFtp.ftpRepEnCours(id, "/").getBoolean());
		assertTrue(WDAPIFtp.ftpRepSupprime(id, "/rep").getBoolean());
		assertFalse(new File(racine, "rep").exists());
		// A second removal of the same directory fails because it is already gone.
		assertFalse(WDAPIFtp.ftpRepSupprime(id, "/rep").getBoolean());
		WDAPIFtp.ftpDeconnecte(id);
	}

	// Each FtpClient method sends the verb its name says (MKD, CWD, RMD, DELE)
	@Test
	public void verbesDuClient() throws Exception
	{
		File f = fichier("verbe.txt", "v");
		FtpClient client = new FtpClient(true, 20);
		assertTrue(client.connect("127.0.0.1", "bob", "secret", port));
		client.makeDirectory("/verbe");
		client.changeDirectory("/verbe");
		// The server reports the new current directory, which shows that CWD was sent.
		assertEquals("/verbe", client.getCurrentDirectory());
		client.changeDirectory("/");
		client.removeDirectory("/verbe");
		assertFalse(new File(racine, "verbe").exists());
		client.deleteFile("/verbe.txt");
		assertFalse(f.exists());
		client.disconnect();
	}

	// FTPListeFichier with a callback: files, directories, names with spaces, masks, empty directory, stop
	@Test
	public void listeFichier() throws Exception
	{
		fichier("liste/a b.txt", "12345");
		fichier("liste/c.dat", "");
		fichier("liste/sous rep/d.txt", "d");
		new File(racine, "liste/vide").mkdirs();
		// Midnight in local time, so the time field of every entry is 000000.
		long ancien = new java.text.SimpleDateFormat("yyyyMMdd").parse("20240318").getTime();
		for(File f : new File(racine, "liste").listFiles())
			f.setLastModified(ancien);
		int id = connecte();
		// Four entries: two files and two directories. The directories come with size 0 and
		// attribute D, and a space in a name is kept.
		assertEquals(4, WDAPIFtp.ftpListeFichier(id, "/liste", new WDChaine("rappelListe")).getInt());
		// Sorted because the order in which the server lists entries is not fixed.
		Collections.sort(appels);
		assertEquals(Arrays.asList("a b.txt|5||20240318|000000", "c.dat|0||20240318|000000", "sous rep|0|D|20240318|000000", "vide|0|D|20240318|000000"), appels);
		appels.clear();
		// The mask matches regardless of case, so "*.TXT" matches "a b.txt" but not c.dat. d.txt
		// is not reached because the listing does not descend into "sous rep".
		assertEquals(1, WDAPIFtp.ftpListeFichier(id, "/liste/*.TXT", new WDChaine("rappelListe")).getInt());
		assertEquals(Arrays.asList("a b.txt|5||20240318|000000"), appels);
		assertEquals(1, WDAPIFtp.ftpListeFichier(id, "/liste/sous rep").getInt());
		assertEquals(0, WDAPIFtp.ftpListeFichier(id, "/liste/vide").getInt());
		assertEquals(2, WDAPIFtp.ftpListeFichier(id, "/liste", null, 2).getInt());
		continuer = false;
		appels.clear();
		// The callback returns false on the first entry, so the listing stops and counts that
		// single entry.
		assertEquals(1, WDAPIFtp.ftpListeFichier(id, "/liste", new WDChaine("rappelListe")).getInt());
		assertEquals(1, appels.size());
		WDAPIFtp.ftpDeconnecte(id);
	}

	// FTPListeFichier over the DOS listing of a Windows server
	@Test
	public void listeFichierDos() throws Exception
	{
		int id = WDAPIFtp.ftpConnecte("127.0.0.1", "dos", "secret", port).getInt();
		// No sort here: the ftplet sends the two lines in a fixed order, and appels keeps that
		// order.
		assertEquals(2, WDAPIFtp.ftpListeFichier(id, "/", new WDChaine("rappelListe")).getInt());
		assertEquals(Arrays.asList("sous rep|0|D|20240318|103700", "a b.txt|1234||20231201|210500"), appels);
		WDAPIFtp.ftpDeconnecte(id);
	}

	// FTPTaille, FTPDate, FTPHeure, FTPAttribut, FTPNom on a file, a directory and an empty directory
	@Test
	public void informationsFichier() throws Exception
	{
		File f = fichier("info/f 1.txt", "123456789");
		new File(racine, "info/vide").mkdirs();
		// Rounded down to a whole minute, then moved back 120 minutes, so the seconds are zero.
		// For example, 10:37:45 becomes 08:37:00, and the expected time is "0837" plus "00".
		long il_y_a_2h = (System.currentTimeMillis() / 60000 - 120) * 60000;
		f.setLastModified(il_y_a_2h);
		String date = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(il_y_a_2h));
		String heure = new java.text.SimpleDateFormat("HHmm").format(new java.util.Date(il_y_a_2h));
		int id = connecte();
		assertEquals(9, WDAPIFtp.ftpTaille(id, "/info/f 1.txt").getLong());
		// Called without arguments, ftpNom and ftpDate report on the last file queried, here
		// "/info/f 1.txt".
		assertEquals("f 1.txt", WDAPIFtp.ftpNom().getString());
		assertEquals(date, WDAPIFtp.ftpDate().getString());
		assertEquals(date, WDAPIFtp.ftpDate(id, "/info/f 1.txt").getString());
		assertEquals(heure + "00", WDAPIFtp.ftpHeure(id, "/info/f 1.txt").getString());
		// A plain file has an empty attribute string.
		assertEquals("", WDAPIFtp.ftpAttribut().getString());
		assertEquals("D", WDAPIFtp.ftpAttribut(id, "/info/vide").getString());
		// The last query was on /info/vide, so the no-argument ftpNom now gives "vide".
		assertEquals("vide", WDAPIFtp.ftpNom().getString());
		assertEquals("D", WDAPIFtp.ftpAttribut(id, "/info").getString());
		// A missing path gives size -1 rather than an error.
		assertEquals(-1, WDAPIFtp.ftpTaille(id, "/info/absent").getLong());
		WDAPIFtp.ftpDeconnecte(id);
	}

	// FTPEnvoie and FTPRécupère of a file (binary, with the progress callback) and of a directory tree
	@Test
	public void transferts() throws Exception
	{
		File local = Files.createTempDirectory("local").toFile();
		byte[] octets = new byte[100000];
		// Seed 1 makes the content repeatable; 100000 bytes is large enough that the progress
		// callback can be called several times.
		new java.util.Random(1).nextBytes(octets);
		Files.write(new File(local, "bin.dat").toPath(), octets);
		int id = connecte();
		// The last argument 0 is the binary mode; the byte-for-byte comparison below checks that
		// nothing was converted.
		assertTrue(WDAPIFtp.ftpEnvoie(id, local + "/bin.dat", "/bin.dat", new WDChaine("rappelTransfert"), 0).getBoolean());
		assertArrayEquals(octets, Files.readAllBytes(new File(racine, "bin.dat").toPath()));
		// Only the last progress entry is checked: it must report the whole file as transferred.
		assertEquals("100000/100000", appels.get(appels.size() - 1));
		appels.clear();
		assertTrue(WDAPIFtp.ftpRecupere(id, "/bin.dat", local + "/retour.dat", new WDChaine("rappelTransfert"), 0).getBoolean());
		assertArrayEquals(octets, Files.readAllBytes(new File(local, "retour.dat").toPath()));
		assertEquals("100000/100000", appels.get(appels.size() - 1));

		fichier("arbre/a.txt", "a");
		fichier("arbre/sous/b.txt", "bb");
		// The double space must survive the listing and the download, so the name is not split on
		// whitespace.
		fichier("arbre/rapport  final.txt", "r");
		new File(racine, "arbre/sous/vide").mkdirs();
		// Fetching a directory recreates it under the local target as local/arbre, including the
		// empty subdirectory.
		assertTrue(WDAPIFtp.ftpRecupere(id, "/arbre", local.getPath()).getBoolean());
		assertEquals("bb", new String(Files.readAllBytes(new File(local, "arbre/sous/b.txt").toPath())));
		assertEquals("r", new String(Files.readAllBytes(new File(local, "arbre/rapport  final.txt").toPath())));
		assertTrue(new File(local, "arbre/sous/vide").isDirectory());
		// The target /copie must exist; the uploaded tree lands inside it as /copie/arbre.
		new File(racine, "copie").mkdir();
		assertTrue(WDAPIFtp.ftpEnvoie(id, local + "/arbre", "/copie").getBoolean());
		assertEquals("a", new String(Files.readAllBytes(new File(racine, "copie/arbre/a.txt").toPath())));
		assertEquals("bb", new String(Files.readAllBytes(new File(racine, "copie/arbre/sous/b.txt").toPath())));
		assertTrue(new File(racine, "copie/arbre/sous/vide").isDirectory());
		WDAPIFtp.ftpDeconnecte(id);
	}

	// ASCII mode converts the CR LF the server sends (the server stores uploads with its own line ends); a cancelled, a missing and a refused transfer report failure
	@Test
	public void transfertsAsciiEtEchecs() throws Exception
	{
		File local = Files.createTempDirectory("local").toFile();
		Files.write(new File(local, "texte.txt").toPath(), "l1\nl2\n".getBytes());
		fichier("dos.txt", "x\r\ny\r\n");
		int id = connecte();
		// Mode 1 converts the CR LF line ends from the server to LF on the local side.
		assertTrue(WDAPIFtp.ftpRecupere(id, "/dos.txt", local + "/dos.txt", null, 1).getBoolean());
		assertEquals("x\ny\n", new String(Files.readAllBytes(new File(local, "dos.txt").toPath())));
		assertTrue(WDAPIFtp.ftpEnvoie(id, local + "/texte.txt", "/texte.txt", null, 1).getBoolean());
		assertEquals("l1\nl2\n", new String(Files.readAllBytes(new File(racine, "texte.txt").toPath())));

		continuer = false;
		// The progress callback answers false, so the download is abandoned and reports failure.
		assertFalse(WDAPIFtp.ftpRecupere(id, "/dos.txt", local + "/annule.txt", new WDChaine("rappelTransfert"), 0).getBoolean());
		continuer = true;
		assertFalse(WDAPIFtp.ftpRecupere(id, "/absent.txt", local + "/absent.txt").getBoolean());
		assertTrue(erreur(), erreur().startsWith("FTPRécupère\nFichier /absent.txt introuvable."));
		// A failed download of a missing file leaves no local file behind.
		assertFalse(new File(local, "absent.txt").exists());
		assertFalse(WDAPIFtp.ftpEnvoie(id, local + "/absent.txt", "/x.txt").getBoolean());
		assertTrue(erreur(), erreur().startsWith("FTPEnvoie\nFichier " + local + "/absent.txt introuvable."));
		new File(racine, "ro").mkdirs();
		// The parent /ro/sous does not exist, so the server refuses the upload and the error names
		// the local file.
		assertFalse(WDAPIFtp.ftpEnvoie(id, local + "/texte.txt", "/ro/sous/texte.txt").getBoolean());
		assertTrue(erreur(), erreur().startsWith("FTPEnvoie\nEchec du transfert de " + local + "/texte.txt."));
		WDAPIFtp.ftpDeconnecte(id);
	}

	// FTPRenommeFichier, FTPSupprimeFichier
	@Test
	public void renommeSupprime() throws Exception
	{
		fichier("ancien.txt", "r");
		int id = connecte();
		assertTrue(WDAPIFtp.ftpRenommeFichier(id, "/ancien.txt", "/nouveau.txt").getBoolean());
		assertTrue(new File(racine, "nouveau.txt").exists());
		assertFalse(new File(racine, "ancien.txt").exists());
		assertFalse(WDAPIFtp.ftpRenommeFichier(id, "/ancien.txt", "/autre.txt").getBoolean());
		// The error text ends with the server's reply, which here begins with a 5xx code.
		assertTrue(erreur(), erreur().startsWith("FTPRenommeFichier\nImpossible de renommer /ancien.txt en /autre.txt.\nRéponse du serveur : 5"));
		assertTrue(WDAPIFtp.ftpSupprimeFichier(id, "/nouveau.txt").getBoolean());
		assertFalse(new File(racine, "nouveau.txt").exists());
		// Deleting a file that is already gone fails.
		assertFalse(WDAPIFtp.ftpSupprimeFichier(id, "/nouveau.txt").getBoolean());
		WDAPIFtp.ftpDeconnecte(id);
	}
}
