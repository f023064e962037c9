import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * Send and read mail in the program, driven as its user drives it: Fen_Choix, then Fen_EnvoiMail or
 * Fen_LectureMailAppli, against GreenMail on 127.0.0.1 on the ports the program uses (SMTP 25, POP3 110).
 */
public class MailWindowsTest
{
	static GreenMail mail;

	@BeforeClass
	public static void start() throws Exception
	{
		// The ports are fixed to the ones the program connects to; only the host is changed per
		// test.
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(25, "127.0.0.1", "smtp"), new ServerSetup(110, "127.0.0.1", "pop3") });
		mail.start();
		// Address bob@localhost, login bob, password secret: readInFenLectureMailAppli types these
		// in Options, and readErrors uses a different password.
		mail.setUser("bob@localhost", "bob", "secret");
		ProjetLance.contexte();
		assertNotNull("Fen_Choix is shown", waitFor(() -> window("WD JavaMail")));
	}

	@AfterClass
	public static void stop()
	{
		mail.stop();
	}

	/** The user fills the fields and clicks Envoyer: the server holds the mail, accents intact; "Message envoyé". */
	@Test
	public void sendFromFenEnvoiMail() throws Exception
	{
		// Emptying the mailboxes makes getReceivedMessages()[0] the mail sent here.
		mail.purgeEmailFromAllMailboxes();
		GWDPWD_JavaMail.vWD_ServeurSMTP.setValeur("127.0.0.1");
		Window w = openFromChoix("Envoyer un mail", "Envoi de mail");
		type(w, "Destinataire", "bob@localhost");
		type(w, "Expéditeur", "alice@localhost");
		type(w, "Sujet", "Réunion");
		type(w, "Message", "Bonjour, à demain : été, garçon.");
		click(w, "Envoyer");
		// answerMessageBox also clicks the box's button, so the window is usable again for Fermer.
		assertEquals("Message envoyé", answerMessageBox());
		// Waits up to 5000 ms for one message to reach the server.
		assertTrue(mail.waitForIncomingEmail(5000, 1));
		MimeMessage m = mail.getReceivedMessages()[0];
		assertEquals("alice@localhost", m.getFrom()[0].toString());
		assertEquals("bob@localhost", m.getAllRecipients()[0].toString());
		assertEquals("Réunion", m.getSubject());
		// trim because the received body may end with line breaks that the typed text lacks.
		assertEquals("Bonjour, à demain : été, garçon.", ((String) m.getContent()).trim());
		click(w, "Fermer");
		waitGone(w);
	}

	/** The two error branches of Envoyer: a server that refuses the connection (nothing listens on 127.0.0.2:25),
	 *  then a mail the server cannot take (no sender); each message box shows ErreurInfo's detail. */
	@Test
	public void sendErrors() throws Exception
	{
		GWDPWD_JavaMail.vWD_ServeurSMTP.setValeur("127.0.0.2");
		Window w = openFromChoix("Envoyer un mail", "Envoi de mail");
		click(w, "Envoyer");
		assertEquals("Impossible d'ouvrir la session SMTP\nDétails : \nImpossible de se connecter au serveur de messagerie.", answerMessageBox());
		GWDPWD_JavaMail.vWD_ServeurSMTP.setValeur("127.0.0.1");
		// Only the recipient is filled, so the session opens but sending fails on the missing
		// sender.
		type(w, "Destinataire", "bob@localhost");
		click(w, "Envoyer");
		assertEquals("Impossible d'envoyer le message\nDétails : \nEmailEnvoieMessage\nL'expéditeur du message (Email.Expediteur) n'est pas renseigné.", answerMessageBox());
		click(w, "Fermer");
		waitGone(w);
	}

	/** Account set in Fen_Options; TableMail lists the mailbox (memory table: TableAjouteLigne, hidden Corps column),
	 *  a click on a row shows its body, Actualiser (TableSupprimeTout, new POP3 session) lists mail that arrived since. */
	@Test
	public void readInFenLectureMailAppli() throws Exception
	{
		mail.purgeEmailFromAllMailboxes();
		GreenMailUtil.sendTextEmail("bob@localhost", "carol@localhost", "Premier", "Corps é 1", mail.getSmtp().getServerSetup());
		GreenMailUtil.sendTextEmail("bob@localhost", "dave@localhost", "Second", "Corps à 2", mail.getSmtp().getServerSetup());
		Window o = openFromChoix("Paramétrer votre compte", "Options");
		type(o, "Serveur POP", "127.0.0.1");
		type(o, "Serveur SMTP", "127.0.0.1");
		type(o, "Compte", "bob");
		type(o, "Mot de passe", "secret");
		click(o, "Valider");
		waitGone(o);

		Window w = openFromChoix("Lire les mails", "Lecture des mails");
		// The predicate accepts any table, so this is the first JTable in the window.
		JTable t = onEdt(() -> find(w, JTable.class, x -> true));
		// Polls until both mails are listed, because the table fills after the window opens.
		assertNotNull(waitFor(() -> t.getRowCount() == 2 ? t : null));
		// A width of 0 for column 3 is how the Corps column is hidden while still holding the
		// body.
		assertEquals("[Date, Expéditeur, Sujet, Corps] 0", onEdt(() -> headers(t) + " " + t.getColumnModel().getColumn(3).getWidth()));
		assertEquals("dave@localhost", onEdt(() -> String.valueOf(t.getValueAt(1, 1))));
		assertEquals("Second", onEdt(() -> String.valueOf(t.getValueAt(1, 2))));
		assertTrue(onEdt(() -> String.valueOf(t.getValueAt(1, 0))).length() > 0);
		// Row 1, column 2 is the cell holding "Second"; clicking it loads that mail's body into
		// the Corps du message field.
		clickCell(t, 1, 2);
		assertEquals("Corps à 2", onEdt(() -> field(w, "Corps du message").getText().trim()));

		GreenMailUtil.sendTextEmail("bob@localhost", "erin@localhost", "Troisième", "Corps 3", mail.getSmtp().getServerSetup());
		click(w, "Actualiser");
		assertNotNull("new mail listed", waitFor(() -> t.getRowCount() == 3 ? t : null));
		// Index 2: after Actualiser the new mail comes last.
		assertEquals("Troisième", onEdt(() -> String.valueOf(t.getValueAt(2, 2))));
		click(w, "Fermer");
		waitGone(w);
	}

	/** Wrong password: the POP3 error; an empty parameter: the window's own error, then it closes. */
	@Test
	public void readErrors() throws Exception
	{
		// Set directly instead of through Options; the wrong password gets the POP3 refusal.
		GWDPWD_JavaMail.vWD_ServeurPOP.setValeur("127.0.0.1");
		GWDPWD_JavaMail.vWD_NomUtilisateur.setValeur("bob");
		GWDPWD_JavaMail.vWD_MotDePasse.setValeur("wrong");
		Window w = openFromChoix("Lire les mails", "Lecture des mails");
		assertEquals("Impossible d'ouvrir la session POP\nDétails : \nNom d'utilisateur ou mot de passe refusé par le serveur POP3.", answerMessageBox());
		click(w, "Fermer");
		waitGone(w);

		// Lire les mails is still selected in Fen_Choix from the earlier openFromChoix, so Valider
		// alone retries with an empty password.
		GWDPWD_JavaMail.vWD_MotDePasse.setValeur("");
		click(window("WD JavaMail"), "Valider");
		assertEquals("Vos paramètres n'ont pas été correctement saisis", answerMessageBox());
		// Gives a window that might open and close time to do so, before asserting that none is
		// showing.
		Thread.sleep(500);
		assertEquals(null, onEdt(() -> window("Lecture des mails")));
	}

	// ---- driving the program as its user does

	static Window openFromChoix(String choice, String title) throws Exception
	{
		Window choix = waitFor(() -> window("WD JavaMail"));
		click(choix, choice);
		click(choix, "Valider");
		Window w = waitFor(() -> window(title));
		assertNotNull(title + " is shown", w);
		return w;
	}

	static void type(Window w, String label, String text) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JTextComponent t = field(w, label);
			t.requestFocusInWindow();
			t.selectAll();
			t.replaceSelection(text);
		});
	}

	static void click(Window w, String text) throws Exception
	{
		// The button's text must match exactly. doClick is posted with invokeLater because a modal
		// dialog opened by the click would block invokeAndWait. The 200 ms pause lets the handler
		// start.
		AbstractButton b = onEdt(() -> find(w, AbstractButton.class, x -> text.equals(x.getText())));
		assertNotNull(text, b);
		SwingUtilities.invokeLater(b::doClick);
		Thread.sleep(200);
	}

	/** Waits for the program's message box, returns its text and clicks its button. */
	static String answerMessageBox() throws Exception
	{
		// Scans every showing Dialog for a JOptionPane, retried through waitFor.
		JOptionPane p = waitFor(() -> {
			for(Window w : Window.getWindows())
				if(w.isShowing() && w instanceof Dialog)
				{
					JOptionPane o = find(w, JOptionPane.class, x -> true);
					if(o != null)
						return o;
				}
			return null;
		});
		assertNotNull("a message box is shown", p);
		String text = String.valueOf(p.getMessage());
		// Takes the first button in the pane, which assumes a single-button box.
		AbstractButton ok = onEdt(() -> find(p, AbstractButton.class, x -> true));
		SwingUtilities.invokeLater(ok::doClick);
		Thread.sleep(200);
		return text;
	}

	static void clickCell(JTable t, int row, int col) throws Exception
	{
		// Centre of the cell in screen coordinates: a table at screen x 50 with a cell at x 200,
		// width 100, gives 50 + 200 + 50 = 300.
		java.awt.Point p = onEdt(() -> {
			java.awt.Rectangle r = t.getCellRect(row, col, true);
			java.awt.Point s = t.getLocationOnScreen();
			return new java.awt.Point(s.x + r.x + r.width / 2, s.y + r.y + r.height / 2);
		});
		// Robot produces real mouse events, so the table's own mouse handling runs the program's
		// row-click code.
		java.awt.Robot robot = new java.awt.Robot();
		robot.mouseMove(p.x, p.y);
		robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	static String headers(JTable t)
	{
		java.util.List<Object> h = new java.util.ArrayList<>();
		for(int i = 0; i < t.getColumnCount(); i++)
			h.add(t.getColumnModel().getColumn(i).getHeaderValue());
		return h.toString();
	}

	static Window window(String title)
	{
		for(Window w : Window.getWindows())
			if(w.isShowing() && ((w instanceof Frame && title.equals(((Frame) w).getTitle())) || (w instanceof Dialog && title.equals(((Dialog) w).getTitle()))))
				return w;
		return null;
	}

	static void waitGone(Window w) throws Exception
	{
		// waitFor returns w once it is no longer showing; null after the timeout fails the
		// assertion.
		assertNotNull("closed", waitFor(() -> w.isShowing() ? null : w));
	}

	static JTextComponent field(Container w, String label)
	{
		// the edit field that follows its label in the same control panel
		javax.swing.JLabel l = find(w, javax.swing.JLabel.class, x -> x.getText() != null && x.getText().trim().startsWith(label));
		// The text field is the first text component under the label's grandparent.
		assertNotNull(label, l);
		return find(l.getParent().getParent(), JTextComponent.class, x -> true);
	}

	/**
	 * Depth-first, in component order: returns the first match, and null if none matches.
	 */
	static <T> T find(Container c, Class<T> type, Predicate<T> test)
	{
		for(Component child : c.getComponents())
		{
			if(type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			if(child instanceof Container)
			{
				T t = find((Container) child, type, test);
				if(t != null)
					return t;
			}
		}
		return null;
	}

	static <T> T onEdt(Callable<T> c) throws Exception
	{
		AtomicReference<T> r = new AtomicReference<>();
		AtomicReference<Exception> e = new AtomicReference<>();
		// Exceptions from the Callable are stored and rethrown on the calling thread, so callers
		// catch the original exception and not an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> { try { r.set(c.call()); } catch(Exception x) { e.set(x); } });
		if(e.get() != null)
			throw e.get();
		return r.get();
	}

	static <T> T waitFor(Callable<T> c) throws Exception
	{
		// 100 tries 100 ms apart, about ten seconds; each try runs on the EDT, and a null return
		// means timeout.
		for(int i = 0; i < 100; i++)
		{
			T t = onEdt(c);
			if(t != null)
				return t;
			Thread.sleep(100);
		}
		return null;
	}
}
