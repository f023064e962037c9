package fr.pcsoft.wdjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The runtime's launcher, run as its user runs it: <code>java fr.pcsoft.wdjava.Launcher -version [file]</code>
 * prints the version and writes it to the file; without arguments it shows the version dialog.
 */
public class LauncherTest
{
	/** Runs a class of this class path in its own JVM; gives exit code, then standard output and errors. */
	static String[] lancer(String... args) throws Exception
	{
		// The child JVM uses the same java binary and class path as this test, so it finds both
		// the launcher and this class.
		final List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(args));
		// Standard error goes to a file, not a pipe. Standard output is read to its end before
		// waitFor, so neither stream can fill up and block the child.
		final File err = File.createTempFile("launcher", ".err");
		final Process p = new ProcessBuilder(cmd).redirectError(err).start();
		final String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		return new String[] { String.valueOf(p.waitFor()), out, new String(Files.readAllBytes(err.toPath()), "UTF-8") };
	}

	@Test
	public void versionAfficheeEtEcriteDansLeFichier() throws Exception
	{
		final File fichier = new File(Files.createTempDirectory("version").toFile(), "version.txt");
		String[] r = lancer(Launcher.class.getName(), "-version", fichier.getPath());
		assertEquals("0", r[0]);
		assertEquals("11.0", r[1].trim());
		assertEquals("11.0", new String(Files.readAllBytes(fichier.toPath())));

		// A directory as the target makes the write fail. The version is still printed, and the
		// failure is reported on standard error.
		r = lancer(Launcher.class.getName(), "-version", fichier.getParent());
		assertEquals("11.0", r[1].trim());
		assertTrue(r[2], r[2].contains("Impossible d'écrire le numéro de version dans le fichier " + fichier.getParent() + "."));
	}

	@Test
	public void sansArgumentLaFenetreDeVersion() throws Exception
	{
		final String[] r = lancer(LauncherTest.class.getName());
		// On a wrong exit code, the child's standard error becomes the failure message.
		assertEquals(r[2], "0", r[0]);
		assertEquals("Framework WinDev Java|Framework WinDev Java, version 11.0", r[1].trim());
	}

	/** In its own JVM: starts the launcher without arguments, reads the dialog it shows and closes it as the user does. */
	public static void main(String[] args) throws Exception
	{
		// The launcher runs on another thread so this one can keep polling for its dialog.
		new Thread(() -> Launcher.main(new String[0])).start();
		// Polls 100 times at 100 ms, so the launcher has about 10 s to finish.
		for(int i = 0; i < 100; i++)
		{
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for(Window w : Window.getWindows())
					if(w instanceof JDialog && w.isShowing())
					{
						// Expects the dialog's first content component to be the JOptionPane.
						final JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						System.out.println(((JDialog) w).getTitle() + "|" + pane.getMessage());
						w.dispose();
					}
			});
		}
		System.exit(2); // the launcher did not end
	}
}
