/*
 * Drives the running mail program from a test thread and checks what its user would see: the
 * choice window's texts, the account saved by Options, message-box answers, the incident window,
 * window functions, the status-bar gauge, the hourglass and the trace window. Every test first
 * calls choix, which starts the program only if no context exists yet, so all tests share one
 * running program and its globals. Code that must run as a window's event code goes through enCode
 * on the event thread. Anything that needs a fresh start runs in a second JVM through nextStart
 * and NextStart, and the tests search that JVM's printed lines.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.JProgressBar;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIPersist;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.FatalError;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * The program starts as its user starts it (Fen_Choix), opens its windows from Fen_Choix, keeps the account
 * settings of Fen_Options, and shows the runtime's message boxes. Windows are driven with component clicks,
 * through MailWindowsTest's helpers.
 */
public class ProgramStartTest
{
	/** Starts the program once in this JVM (other test classes may have started it already). */
	static Window choix() throws Exception
	{
		// A context already set means the program was started in this JVM, by this class or
		// another, so it is not started twice.
		if(WDAppelContexte.getContexte() == null)
		{
			// Saved parameters go to a new temporary preferences root rather than the user's own,
			// and the property also tells a later nextStart which root to pass to the second JVM.
			System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
			// The program's main runs on its own thread so the test thread stays free to wait;
			// being a daemon, that thread does not keep the JVM alive after the tests.
			final Thread main = new Thread(() -> GWDPWD_JavaMail.main(new String[0]));
			main.setDaemon(true);
			main.start();
		}
		return MailWindowsTest.waitFor(() -> MailWindowsTest.window("WD JavaMail"));
	}

	/**
	 * The expected line is NextStart's CHOIX line for a fresh run with an empty preferences root:
	 * the title, then collect's texts in component order, then the newline from println.
	 */
	@Test
	public void startOpensFenChoixAndQuitterEndsTheProgram() throws Exception
	{
		assertNotNull("Fen_Choix is shown", choix());
		String out = nextStart(Files.createTempDirectory("prefs").toString());
		assertTrue(out, out.contains("CHOIX WD JavaMail: Valider|Quitter|Vous souhaitez :|[x] Envoyer un mail|[ ] Lire les mails|[ ] Paramétrer votre compte|\n"));
	}

	/**
	 * Walks the component tree depth first, appending the text of each label, each radio button
	 * prefixed by its selection, and each other button whose caption is not empty, each followed
	 * by a bar; a selected radio "Envoyer un mail" gives "[x] Envoyer un mail|".
	 */
	static void collect(Container c, StringBuilder s)
	{
		for(Component x : c.getComponents())
		{
			if(x instanceof JLabel)
				s.append(((JLabel) x).getText()).append('|');
			else if(x instanceof JRadioButton)
				s.append(((JRadioButton) x).isSelected() ? "[x] " : "[ ] ").append(((JRadioButton) x).getText()).append('|');
			else if(x instanceof AbstractButton && !((AbstractButton) x).getText().isEmpty())
				s.append(((AbstractButton) x).getText()).append('|');
			// Every Swing component is a Container, so the walk reaches texts nested in panels,
			// which are appended right after their parent.
			if(x instanceof Container)
				collect((Container) x, s);
		}
	}

	/**
	 * The POP server is set both in the global and in the saved parameter before the field is
	 * changed and cancelled, so reading pop.avant from both shows Annuler neither assigns nor
	 * saves.
	 */
	@Test
	public void validerOpensOptionsModallyAndAnnulerSavesNothing() throws Exception
	{
		Window choix = choix();
		GWDPWD_JavaMail.vWD_ServeurPOP.setValeur("pop.avant");
		WDAPIPersist.sauveParametre("SERVEURPOP", "pop.avant");
		Window o = MailWindowsTest.openFromChoix("Paramétrer votre compte", "Options");
		// Options opened from Fen_Choix is a modal dialog owned by Fen_Choix.
		assertTrue(o instanceof Dialog && ((Dialog) o).isModal());
		assertEquals(choix, o.getOwner());
		// FenTaille from its code: a window opened with Ouvre (a dialog) is resized and in its normal state
		assertEquals(0, (int) enCode(GWDPWD_JavaMail.ms_Project.mWD_Fen_Options, () -> {
			WDAPIFenetre.fenTaille(new WDChaine(""), 300, 160);
			return WDAPIFenetre.fenTaille(new WDChaine("")).getInt();
		}));
		// The Swing window's real size must match the size set from the window's code.
		assertEquals("300x160", o.getWidth() + "x" + o.getHeight());
		MailWindowsTest.type(o, "Serveur POP", "pop.annule");
		MailWindowsTest.click(o, "Annuler");
		MailWindowsTest.waitGone(o);
		assertEquals("pop.avant", GWDPWD_JavaMail.vWD_ServeurPOP.getString());
		assertEquals("pop.avant", WDAPIPersist.chargeParametre("SERVEURPOP", "").getString());
	}

