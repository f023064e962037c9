package fr.pcsoft.wdjava.api.WDCOM;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.ErrorLogger;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class I6SpikeTest
{
	@Test
	public void spike() throws Exception
	{
		WDMSG.loadBundles();
		File home = Files.createTempDirectory("ftp").toFile();
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		lf.setPort(0);
		DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
		dc.setPassiveAddress("127.0.0.1");
		dc.setPassivePorts("0");
		lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
		sf.addListener("default", lf.createListener());
		BaseUser u = new BaseUser();
		u.setName("bob"); u.setPassword("secret"); u.setHomeDirectory(home.getPath());
		u.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		sf.getUserManager().save(u);
		FtpServer server = sf.createServer();
		server.start();
		int port = ((org.apache.ftpserver.impl.DefaultFtpServer) server).getListener("default").getPort();
		System.out.println("PORT " + port);
		Files.write(new File(home, "a.txt").toPath(), "l1\r\nl2\r\n".getBytes());
		new File(home, "sub dir").mkdir();
		new File(home, "empty").mkdir();
		Files.write(new File(home, "sub dir/b c.bin").toPath(), new byte[]{1,2,3,13,10,4});
		int id = WDAPIFtp.ftpConnecte("127.0.0.1", "bob", "secret", port).getInt();
		System.out.println("ID " + id + " " + ErrorLogger.getMessage());
		WDChaine res = new WDChaine(); WDChaine data = new WDChaine();
		System.out.println("NOOP " + WDAPIFtp.ftpCommande(id, "NOOP", res).getBoolean() + " [" + res.getString() + "]");
		System.out.println("NLST " + WDAPIFtp.ftpCommande(id, "NLST /", res, data).getBoolean() + " [" + res.getString() + "] [" + data.getString() + "]");
		System.out.println("PWD " + WDAPIFtp.ftpRepEnCours(id).getString());
		System.out.println("MKD " + WDAPIFtp.ftpRepCree(id, "/newd").getBoolean() + " " + new File(home, "newd").isDirectory());
		System.out.println("CWD " + WDAPIFtp.ftpRepEnCours(id, "/newd").getBoolean() + " " + WDAPIFtp.ftpRepEnCours(id).getString());
		System.out.println("CWD / " + WDAPIFtp.ftpRepEnCours(id, "/").getBoolean() + " " + WDAPIFtp.ftpRepEnCours(id).getString());
		System.out.println("RMD " + WDAPIFtp.ftpRepSupprime(id, "/newd").getBoolean() + " " + new File(home, "newd").exists());
		System.out.println("LIST " + WDAPIFtp.ftpListeFichier(id, "/").getInt());
		System.out.println("LIST txt " + WDAPIFtp.ftpListeFichier(id, "/*.txt").getInt());
		System.out.println("LIST sub " + WDAPIFtp.ftpListeFichier(id, "/sub dir").getInt());
		System.out.println("LIST empty " + WDAPIFtp.ftpListeFichier(id, "/empty").getInt()+ " " + ErrorLogger.getMessage());
		System.out.println("TAILLE " + WDAPIFtp.ftpTaille(id, "/a.txt").getLong() + " " + WDAPIFtp.ftpDate().getString() + " " + WDAPIFtp.ftpHeure().getString() + " [" + WDAPIFtp.ftpAttribut().getString() + "] " + WDAPIFtp.ftpNom().getString());
		System.out.println("ATTR dir [" + WDAPIFtp.ftpAttribut(id, "/sub dir").getString() + "] " + WDAPIFtp.ftpNom().getString());
		System.out.println("ATTR empty [" + WDAPIFtp.ftpAttribut(id, "/empty").getString() + "] " + WDAPIFtp.ftpNom().getString());
		System.out.println("TAILLE sp " + WDAPIFtp.ftpTaille(id, "/sub dir/b c.bin").getLong() + " " + WDAPIFtp.ftpNom().getString());
		File loc = Files.createTempDirectory("loc").toFile();
		System.out.println("RECUP " + WDAPIFtp.ftpRecupere(id, "/a.txt", loc + "/a.txt").getBoolean() + " " + new File(loc, "a.txt").length());
		System.out.println("RECUP missing " + WDAPIFtp.ftpRecupere(id, "/nope.txt", loc + "/n.txt").getBoolean()+ " " + ErrorLogger.getMessage());
		System.out.println("RECUP dir " + WDAPIFtp.ftpRecupere(id, "/sub dir", loc.getPath()).getBoolean() + " " + java.util.Arrays.toString(loc.list()));
		System.out.println("ENVOIE " + WDAPIFtp.ftpEnvoie(id, loc + "/a.txt", "/up.txt").getBoolean() + " " + new File(home, "up.txt").length());
		System.out.println("ENVOIE dir " + WDAPIFtp.ftpEnvoie(id, loc + "/sub dir", "/").getBoolean() + " " + java.util.Arrays.toString(home.list()));
		System.out.println("REN " + WDAPIFtp.ftpRenommeFichier(id, "/up.txt", "/up2.txt").getBoolean() + " " + new File(home, "up2.txt").exists());
		System.out.println("DEL " + WDAPIFtp.ftpSupprimeFichier(id, "/up2.txt").getBoolean() + " " + new File(home, "up2.txt").exists());
		System.out.println("DISC " + WDAPIFtp.ftpDeconnecte(id).getBoolean());
		int id2 = WDAPIFtp.ftpConnecte("127.0.0.1", "bob", "secret", port, false).getInt();
		System.out.println("ACTIVE " + id2 + " " + WDAPIFtp.ftpListeFichier(id2, "/").getInt());
		int id3 = WDAPIFtp.ftpConnecte("127.0.0.1", "bob", "bad", port).getInt();
		System.out.println("BAD " + id3 + " [" + ErrorLogger.getContext() + "|" + ErrorLogger.getMessage() + "]");
		server.stop();
	}
}
