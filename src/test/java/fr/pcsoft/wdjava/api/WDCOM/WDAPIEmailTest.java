/*
 * Drives the e-mail API end to end against an in-process GreenMail server offering SMTP and POP3
 * on 127.0.0.1. Each test gets two free ports and a fresh server with a single account, and stop
 * closes that account's session before stopping the server. Calls follow generated code: set the
 * static WDAPIEmail fields, call a function, then check its result and the fields it fills, such
 * as Erreur, EnDehors and the message fields. The project context is created once for the whole
 * class.
 */
package fr.pcsoft.wdjava.api.WDCOM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * The e-mail functions (Email*) against GreenMail on 127.0.0.1, free ports, called the way generated code calls them.
 */
public class WDAPIEmailTest
{
	/**
	 * Recreated for every test in start, so tests share no mailbox content or ports.
	 */
	GreenMail mail;
	int smtp, pop3;

	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	@Before
	public void start() throws Exception
	{
		// Each port is found separately by freePort, so SMTP and POP3 listen on two different
		// ports.
		smtp = freePort();
		pop3 = freePort();
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(smtp, "127.0.0.1", "smtp"), new ServerSetup(pop3, "127.0.0.1", "pop3") });
		mail.start();
		// One account serves both as the SMTP login and as the POP3 mailbox the tests read back.
		mail.setUser("bob@localhost", "bob", "secret");
	}

	@After
	public void stop()
	{
		// Runs before the server stops so a session left open by a failing assertion is closed
		// too.
		WDAPIEmail.emailFermeSession("bob");
		mail.stop();
	}

	/** Recipients, Cc/Cci, HTML part, attachment, priority and the other headers (options 1+2: Message-ID, References): sent, then read back over POP3. */
	@Test
	public void sendAndReadEveryPart() throws Exception
	{
		// The attachment holds a non-ASCII character to check its bytes come back unchanged after
		// the round trip.
		File att = File.createTempFile("piece", ".txt");
		Files.write(att.toPath(), "pièce jointe".getBytes(StandardCharsets.UTF_8));
		assertTrue(WDAPIEmail.emailOuvreSessionSMTP("bob", "secret", "127.0.0.1", smtp).getBoolean());
		// Clears fields left by earlier calls before the message is filled.
		WDAPIEmail.emailRAZ();
		WDAPIEmail.Expediteur.setValeur("Hélène Dupont <bob@localhost>");
		WDAPIEmail.Destinataire.setValeur("bob@localhost"); // Email.Destinataire = ...: its first element
		WDAPIEmail.Destinataire.get(2).setValeur("Noël <carol@localhost>");
		// Count fields decide how many array elements are used: two To, one Cc, one Cci and one
		// attachment here.
		WDAPIEmail.NbDestinataire.setValeur(2);
		WDAPIEmail.Cc.get(1).setValeur("Zoé Martin <dave@localhost>");
		WDAPIEmail.NbCc.setValeur(1);
		WDAPIEmail.Cci.get(1).setValeur("erin@localhost");
		WDAPIEmail.NbCci.setValeur(1);
		WDAPIEmail.Sujet.setValeur("Compte rendu");
		WDAPIEmail.Message.setValeur("Texte brut é");
		WDAPIEmail.HTML.setValeur("<b>Texte é</b>");
		WDAPIEmail.Attache.get(1).setValeur(att.getPath());
		WDAPIEmail.NbAttache.setValeur(1);
		WDAPIEmail.Priorite.setValeur(200);
		WDAPIEmail.Confidentialite.setValeur(2);
		WDAPIEmail.AccuseReception.setValeur(true);
		WDAPIEmail.ConfirmationLecture.setValeur(true);
		WDAPIEmail.Categorie.setValeur("Projet");
		WDAPIEmail.MessageID.setValeur("<cr1@localhost>");
		WDAPIEmail.Reference.setValeur("<cr0@localhost>");
		assertTrue(WDAPIEmail.emailEnvoieMessage("bob", 3).getBoolean());
		WDAPIEmail.emailFermeSession("bob");

		// Four deliveries are awaited, one per recipient (two To, one Cc, one Cci), all in the
		// localhost domain.
		assertTrue("To x2, Cc, Cci delivered", mail.waitForIncomingEmail(5000, 4));
		MimeMessage sent = mail.getReceivedMessagesForDomain("localhost")[0];
		// Non-ASCII display names go out as UTF-8 encoded words: é becomes =C3=A9 and the space
		// becomes _.
		assertEquals("names encoded", "=?UTF-8?Q?Zo=C3=A9_Martin?= <dave@localhost>", sent.getHeader("Cc", ","));
		assertNull("Cci is not shown", sent.getHeader("Bcc"));
		// The values set above map to headers: Priorite 200 gives X-Priority 1 and Confidentialite
		// 2 gives Sensitivity Private.
		assertEquals("1", sent.getHeader("X-Priority", ","));
		assertEquals("Private", sent.getHeader("Sensitivity", ","));
		// The top-level multipart holds three parts for the plain text, the HTML and the
		// attachment that were set.
		assertEquals(3, ((MimeMultipart) sent.getContent()).getCount());

		assertTrue(WDAPIEmail.emailOuvreSessionPOP3("bob", "secret", "127.0.0.1", pop3).getBoolean());
		// Only the login's own mailbox is read, so it holds one of the four delivered copies.
		assertEquals(1, WDAPIEmail.emailNbMessage("bob").getInt());
		// Reading the message refills every field set before sending, with display names decoded
		// back from their encoded form.
		assertTrue(WDAPIEmail.emailLitPremier("bob").getBoolean());
		assertFalse(WDAPIEmail.EnDehors.getBoolean());
		assertEquals("Hélène Dupont <bob@localhost>", WDAPIEmail.Expediteur.getString());
		assertEquals(2, WDAPIEmail.NbDestinataire.getInt());
		assertEquals("Noël <carol@localhost>", WDAPIEmail.Destinataire.get(2).getString());
		assertEquals("Zoé Martin <dave@localhost>", WDAPIEmail.Cc.get(1).getString());
		assertEquals("Compte rendu", WDAPIEmail.Sujet.getString());
		assertEquals("Texte brut é", WDAPIEmail.TexteBrut.getString());
		assertEquals("<b>Texte é</b>", WDAPIEmail.HTML.getString());
		assertEquals(200, WDAPIEmail.Priorite.getInt());
		assertEquals(2, WDAPIEmail.Confidentialite.getInt());
		assertTrue(WDAPIEmail.AccuseReception.getBoolean());
		assertTrue(WDAPIEmail.ConfirmationLecture.getBoolean());
		assertEquals("Projet", WDAPIEmail.Categorie.getString());
		assertEquals("<cr1@localhost>", WDAPIEmail.MessageID.getString());
		assertEquals("<cr0@localhost>", WDAPIEmail.Reference.getString());
		assertEquals(1, WDAPIEmail.NbAttache.getInt());
		// Attache now holds only the file name, and emailSauveFichierAttache finds the attachment
		// by that name.
		assertEquals(att.getName(), WDAPIEmail.Attache.get(1).getString());
		File saved = new File(att.getParentFile(), "copie-" + att.getName());
		assertTrue(WDAPIEmail.emailSauveFichierAttache(att.getName(), saved.getPath()).getBoolean());
		assertEquals("pièce jointe", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
		// a file cannot be written under a file: the save fails
		assertFalse(WDAPIEmail.emailSauveFichierAttache(att.getName(), new File(saved, "x").getPath()).getBoolean());
		// The failed save is reported through Erreur as 51.
		assertEquals(51, WDAPIEmail.Erreur.getInt());
		// Only a loose bound is checked, since the raw size depends on the headers the server
		// adds.
		assertTrue(WDAPIEmail.emailTailleMessage("bob", 1).getInt() > 100);

		// A header-only read refills Sujet but leaves Message empty.
		assertTrue(WDAPIEmail.emailLitEntetePremier("bob").getBoolean());
		assertEquals("Compte rendu", WDAPIEmail.Sujet.getString());
		assertEquals("header only", "", WDAPIEmail.Message.getString());
		// With a single message, reading past it still returns true and reports the end through
		// EnDehors, so both must be checked.
		assertTrue(WDAPIEmail.emailLitSuivant("bob").getBoolean());
		assertTrue(WDAPIEmail.EnDehors.getBoolean());
	}

	/** Reading by number, deleting (applied when the session closes), counting again; the next header past the last one starts again at the first. */
	@Test
	public void readByNumberAndDelete() throws Exception
	{
		// Two plain messages are sent with GreenMailUtil straight over SMTP, so only the reading
		// side of the API is tested here.
		com.icegreen.greenmail.util.GreenMailUtil.sendTextEmail("bob@localhost", "a@localhost", "Un", "1", mail.getSmtp().getServerSetup());
		com.icegreen.greenmail.util.GreenMailUtil.sendTextEmail("bob@localhost", "b@localhost", "Deux", "2", mail.getSmtp().getServerSetup());
		assertTrue(WDAPIEmail.emailOuvreSessionPOP3("bob", "secret", "127.0.0.1", pop3).getBoolean());
		assertEquals(2, WDAPIEmail.emailNbMessage("bob").getInt());
		// Messages are numbered from 1 in order of arrival, so number 2 is "Deux".
		assertTrue(WDAPIEmail.emailLitMessage("bob", 2).getBoolean());
		assertEquals("Deux", WDAPIEmail.Sujet.getString());
		assertTrue(WDAPIEmail.emailLitEnteteMessage("bob", 1).getBoolean());
		assertEquals("Un", WDAPIEmail.Sujet.getString());
		// Last and previous move the same current position that number reads use: from the last
		// message, previous gives "Un".
		assertTrue(WDAPIEmail.emailLitDernier("bob").getBoolean());
		assertEquals("Deux", WDAPIEmail.Sujet.getString());
		assertTrue(WDAPIEmail.emailLitPrecedent("bob").getBoolean());
		assertEquals("Un", WDAPIEmail.Sujet.getString());
		// The message count only drops from 2 to 1 after the session is closed and opened again.
		assertTrue(WDAPIEmail.emailSupprimeMessage("bob", 1).getBoolean());
		WDAPIEmail.emailFermeSession("bob");
		assertTrue(WDAPIEmail.emailOuvreSessionPOP3("bob", "secret", "127.0.0.1", pop3).getBoolean());
		assertEquals(1, WDAPIEmail.emailNbMessage("bob").getInt());
		assertTrue(WDAPIEmail.emailLitPremier("bob").getBoolean());
		assertEquals("Deux", WDAPIEmail.Sujet.getString());
		// A WDException from the header reads becomes a test failure that shows its message.
		try
		{
			// The first call past the single message returns true with EnDehors set; the second
			// goes back to the first message, "Deux".
			assertTrue(WDAPIEmail.emailLitEnteteSuivant("bob").getBoolean());
			assertTrue("past the last message", WDAPIEmail.EnDehors.getBoolean());
			assertTrue(WDAPIEmail.emailLitEnteteSuivant("bob").getBoolean());
			assertFalse("starts again at the first", WDAPIEmail.EnDehors.getBoolean());
			assertEquals("Deux", WDAPIEmail.Sujet.getString());
		}
		catch(WDException e) { fail(e.getMessage()); }
	}

	/** Error codes and their texts (also in ErreurInfo): wrong password, closed port, bad address; time-out setting. */
	@Test
	public void errorsAndTimeOut() throws Exception
	{
		// A wrong password gives error 63, and its text is also what erreurInfo returns as the
		// message.
		assertFalse(WDAPIEmail.emailOuvreSession("bob", "wrong", "127.0.0.1", pop3, smtp).getBoolean());
		assertEquals(63, WDAPIEmail.Erreur.getInt());
		assertNotEquals("", WDAPIEmail.emailMsgErreur(63).getString());
		assertEquals(WDAPIEmail.emailMsgErreur(63).getString(), WDAPIVM.erreurInfo(WDAPIVM.ERR_MESSAGE).getString());
		// The socket behind this port is already closed, so nothing listens there and opening
		// fails with error 3.
		int closed = freePort();
		assertFalse(WDAPIEmail.emailOuvreSessionSMTP("bob", "127.0.0.1", closed).getBoolean());
		assertEquals(3, WDAPIEmail.Erreur.getInt());
		assertNotEquals("", WDAPIEmail.emailMsgErreur(3).getString());

		// The three-argument SMTP form with no password still opens on the test server.
		assertTrue(WDAPIEmail.emailOuvreSessionSMTP("bob", "127.0.0.1", smtp).getBoolean());
		WDAPIEmail.emailRAZ();
		WDAPIEmail.Expediteur.setValeur("bob@localhost");
		// An invalid recipient address makes sending fail with error 69, whose text is also set in
		// ErreurInfo.
		WDAPIEmail.Destinataire.get(1).setValeur("pas une adresse@");
		WDAPIEmail.NbDestinataire.setValeur(1);
		WDAPIEmail.Sujet.setValeur("x");
		WDAPIEmail.Message.setValeur("x");
		assertFalse(WDAPIEmail.emailEnvoieMessage("bob", 2).getBoolean());
		assertEquals(69, WDAPIEmail.Erreur.getInt());
		assertNotEquals("", WDAPIEmail.emailMsgErreur(69).getString());
		assertEquals(WDAPIEmail.emailMsgErreur(69).getString(), WDAPIVM.erreurInfo(WDAPIVM.ERR_MESSAGE).getString());

		// Only checks that the time-out value reads back as set.
		WDAPIEmail.emailChangeTimeOut(20);
		assertEquals(20, WDAPIEmail.emailLitTimeOut().getInt());
		// A read for a user with no open session throws WDException instead of returning false,
		// and the message names the function and the user.
		try { WDAPIEmail.emailLitPremier("personne"); fail(); }
		catch(WDException e) { assertEquals("Erreur dans la fonction EmailLitPremier.\nAucune session de messagerie n'est ouverte pour l'utilisateur personne.", e.getMessage()); }
	}

	/**
	 * Binds port 0 so the system picks a free port, returns its number and closes the socket
	 * through try-with-resources before the caller uses it.
	 */
	static int freePort() throws Exception
	{
		try(ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}
}