	@Test
	public void optionsSavesTheAccountAndTheNextStartLoadsIt() throws Exception
	{
		choix();
		Window o = MailWindowsTest.openFromChoix("Paramétrer votre compte", "Options");
		MailWindowsTest.type(o, "Serveur POP", "pop.ici");
		MailWindowsTest.type(o, "Serveur SMTP", "smtp.ici");
		MailWindowsTest.type(o, "Compte", "moi");
		MailWindowsTest.type(o, "Mot de passe", "s3cret");
		// The password field shows one asterisk per character, six for s3cret, while the global
		// below receives the clear text.
		assertEquals("******", MailWindowsTest.onEdt(() -> MailWindowsTest.field(o, "Mot de passe").getText()));
		MailWindowsTest.click(o, "Valider");
		MailWindowsTest.waitGone(o);
		// After Valider the four globals hold the typed values, in the order globals joins them.
		assertEquals("pop.ici|smtp.ici|moi|s3cret", globals());

		// the fields' persistence gives back what was typed
		Window o2 = MailWindowsTest.openFromChoix("Paramétrer votre compte", "Options");
		// Reopening the dialog refills its fields from their memorised values, the password still
		// masked.
		assertEquals("smtp.ici", MailWindowsTest.onEdt(() -> MailWindowsTest.field(o2, "Serveur SMTP").getText()));
		assertEquals("******", MailWindowsTest.onEdt(() -> MailWindowsTest.field(o2, "Mot de passe").getText()));
		MailWindowsTest.click(o2, "Annuler");
		MailWindowsTest.waitGone(o2);

		// next start: another run of the program loads them
		Preferences.userRoot().flush();
		// The flush above writes the saved parameters to disk, so the second JVM, given the same
		// root, loads them at start and its GLOBALS line shows the account.
		String out = nextStart(System.getProperty("java.util.prefs.userRoot"));
		assertTrue(out, out.contains("GLOBALS pop.ici|smtp.ici|moi|s3cret\n"));
	}

