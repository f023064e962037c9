package fr.pcsoft.wdjava.framework.projet;

import java.nio.file.Files;

/**
 * Test support: starts WD JavaMail once in this JVM (as ProgramStartTest does) so that the
 * WLangage context (descriptors, project name, current window) exists; reuses it if it is already there.
 */
public class ProjetLance
{
	public static synchronized WDContexte contexte() throws Exception
	{
		if(WDAppelContexte.getContexte() == null)
		{
			if(System.getProperty("java.util.prefs.userRoot") == null)
				System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
			final java.lang.reflect.Method main = Class.forName("GWDPWD_JavaMail").getMethod("main", String[].class);
			final Thread t = new Thread(() -> {
				try { main.invoke(null, (Object) new String[0]); } catch(Exception e) { e.printStackTrace(); }
			});
			t.setDaemon(true);
			t.start();
			for(int i = 0; i < 100 && WDAppelContexte.getContexte() == null; i++)
				Thread.sleep(100);
		}
		return WDAppelContexte.getContexte();
	}
}
