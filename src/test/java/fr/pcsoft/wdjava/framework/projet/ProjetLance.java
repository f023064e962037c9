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
			// Points Java preferences at a fresh temp directory unless the run already set one.
			// This must happen before the program starts.
			if(System.getProperty("java.util.prefs.userRoot") == null)
				System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
			// The generated class sits in the default package and cannot be imported, so its main
			// is reached by reflection.
			final java.lang.reflect.Method main = Class.forName("GWDPWD_JavaMail").getMethod("main", String[].class);
			final Thread t = new Thread(() -> {
				try { main.invoke(null, (Object) new String[0]); } catch(Exception e) { e.printStackTrace(); }
			});
			// As a daemon, the program's thread does not keep the JVM alive after the tests.
			t.setDaemon(true);
			t.start();
			// Waits at most 100 × 100 ms = 10 s. After that the context is returned as it is,
			// possibly still null.
			for(int i = 0; i < 100 && !fenetreAffichee(); i++)
				Thread.sleep(100);
		}
		return WDAppelContexte.getContexte();
	}

	// the first window (Fen_Choix) is on screen
	private static boolean fenetreAffichee()
	{
		if(WDAppelContexte.getContexte() == null)
			return false;
		for(java.awt.Window w : java.awt.Window.getWindows())
			if(w.isShowing())
				return true;
		return false;
	}
}