	/** Runs the program in another JVM (NextStart) with the parameters of prefs; gives its output once it ended by itself. */
	static String nextStart(String prefs, String... args) throws Exception
	{
		// The child uses the same Java home and class path as this JVM, with NextStart as its main
		// class.
		java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), NextStart.class.getName()));
		// The preferences option is inserted at index 1, right after the java executable, because
		// JVM options must precede the main class; a null root leaves the child on its default
		// one.
		if(prefs != null)
			cmd.add(1, "-Djava.util.prefs.userRoot=" + prefs);
		// Arguments placed after the class name reach NextStart.main; any argument makes it run
		// the failing click.
		cmd.addAll(java.util.Arrays.asList(args));
		// Standard error is merged into the output, so the returned text also holds what the child
		// printed there.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// NextStart's own fallback exit code is 3, so the exit value 0 checked below shows the JVM
		// was ended another way after Quitter was clicked.
		assertTrue("the program ends", p.waitFor(60, TimeUnit.SECONDS));
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The child's output is the failure message, so a failed check shows what it printed.
		assertEquals(out, 0, p.exitValue());
		return out;
	}

	/**
	 * Joins POP server, SMTP server, user name and password with bars; the tests and NextStart's
	 * GLOBALS line compare against this format.
	 */
	static String globals()
	{
		return GWDPWD_JavaMail.vWD_ServeurPOP.getString() + "|" + GWDPWD_JavaMail.vWD_ServeurSMTP.getString() + "|"
			+ GWDPWD_JavaMail.vWD_NomUtilisateur.getString() + "|" + GWDPWD_JavaMail.vWD_MotDePasse.getString();
	}

	/**
	 * A run of the program: prints Fen_Choix (title, texts, options) and the globals it loaded, then its user clicks
	 * Quitter (with an argument: a click's code throws an exception, then its user clicks Quitter of the incident window).
	 */
	public static class NextStart
	{
		public static void main(String[] args) throws Exception
		{
			new Thread(() -> GWDPWD_JavaMail.main(new String[0])).start();
			Window w = MailWindowsTest.waitFor(() -> MailWindowsTest.window("WD JavaMail"));
			// The window's texts are read on the event thread, and the test searches for this
			// exact line.
			System.out.println("CHOIX " + MailWindowsTest.onEdt(() -> {
				StringBuilder s = new StringBuilder(((JFrame) w).getTitle() + ": ");
				collect(w, s);
				return s;
			}));
			System.out.println("GLOBALS " + globals());
			if(args.length > 0)
			{
				// A button whose click code fails with a NumberFormatException while parsing
				// "douze"; appelPCode runs that code with the same 18 that enCode passes to
				// initPCode.
				WDBouton b = new WDBouton()
				{
					public void clicSurBoutonGauche()
					{
						Integer.parseInt("douze");
					}
				};
				// Posted with invokeLater, so this thread is not held by the event code and can go
				// on to find the incident window.
				SwingUtilities.invokeLater(() -> b.appelPCode(18));
				Window l = MailWindowsTest.waitFor(() -> MailWindowsTest.window("Erreur inattendue"));
				// Prints the incident window's first non-empty text component; the test expects
				// "Exception : " followed by the exception's message.
				System.out.println("INCIDENT Erreur inattendue: " + MailWindowsTest.onEdt(() -> MailWindowsTest.find(l, JTextComponent.class, t -> !t.getText().isEmpty()).getText()));
				MailWindowsTest.click(l, "Quitter");
			}
			MailWindowsTest.click(w, "Quitter");
			// Gives the program ten seconds to end the JVM; reaching exit(3) means it did not, and
			// nextStart then fails on the exit value.
			Thread.sleep(10000);
			System.exit(3);
		}
	}

	// ---- message boxes, answered as the user answers them

	/** Runs a message-box function from the running program's event thread and answers its box with the button named. */
	static <T> T answer(Callable<T> box, String button, String[] text) throws Exception
	{
		// Holds the box function's result, or the exception it threw, which the caller then gets
		// back in place of a result.
		Object[] res = new Object[1];
		// The box function waits for an answer, so it runs later on the event thread while this
		// thread finds its dialog.
		SwingUtilities.invokeLater(() -> {
			try { res[0] = box.call(); } catch(Exception e) { res[0] = e; }
		});
		// Searches all windows for a showing dialog that contains an option pane and takes the
		// first one found.
		JOptionPane p = MailWindowsTest.waitFor(() -> {
			for(Window w : Window.getWindows())
				if(w.isShowing() && w instanceof Dialog && MailWindowsTest.find(w, JOptionPane.class, x -> true) != null)
					return MailWindowsTest.find(w, JOptionPane.class, x -> true);
			return null;
		});
		assertNotNull("a message box is shown", p);
		// The message is kept as text so callers can check multi-line boxes; String.valueOf also
		// turns a null message into "null".
		text[0] = String.valueOf(p.getMessage());
		AbstractButton b = MailWindowsTest.onEdt(() -> MailWindowsTest.find(p, AbstractButton.class, x -> button.equals(x.getText())));
		assertNotNull(button, b);
		// Once the click is handled the box function returns and fills res[0], which ends the wait
		// below.
		SwingUtilities.invokeLater(b::doClick);
		// A null result never ends this wait, so callers of functions without a value return ""
		// instead.
		assertNotNull(MailWindowsTest.waitFor(() -> res[0]));
		return (T) res[0];
	}

	/**
	 * The expected results: OuiNon gives 1 for Oui and 0 for Non, OKAnnuler true or false,
	 * Confirmer 2 for Annuler and 0 for Non; the extra lines of Erreur and Info are joined with
	 * newlines.
	 */
	@Test
	public void messageBoxesGiveTheButtonClicked() throws Exception
	{
		choix();
		String[] text = new String[1];
		assertEquals(0, ((Number) answer(() -> WDAPIFenetre.ouiNon("Continuer ?").getInt(), "Non", text)).intValue());
		assertEquals(1, ((Number) answer(() -> WDAPIFenetre.ouiNon(false, "Continuer ?").getInt(), "Oui", text)).intValue());
		assertEquals(Boolean.FALSE, answer(() -> WDAPIFenetre.okAnnuler("Envoyer ?").getBoolean(), "Annuler", text));
		assertEquals(Boolean.TRUE, answer(() -> WDAPIFenetre.okAnnuler("Envoyer ?").getBoolean(), "OK", text));
		assertEquals(2, ((Number) answer(() -> WDAPIDivers.confirmer("Enregistrer ?").getInt(), "Annuler", text)).intValue());
		assertEquals(0, ((Number) answer(() -> WDAPIDivers.confirmer("Enregistrer ?").getInt(), "Non", text)).intValue());
		answer(() -> { WDAPIDivers.erreur("Première ligne", new String[] { "deuxième", "troisième" }); return ""; }, "OK", text);
		assertEquals("Première ligne\ndeuxième\ntroisième", text[0]);
		answer(() -> { WDAPIFenetre.info("Bonjour", new String[] { "à tous" }); return ""; }, "OK", text);
		assertEquals("Bonjour\nà tous", text[0]);
	}

	// ---- unexpected errors

	/** An event's code fails (Ouvre of a window the project does not have): gives the incident window shown. */
	static Window incident() throws Exception
	{
		// Ouvre of a window name the project lacks fails inside event code, which opens the window
		// titled "WD JavaMail - Erreur".
		WDBouton b = new WDBouton()
		{
			public void clicSurBoutonGauche()
			{
				WDAPIFenetre.ouvre(new WDChaine("Fen_Inconnue"));
			}
		};
		SwingUtilities.invokeLater(() -> b.appelPCode(18));
		return MailWindowsTest.waitFor(() -> MailWindowsTest.window("WD JavaMail - Erreur"));
	}

	@Test
	public void anErrorInAnEventOpensTheIncidentWindow() throws Exception
	{
		choix();
		Window w = incident();
		assertNotNull("incident window", w);
		String message = "Erreur dans la fonction Ouvre.\nLa fenêtre Fen_Inconnue est introuvable.\nVérifiez que la fenêtre Fen_Inconnue existe et qu'elle est ouverte.";
		assertNotNull(MailWindowsTest.onEdt(() -> MailWindowsTest.find(w, JTextComponent.class, t -> t.getText().equals(message))));
		JTabbedPane tabs = MailWindowsTest.onEdt(() -> MailWindowsTest.find(w, JTabbedPane.class, t -> true));
		// Waits until the selected tab's first component lies within the tab's size, that is,
		// until layout has given the detail field room.
		assertNotNull("the detail field fits in its tab", MailWindowsTest.waitFor(() -> new Rectangle(tabs.getSelectedComponent().getSize()).contains(((Container) tabs.getSelectedComponent()).getComponent(0).getBounds()) ? tabs : null));
		int height = w.getHeight();
		// The details toggle is taken as the first button with an empty caption and a laid-out
		// width.
		AbstractButton detail = MailWindowsTest.onEdt(() -> MailWindowsTest.find(w, AbstractButton.class, x -> x.getText().isEmpty() && x.getWidth() > 0));
		// The first click hides the tabs and shortens the window; the second shows them again.
		SwingUtilities.invokeAndWait(detail::doClick);
		assertFalse(tabs.isShowing());
		assertTrue(w.getHeight() < height);
		SwingUtilities.invokeAndWait(detail::doClick);
		assertTrue(tabs.isShowing());
		MailWindowsTest.click(w, "Copier");
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(copied, copied.contains(message));
		// Closes the incident window through Ferme on the window WDException keeps, not through
		// one of its buttons.
		SwingUtilities.invokeAndWait(() -> WDAPIFenetre.ferme(WDException.fenetreException));
		MailWindowsTest.waitGone(w);

		// a Java exception in a click's code is shown as the launcher shows one; its Quitter ends the program
		String out = nextStart(Files.createTempDirectory("prefs").toString(), "launcher");
		// The launcher argument only has to be present; the expected line is the exception's
		// message behind "Exception : ".
		assertTrue(out, out.contains("INCIDENT Erreur inattendue: Exception : For input string: \"douze\"\n"));
	}

	// ---- window functions and controls, run from the windows' event code

	/** Runs the code on the event thread as event code of the window runs (ElementFenetre.appelPCode's context and catch). */
	static <T> T enCode(WDFenetre f, Callable<T> code) throws Exception
	{
		// The whole call runs in one event-thread task: initPCode makes f the window whose code
		// runs, and finPCode in the finally ends that state even when the code fails, so the next
		// call starts clean.
		return MailWindowsTest.onEdt(() -> {
			WDAppelContexte.getContexte().initPCode(18, f);
			try
			{
				return code.call();
			}
			catch(FatalError e)
			{
				return null; // the code closed its own window, as Ferme() does
			}
			finally
			{
				WDAppelContexte.getContexte().finPCode();
			}
		});
	}

	@Test
	public void windowFunctionsAndTimedMessageBoxes() throws Exception
	{
		choix();
		GWDPWD_JavaMail p = GWDPWD_JavaMail.ms_Project;
		// From Fen_Choix's code, FenEnCours gives its name and FenExtLarg and FenExtHaut its outer
		// size, 289 by 206.
		assertEquals("Fen_Choix|289|206", enCode(p.mWD_Fen_Choix, () -> WDAPIFenetre.fenEnCours().getString() + "|"
			+ WDAPIFenetre.fenExtLarg().getInt() + "|" + WDAPIFenetre.fenExtHaut().getInt()));
		// a sister window is not modal; Ferme closes the window named
		enCode(p.mWD_Fen_Choix, () -> { WDAPIFenetre.ouvreSoeur(new WDChaine("Fen_Options")); return null; });
		Window o = MailWindowsTest.waitFor(() -> MailWindowsTest.window("Options"));
		// Unlike Ouvre in the Options test, OuvreSoeur gives a window that is not modal.
		assertFalse(o instanceof Dialog && ((Dialog) o).isModal());
		// Waits for Options to take focus before checking that FenEnCours in its code names it.
		MailWindowsTest.waitFor(() -> o.isFocused() ? o : null);
		assertEquals("Fen_Options", enCode(p.mWD_Fen_Options, () -> WDAPIFenetre.fenEnCours().getString()));
		// Run from Fen_Choix's code, Ferme closes the window named and not the calling one.
		enCode(p.mWD_Fen_Choix, () -> { WDAPIFenetre.ferme(new WDChaine("Fen_Options")); return null; });
		MailWindowsTest.waitGone(o);

		// DélaiAvantFermeture: the next box answers itself, counting down on its default button
		enCode(p.mWD_Fen_Choix, () -> { WDAPIDivers.delaiAvantFermeture(2); return null; });
		Object[] res = new Object[1];
		SwingUtilities.invokeLater(() -> res[0] = WDAPIFenetre.ouiNon(false, "Continuer ?").getInt());
		// Takes the last window listed as the new box and waits for its Non button's caption to
		// show a countdown; the answer 0 then arrives with no click.
		assertNotNull(MailWindowsTest.waitFor(() -> MailWindowsTest.find(Window.getWindows()[Window.getWindows().length - 1], AbstractButton.class, b -> b.getText().startsWith("Non ("))));
		assertEquals(0, MailWindowsTest.waitFor(() -> res[0]));
		// Puts the delay back to 0 before other tests use the shared program.
		enCode(p.mWD_Fen_Choix, () -> { WDAPIDivers.delaiAvantFermeture(0); return null; });
	}

	@Test
	public void statusBarGaugeHourglassAndTrace() throws Exception
	{
		choix();
		// Fen_Choix with a status bar, opened as a sister window
		GWDFFen_Choix f = new GWDFFen_Choix()
		{
			// After the base initialisation, the copy of Fen_Choix gets its own title and a status
			// bar, and is added under Fen_Jauge before it is opened.
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setTitre("Jauge");
				setBarreDeMessage(true);
			}
		};
		GWDPWD_JavaMail.ms_Project.ajouterFenetre("Fen_Jauge", f);
		enCode(GWDPWD_JavaMail.ms_Project.mWD_Fen_Choix, () -> { WDAPIFenetre.ouvreSoeur(f); return null; });
		Window w = MailWindowsTest.waitFor(() -> MailWindowsTest.window("Jauge"));
		// Jauge(30, 60) fills 30 of 60, which is 0.5, so the bar shows 50 percent and its label
		// 50%, with or without a space.
		enCode(f, () -> { WDAPIDivers.jauge(30, 60); return null; });
		JProgressBar bar = MailWindowsTest.onEdt(() -> MailWindowsTest.find(w, JProgressBar.class, b -> b.isShowing()));
		assertEquals(50, (int) Math.round(bar.getPercentComplete() * 100));
		assertNotNull(MailWindowsTest.onEdt(() -> MailWindowsTest.find(w, JLabel.class, l -> "50%".equals(l.getText()) || "50 %".equals(l.getText()))));
		// With a text, the gauge takes the value 80 and shows the text in its label.
		enCode(f, () -> { WDAPIDivers.jauge(80, "Envoi"); return null; });
		assertNotNull(MailWindowsTest.onEdt(() -> MailWindowsTest.find(w, JLabel.class, l -> "Envoi".equals(l.getText()))));
		assertEquals(80, bar.getValue());

		// The hourglass shows the frame's glass pane with the wait cursor; turning it off hides
		// the pane.
		enCode(f, () -> { WDAPIDivers.sablier(true); return null; });
		Component glass = ((JFrame) w).getGlassPane();
		assertTrue(glass.isVisible() && glass.getCursor().getType() == Cursor.WAIT_CURSOR);
		enCode(f, () -> { WDAPIDivers.sablier(false); return null; });
		assertFalse(glass.isVisible());

		// Trace takes both text and numbers, each call adding one line to the trace window's list,
		// in call order.
		enCode(f, () -> { WDAPIDivers.trace("première trace"); WDAPIDivers.trace(42); return null; });
		Window t = MailWindowsTest.waitFor(() -> MailWindowsTest.window("Trace - WD JavaMail"));
		assertNotNull("trace window", t);
		JList<?> lines = MailWindowsTest.onEdt(() -> MailWindowsTest.find(t, JList.class, l -> true));
		assertEquals("première trace|42", MailWindowsTest.onEdt(() -> lines.getModel().getElementAt(0) + "|" + lines.getModel().getElementAt(1)));
		enCode(f, () -> { WDAPIDivers.traceFin(); WDAPIFenetre.ferme(f); return null; });
		MailWindowsTest.waitGone(w);
		MailWindowsTest.waitGone(t);
	}

	@Test
	public void abandonButtonButtonCountdownAndSystemMenuOfEditFields() throws Exception
	{
		choix();
		// the close box of Fen_EnvoiMail runs its abandon button (Fermer)
		Window e = MailWindowsTest.openFromChoix("Envoyer un mail", "Envoi de mail");
		// WINDOW_CLOSING is what the close box sends; the window going away shows its abandon
		// button ran.
		SwingUtilities.invokeAndWait(() -> e.dispatchEvent(new WindowEvent(e, WindowEvent.WINDOW_CLOSING)));
		MailWindowsTest.waitGone(e);

		// the system menu of an edit field: "Tout sélectionner" selects its text
		Window o = MailWindowsTest.openFromChoix("Paramétrer votre compte", "Options");
		MailWindowsTest.type(o, "Compte", "quelqu'un");
		JTextComponent compte = MailWindowsTest.onEdt(() -> MailWindowsTest.field(o, "Compte"));
		SwingUtilities.invokeAndWait(() -> {
			// The selection is emptied first, so a full selection afterwards can only come from
			// the menu item.
			compte.select(0, 0);
			// A right-button press with the popup-trigger flag set opens the field's context menu.
			compte.dispatchEvent(new MouseEvent(compte, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
		});
		// The popup can sit in a window of its own, so every window is searched.
		JMenuItem all = MailWindowsTest.waitFor(() -> {
			for(Window x : Window.getWindows())
				if(MailWindowsTest.find(x, JMenuItem.class, m -> m.isShowing() && "Tout sélectionner".equals(m.getText())) != null)
					return MailWindowsTest.find(x, JMenuItem.class, m -> m.isShowing() && "Tout sélectionner".equals(m.getText()));
			return null;
		});
		assertNotNull("system menu", all);
		SwingUtilities.invokeAndWait(() -> {
			all.doClick();
			// Clearing the selected path closes the popup after the item runs.
			MenuSelectionManager.defaultManager().clearSelectedPath();
		});
		assertEquals("quelqu'un", MailWindowsTest.onEdt(compte::getSelectedText));

		// DélaiAvantFermeture on a button: its caption counts down, then it clicks itself (Annuler closes the window)
		enCode(GWDPWD_JavaMail.ms_Project.mWD_Fen_Options, () -> {
			WDAPIDivers.delaiAvantFermeture(new WDChaine("Fen_Options"), new WDChaine("Annuler1"), 300); // hundredths of a second
			return null;
		});
		// The Annuler caption counts down, then the button clicks itself and the window goes away.
		assertNotNull(MailWindowsTest.waitFor(() -> MailWindowsTest.find(o, AbstractButton.class, b -> b.getText().startsWith("Annuler ("))));
		MailWindowsTest.waitGone(o);
	}
}
