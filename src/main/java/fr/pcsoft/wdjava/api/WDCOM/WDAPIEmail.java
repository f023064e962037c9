package fr.pcsoft.wdjava.api.WDCOM;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDTableauDynamique;
import fr.pcsoft.wdjava.framework.exception.ErrorLogger;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class WDAPIEmail
{
	public static WDBooleen AccuseReception;
	public static WDBooleen ConfirmationLecture;
	public static WDChaine AdresseExpediteur;
	public static WDTableauDynamique Attache;
	public static WDChaine Categorie;
	public static WDTableauDynamique Cc;
	public static WDTableauDynamique Cci;
	public static WDTableauDynamique Bcc;
	public static WDEntier Confidentialite;
	public static WDChaine DateReception;
	public static WDTableauDynamique Destinataire;
	public static WDBooleen EnDehors;
	public static WDEntier Erreur;
	public static WDTableauDynamique Expediteur;
	public static WDChaine HTML;
	public static WDTableauDynamique IdentifiantAttache;
	public static WDChaine Message;
	public static WDChaine Message_2;
	public static WDEntier NbAttache;
	public static WDEntier NbCc;
	public static WDEntier NbCci;
	public static WDEntier NbBcc;
	public static WDEntier NbDestinataire;
	public static WDEntier Priorite;
	public static WDChaine Source;
	public static WDChaine Sujet;
	public static WDTableauDynamique AttacheContentType;
	public static WDTableauDynamique AttacheContentDescription;
	public static WDChaine MessageID;
	public static WDChaine Reference;
	public static WDChaine TexteBrut;
	private static Session mailSession;
	private static String lastErrorMessage;
	private static HashMap openFolders;
	private static HashMap openTransports;
	private static HashMap messageIndexes;
	private static Message currentMessage;
	private static ArrayList attachmentParts;

	public static WDBooleen emailOuvreSession(String user, String pass, String popserv, String smtpserv, int popport, int smtpport)
	{
		EnDehors.setValeur(true);
		Erreur.setValeur(0);
		lastErrorMessage = "";

		if (openStore(popserv, popport, user, pass))
		{
			if (openTransport(smtpserv, smtpport, user, pass))
			{
				noteError();
				return new WDBooleen(true);
			}

			closeFolder(user);
		}

		noteError();
		return new WDBooleen(false);
	}

	public static WDBooleen emailOuvreSession(String user, String pass, String mailserv, int popport, int smtpport)
	{
		return emailOuvreSession(user, pass, mailserv, mailserv, popport, smtpport);
	}

	public static WDBooleen emailOuvreSession(String user, String pass, String mailserv, int popport)
	{
		return emailOuvreSession(user, pass, mailserv, mailserv, popport, 25);
	}

	public static WDBooleen emailOuvreSession(String user, String pass, String mailserv, String smtpserv)
	{
		return emailOuvreSession(user, pass, mailserv, smtpserv, 110, 25);
	}

	public static WDBooleen emailOuvreSession(String user, String pass, String popserv, String smtpserv, int popport)
	{
		return emailOuvreSession(user, pass, popserv, smtpserv, popport, 25);
	}

	public static WDBooleen emailOuvreSession(String user, String pass, String mailserv)
	{
		return emailOuvreSession(user, pass, mailserv, mailserv, 110, 25);
	}

	public static WDBooleen emailStartSession(String user, String pass, String popserv, String smtpserv, int popport, int smtpport)
	{
		return emailOuvreSession(user, pass, popserv, smtpserv, popport, smtpport);
	}

	public static WDBooleen emailStartSession(String user, String pass, String mailserv, int popport, int smtpport)
	{
		return emailOuvreSession(user, pass, mailserv, popport, smtpport);
	}

	public static WDBooleen emailStartSession(String user, String pass, String mailserv, int popport)
	{
		return emailOuvreSession(user, pass, mailserv, popport);
	}

	public static WDBooleen emailStartSession(String user, String pass, String mailserv, String smtpserv)
	{
		return emailOuvreSession(user, pass, mailserv, smtpserv);
	}

	public static WDBooleen emailStartSession(String user, String pass, String popserv, String smtpserv, int popport)
	{
		return emailOuvreSession(user, pass, popserv, smtpserv, popport);
	}

	public static WDBooleen emailStartSession(String user, String pass, String mailserv)
	{
		return emailOuvreSession(user, pass, mailserv);
	}

	public static WDBooleen emailOuvreSessionSMTP(String user, String pass, String smtpserv, int smtpport)
	{
		EnDehors.setValeur(true);
		Erreur.setValeur(0);
		lastErrorMessage = "";
		boolean ok = openTransport(smtpserv, smtpport, user, pass);
		noteError();
		return new WDBooleen(ok);
	}

	public static WDBooleen emailOuvreSessionSMTP(String user, String pass, String smtpserv)
	{
		return emailOuvreSessionSMTP(user, pass, smtpserv, 25);
	}

	public static WDBooleen emailOuvreSessionSMTP(String user, String smtpserv, int smtpport)
	{
		return emailOuvreSessionSMTP(user, null, smtpserv, smtpport);
	}

	public static WDBooleen emailOuvreSessionSMTP(String user, String smtpserv)
	{
		return emailOuvreSessionSMTP(user, null, smtpserv, 25);
	}

	public static WDBooleen emailStartSMTPSession(String user, String pass, String smtpserv, int smtpport)
	{
		return emailOuvreSessionSMTP(user, pass, smtpserv, smtpport);
	}

	public static WDBooleen emailStartSMTPSession(String user, String pass, String smtpserv)
	{
		return emailOuvreSessionSMTP(user, pass, smtpserv);
	}

	public static WDBooleen emailStartSMTPSession(String user, String smtpserv, int smtpport)
	{
		return emailOuvreSessionSMTP(user, smtpserv, smtpport);
	}

	public static WDBooleen emailStartSMTPSession(String user, String smtpserv)
	{
		return emailOuvreSessionSMTP(user, smtpserv);
	}

	public static WDBooleen emailOuvreSessionPOP3(String user, String pass, String popserv, int popport)
	{
		EnDehors.setValeur(true);
		Erreur.setValeur(0);
		lastErrorMessage = "";
		boolean ok = openStore(popserv, popport, user, pass);
		noteError();
		return new WDBooleen(ok);
	}

	public static WDBooleen emailOuvreSessionPOP3(String user, String pass, String popserv)
	{
		return emailOuvreSessionPOP3(user, pass, popserv, 110);
	}

	public static WDBooleen emailStartPOP3Session(String user, String pass, String popserv, int popport)
	{
		return emailOuvreSessionPOP3(user, pass, popserv, popport);
	}

	public static WDBooleen emailStartPOP3Session(String user, String pass, String popserv)
	{
		return emailOuvreSessionPOP3(user, pass, popserv);
	}

	// Clears every message variable before reading or after a reset request
	private static void resetState()
	{
		AccuseReception.setValeur(false);
		ConfirmationLecture.setValeur(false);
		AdresseExpediteur.setValeur("");
		Attache = new TableauEmail(1, new int[]   { 0 }, 0, 19);
		AttacheContentDescription = new TableauEmail(1, new int[]   { 0 }, 0, 19);
		AttacheContentType = new TableauEmail(1, new int[]   { 0 }, 0, 19);
		Categorie.setValeur("");
		Cc = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		Cci = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		Bcc = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		Confidentialite.setValeur(0);
		DateReception.setValeur("");
		Destinataire = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		EnDehors.setValeur(false);
		Erreur.setValeur(0);
		Expediteur = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		HTML.setValeur("");
		IdentifiantAttache = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		Message.setValeur("");
		NbAttache.setValeur(0);
		NbCc.setValeur(0);
		NbCci.setValeur(0);
		NbBcc.setValeur(0);
		NbDestinataire.setValeur(0);
		Priorite.setValeur(100);
		Source.setValeur("");
		Sujet.setValeur("");
		TexteBrut.setValeur("");
		MessageID.setValeur("");
		Reference.setValeur("");
		currentMessage = null;
		attachmentParts = null;
	}

	public static WDBooleen emailEnvoieMessage(String user, int options)
	{
		EnDehors.setValeur(true);
		Erreur.setValeur(0);
		lastErrorMessage = "";

		boolean isAck = (options & 1) == 1;
		boolean isConfirm = (options & 2) == 2;

		Transport transport = getConnectedTransport(user, WDMSG.getMessage(stringTable[13]));
		if (transport == null)
		{
			return new WDBooleen(false);
		}

		EmailMessage mailMessage = new EmailMessage(mailSession, isAck, isConfirm);
		boolean ok = true;

		for (int action = 1; (ok == true) && (action <= 5); ++action)
		{
			switch(action)
			{
				case 1:
					ok = addRecipients(mailMessage);
					break;
				case 2:
					ok = setSender(mailMessage);
					break;
				case 3:
					ok = addCcRecipients(mailMessage);
					break;
				case 4:
					ok = addBccRecipients(mailMessage);
					break;
				case 5:
					ok = setBody(mailMessage);
					break;
				default:
					ok = false;
			}
		}

		try
		{
			if (ok == true)
			{
				mailMessage.setSubject(Sujet.getString());
				mailMessage.saveChanges();
				transport.sendMessage(mailMessage, mailMessage.getAllRecipients());
			}
		}
		catch (MessagingException ex)
		{
			Erreur.setValeur(2);

			Exception next = ex.getNextException();
			if (next != null)
			{
				lastErrorMessage = next.getMessage();
				noteError();
				return new WDBooleen(false);
			}

			lastErrorMessage = ex.getMessage();
			noteError();
			return new WDBooleen(false);
		}

		noteError();
		return new WDBooleen(ok);
	}

	public static WDBooleen emailEnvoieMessage(String user)
	{
		return emailEnvoieMessage(user, 0);
	}

	public static WDBooleen emailSendMessage(String user, int options)
	{
		return emailEnvoieMessage(user, options);
	}

	public static WDBooleen emailSendMessage(String user)
	{
		return emailEnvoieMessage(user);
	}

	public static WDChaine emailMsgErreur(int err)
	{
		String errMsg = "";

		switch(err)
		{
			case 0:
				errMsg = "";
				break;

			case 2:
				errMsg = lastErrorMessage;
				break;

			case 3:
				errMsg = WDMSG.getFormattedMessage(stringTable[59]);
				break;

			case 11:
			case 55:
				errMsg = WDMSG.getFormattedMessage(stringTable[56]);
				break;

			case 51:
				errMsg = WDMSG.getFormattedMessage(stringTable[61]);
				break;

			case 53:
				errMsg = WDMSG.getFormattedMessage(stringTable[51]);
				break;

			case 57:
				errMsg = WDMSG.getFormattedMessage(stringTable[55]);
				break;

			case 60:
				errMsg = WDMSG.getFormattedMessage(stringTable[57]);
				break;

			case 63:
				errMsg = WDMSG.getFormattedMessage(stringTable[58]);
				break;

			case 64:
				errMsg = WDMSG.getFormattedMessage(stringTable[53]);
				break;

			case 66:
				errMsg = WDMSG.getMessageWith2Args(stringTable[62], WDMSG.getLabel(stringTable[50]), WDMSG.getLabel(stringTable[54]));
				break;

			case 69:
				errMsg = WDMSG.getFormattedMessage(stringTable[52]);
				break;

			case 11001:
				errMsg = WDMSG.getFormattedMessage(stringTable[60]);
				break;

			default:
				errMsg = "";
				break;
		}

		if (errMsg == null)
		{
			errMsg = "";
		}

		return new WDChaine(errMsg);
	}

	public static WDChaine emailMsgError(int err)
	{
		return emailMsgErreur(err);
	}

	public static void emailRAZ()
	{
		resetState();
	}

	public static void emailReset()
	{
		emailRAZ();
	}

	public static WDEntier emailNbMessage(String user)
	{
		Erreur.setValeur(0);

		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[31]));

		try
		{
			int nb = msgFolder.getMessageCount();
			return new WDEntier(nb);
		}
		catch (MessagingException ex)
		{
			Erreur.setValeur(2);

			Exception next = ex.getNextException();
			if (next != null)
			{
				lastErrorMessage = next.getMessage();
				return new WDEntier(-1);
			}

			lastErrorMessage = ex.getMessage();
			return new WDEntier(-1);
		}
	}

	public static WDBooleen emailLitPremier(String user)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[22]));

		resetState();
		WDEntier refIndex = (WDEntier)messageIndexes.get(user.toLowerCase());
		refIndex.setValeur(1);

		return new WDBooleen(readMessage(msgFolder, refIndex, false));
	}

	public static WDBooleen emailReadFirst(String user)
	{
		return emailLitPremier(user);
	}

	public static WDBooleen emailLitSuivant(String user)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[36]));
		WDEntier refIndex = (WDEntier)messageIndexes.get(user.toLowerCase());

		if (EnDehors.getBoolean() == false)
		{
			resetState();
			refIndex.opInc();
			return new WDBooleen(readMessage(msgFolder, refIndex, false));
		}

		resetState();
		refIndex.setValeur(1);
		return new WDBooleen(readMessage(msgFolder, refIndex, false));
	}

	public static WDBooleen emailReadNext(String user)
	{
		return emailLitSuivant(user);
	}

	public static WDBooleen emailLitDernier(String user)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[8]));

		resetState();
		try
		{
			int lastMsg = msgFolder.getMessageCount();
			WDEntier refIndex = (WDEntier)messageIndexes.get(user.toLowerCase());
			refIndex.setValeur(lastMsg);
			return new WDBooleen(readMessage(msgFolder, refIndex, false));
		}
		catch (MessagingException ex)
		{
			Erreur.setValeur(2);

			Exception next = ex.getNextException();
			if (next != null)
			{
				lastErrorMessage = next.getMessage();
				return new WDBooleen(false);
			}

			lastErrorMessage = ex.getMessage();
			return new WDBooleen(false);
		}
	}

	public static WDBooleen emailReadLast(String user)
	{
		return emailLitDernier(user);
	}

	public static WDBooleen emailLitPrecedent(String user)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[24]));

		resetState();
		WDEntier refIndex = (WDEntier)messageIndexes.get(user.toLowerCase());

		if (EnDehors.getBoolean() == false)
		{
			refIndex.opDec();
			return new WDBooleen(readMessage(msgFolder, refIndex, false));
		}

		return new WDBooleen(true);
	}

	public static WDBooleen emailReadPrevious(String user)
	{
		return emailLitPrecedent(user);
	}

	public static WDBooleen emailLitEntetePremier(String user)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[9]));

		resetState();
		WDEntier refIndex = (WDEntier)messageIndexes.get(user.toLowerCase());
		refIndex.setValeur(1);

		return new WDBooleen(readMessage(msgFolder, refIndex, true));
	}

	public static WDBooleen emailReadFirstHeader(String user)
	{
		return emailLitEntetePremier(user);
	}

	public static WDBooleen emailLitEnteteSuivant(String user)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[21]));
		WDEntier refIndex = (WDEntier)messageIndexes.get(user.toLowerCase());

		if (EnDehors.getBoolean() == false)
		{
			resetState();
			refIndex.opInc();
			return new WDBooleen(readMessage(msgFolder, refIndex, true));
		}

		resetState();
		refIndex.setValeur(1);
		return new WDBooleen(readMessage(msgFolder, refIndex, true));
	}

	public static WDBooleen emailReadNextHeader(String user)
	{
		return emailLitEnteteSuivant(user);
	}

	public static WDBooleen emailLitEnteteDernier(String user)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[32]));

		resetState();
		try
		{
			int lastMsg = msgFolder.getMessageCount();
			WDEntier refIndex = (WDEntier)messageIndexes.get(user.toLowerCase());
			refIndex.setValeur(lastMsg);
			return new WDBooleen(readMessage(msgFolder, refIndex, true));
		}
		catch (MessagingException ex)
		{
			Erreur.setValeur(2);

			Exception next = ex.getNextException();
			if (next != null)
			{
				lastErrorMessage = next.getMessage();
				return new WDBooleen(false);
			}

			lastErrorMessage = ex.getMessage();
			return new WDBooleen(false);
		}
	}

	public static WDBooleen emailReadLastHeader(String user)
	{
		return emailLitEnteteDernier(user);
	}

	public static WDBooleen emailLitEntetePrecedent(String user)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[11]));

		resetState();
		WDEntier refIndex = (WDEntier)messageIndexes.get(user.toLowerCase());

		if (EnDehors.getBoolean() == false)
		{
			refIndex.opDec();
			return new WDBooleen(readMessage(msgFolder, refIndex, true));
		}

		return new WDBooleen(true);
	}

	public static WDBooleen emailReadPreviousHeader(String user)
	{
		return emailLitEntetePrecedent(user);
	}

	public static WDBooleen emailSupprimeMessage(String user, int msgnum)
	{
		EnDehors.setValeur(true);
		Erreur.setValeur(0);

		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[10]));

		try
		{
			int nb = msgFolder.getMessageCount();

			if ((msgnum > 0) && (msgnum <= nb))
			{
				Message delMsg = msgFolder.getMessage(msgnum);
				delMsg.setFlag(Flags.Flag.DELETED, true);
			}
		}
		catch (MessagingException ex)
		{
			Exception next = ex.getNextException();

			Erreur.setValeur(2);

			if (next != null)
			{
				lastErrorMessage = next.getMessage();
				return new WDBooleen(false);
			}

			lastErrorMessage = ex.getMessage();
			return new WDBooleen(false);
		}

		return new WDBooleen(true);
	}

	public static WDBooleen emailSupprimeMessage(String user)
	{
		WDBooleen retVal = null;

		if (EnDehors.getBoolean() == true)
		{
			retVal = new WDBooleen(true);
		}
		else
		{
			EnDehors.setValeur(true);
			Erreur.setValeur(0);
			getOpenFolder(user, WDMSG.getMessage(stringTable[10]));

			try
			{
				if (currentMessage != null)
				{
					currentMessage.setFlag(Flags.Flag.DELETED, true);
				}
			}
			catch (MessagingException ex)
			{
				Exception next = ex.getNextException();

				Erreur.setValeur(2);

				if (next != null)
				{
					lastErrorMessage = next.getMessage();
					return new WDBooleen(false);
				}

				lastErrorMessage = ex.getMessage();
				return new WDBooleen(false);
			}

			retVal = new WDBooleen(true);
		}

		return retVal;
	}

	public static WDBooleen emailDeleteMessage(String user, int msgnum)
	{
		return emailSupprimeMessage(user, msgnum);
	}

	public static WDBooleen emailDeleteMessage(String user)
	{
		return emailSupprimeMessage(user);
	}

	public static WDBooleen emailLitMessage(String user, int msgnum)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[6]));

		resetState();
		try
		{
			Message readMsg = msgFolder.getMessage(msgnum);

			if (readMsg.isSet(Flags.Flag.DELETED))
			{
				EnDehors.setValeur(true);
				return new WDBooleen(true);
			}

			return new WDBooleen(readMessage(msgFolder, new WDEntier(msgnum), false));
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			EnDehors.setValeur(true);
			return new WDBooleen(true);
		}
		catch (MessagingException ex)
		{
			Erreur.setValeur(2);

			Exception next = ex.getNextException();
			if (next != null)
			{
				lastErrorMessage = next.getMessage();
				return new WDBooleen(false);
			}

			lastErrorMessage = ex.getMessage();
			return new WDBooleen(false);
		}
	}

	public static WDBooleen emailReadMessage(String user, int msgnum)
	{
		return emailLitMessage(user, msgnum);
	}

	public static WDBooleen emailLitEnteteMessage(String user, int msgnum)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[0]));

		resetState();
		try
		{
			Message readMsg = msgFolder.getMessage(msgnum);

			if (readMsg.isSet(Flags.Flag.DELETED))
			{
				EnDehors.setValeur(true);
				return new WDBooleen(true);
			}

			return new WDBooleen(readMessage(msgFolder, new WDEntier(msgnum), true));
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			EnDehors.setValeur(true);
			return new WDBooleen(true);
		}
		catch (MessagingException ex)
		{
			Erreur.setValeur(2);

			Exception next = ex.getNextException();
			if (next != null)
			{
				lastErrorMessage = next.getMessage();
				return new WDBooleen(false);
			}

			lastErrorMessage = ex.getMessage();
			return new WDBooleen(false);
		}
	}

	public static WDBooleen emailReadMessageHeader(String user, int msgnum)
	{
		return emailLitEnteteMessage(user, msgnum);
	}

	public static void emailFermeSession(String user)
	{
		Erreur.setValeur(0);
		closeFolder(user);
		closeTransport(user);
	}

	public static void emailCloseSession(String user)
	{
		emailFermeSession(user);
	}

	public static WDEntier emailLitTimeOut()
	{
		String timeValue = System.getProperty(stringTable[27]);
		if (timeValue != null)
		{
			WDEntier strTimeOut = new WDEntier(timeValue);
			return new WDEntier(strTimeOut.getInt() / 1000);
		}

		return new WDEntier(0x7FFFFFFF);
	}

	public static WDEntier emailGetTimeOut()
	{
		return emailLitTimeOut();
	}

	public static void emailChangeTimeOut(int time)
	{
		if (time <= 0)
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(stringTable[17], WDMSG.getMessage(stringTable[34])) + "\n" + WDMSG.getFormattedMessage(stringTable[35]));
		}

		Properties props = System.getProperties();
		props.put(stringTable[33], "" + time * 1000);
		props.put(stringTable[27], "" + time * 1000);
	}

	public static void emailSetTimeOut(int time)
	{
		emailChangeTimeOut(time);
	}

	public static WDBooleen emailSauveFichierAttache(String filename, String location)
	{
		Erreur.setValeur(0);

		if (filename.trim().equals(""))
		{
			return new WDBooleen(true);
		}

		if (attachmentParts == null)
		{
			Erreur.setValeur(55);
			return new WDBooleen(false);
		}

		for (int i = 1; i <= NbAttache.getInt(); ++i)
		{
			if (Attache.get(i).getString().equalsIgnoreCase(filename))
			{
				try
				{
					InputStream attIn = ((Part)attachmentParts.get(i - 1)).getInputStream();
					File attFile = WDAPIFichier.creerFichier(WDAPIFichier.formaterChemin(location));
					FileOutputStream fOut = new FileOutputStream(attFile);
					BufferedOutputStream outBuf = new BufferedOutputStream(fOut);
					BufferedInputStream inBuf = new BufferedInputStream(attIn);

					byte[] sBuffer = new byte[1024];
					int bytesRead;
					while ((bytesRead = inBuf.read(sBuffer)) != -1)
					{
						outBuf.write(sBuffer, 0, bytesRead);
					}

					outBuf.flush();
					outBuf.close();
					inBuf.close();
					attIn.close();
				}
				catch (Exception ex)
				{
					Erreur.setValeur(51);
					return new WDBooleen(false);
				}

				return new WDBooleen(true);
			}
		}

		Erreur.setValeur(55);
		return new WDBooleen(false);
	}

	public static WDBooleen emailSaveAttachment(String filename, String err)
	{
		return emailSauveFichierAttache(filename, err);
	}

	public static WDBooleen emailSaveAttachement(String filename, String err)
	{
		return emailSauveFichierAttache(filename, err);
	}

	public static WDEntier emailTailleMessage(String user, int msgnum)
	{
		Folder msgFolder = getOpenFolder(user, WDMSG.getMessage(stringTable[12]));
		Erreur.setValeur(0);

		try
		{
			Message msg = msgFolder.getMessage(msgnum);
			if (msg != null)
			{
				ByteArrayOutputStream fstream = new ByteArrayOutputStream();
				msg.writeTo(fstream);
				int msgSize = fstream.size();
				fstream.close();
				return new WDEntier(msgSize);
			}

			return new WDEntier(-1);
		}
		catch (IOException ex)
		{
			return new WDEntier(-1);
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			Erreur.setValeur(60);
			return new WDEntier(-1);
		}
		catch (MessagingException ex)
		{
			Erreur.setValeur(2);

			Exception next = ex.getNextException();

			if (next != null)
			{
				lastErrorMessage = next.getMessage();
				return new WDEntier(-1);
			}

			lastErrorMessage = ex.getMessage();
			return new WDEntier(-1);
		}
	}

	public static WDEntier emailTailleMessage(String user)
	{
		getOpenFolder(user, WDMSG.getMessage(stringTable[12]));
		Erreur.setValeur(0);

		try
		{
			if (currentMessage != null)
			{
				ByteArrayOutputStream fstream = new ByteArrayOutputStream();
				currentMessage.writeTo(fstream);
				int msgSize = fstream.size();
				fstream.close();
				return new WDEntier(msgSize);
			}

			Erreur.setValeur(57);
			EnDehors.setValeur(true);

			return new WDEntier(-1);
		}
		catch (IOException ex)
		{
			return new WDEntier(-1);
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			Erreur.setValeur(60);
			return new WDEntier(-1);
		}
		catch (MessagingException ex)
		{
			Erreur.setValeur(2);

			Exception next = ex.getNextException();

			if (next != null)
			{
				lastErrorMessage = next.getMessage();
				return new WDEntier(-1);
			}

			lastErrorMessage = ex.getMessage();
			return new WDEntier(-1);
		}
	}

	public static WDEntier emailMessageLength(String user, int msgnum)
	{
		return emailTailleMessage(user, msgnum);
	}

	public static WDEntier emailMessageLength(String user)
	{
		return emailTailleMessage(user);
	}

	// Tableau de la variable Email : un indice au-delà de la fin l'agrandit (Email.Destinataire[2] = ..., lecture des Cc)
	private static class TableauEmail extends WDTableauDynamique
	{
		TableauEmail(int nDimension, int[] tailles, int nDimensionCourante, int typeElement)
		{
			super(nDimension, tailles, nDimensionCourante, typeElement);
		}

		public fr.pcsoft.wdjava.framework.WDObjet get(int idx)
		{
			while (getNbElement() < idx)
			{
				ajouterElement(new WDChaine(""));
			}
			return super.get(idx);
		}

		// Affectation d'une valeur simple (Email.Destinataire = ...) : la valeur va dans le premier élément
		public void setValeur(fr.pcsoft.wdjava.framework.WDObjet p_var)
		{
			if (p_var.getValeur().isTableau())
			{
				super.setValeur(p_var);
				return;
			}
			get(1).setValeur(p_var);
		}

		// Lecture comme une valeur simple : valeur du premier élément
		public String getString()
		{
			return getNbElement() == 0 ? "" : get(1).getString();
		}
	}

	// Rend l'erreur de la dernière fonction e-mail lisible par ErreurInfo
	private static void noteError()
	{
		ErrorLogger.reset();
		if (Erreur.getInt() != 0)
		{
			String msg = emailMsgErreur(Erreur.getInt()).getString();
			ErrorLogger.setMessage(msg.equals("") ? lastErrorMessage : msg);
		}
	}

	public static void fermerSessionOuvertes()
	{
		try
		{
			if (openFolders != null)
			{
				Iterator foldersIterator = openFolders.values().iterator();
				while (foldersIterator.hasNext())
				{
					Folder currentFolder = (Folder)foldersIterator.next();
					if (currentFolder != null)
					{
						Store currentStore = currentFolder.getStore();
						currentFolder.close(true);
						currentStore.close();
					}
				}
			}

			if (openTransports != null)
			{
				Iterator transpIterator = openTransports.values().iterator();
				while (transpIterator.hasNext())
				{
					Transport currentTransp = (Transport)transpIterator.next();
					if (currentTransp != null)
					{
						currentTransp.close();
					}
				}
			}
		}
		catch (MessagingException e)
		{
		}
	}

	private static String[] stringTable =
	{
		decodeString(decodeChars("\u0016\u001aX\u001cH\u001f\u001eM0J'\u0012M\u0010i6\u0004J\u0014C6")),
			decodeString(decodeChars(":\u0019U\u001cJ6")),
			decodeString(decodeChars("2\u0003M\u0014G;\u001a\\\u001bP")),
			decodeString(decodeChars("'\u0012A\u0001\u000b;\u0003T\u0019")),
			decodeString(decodeChars(">\u0002U\u0001M#\u0016K\u0001")),
			decodeString(decodeChars("'\u0012A\u0001\u000b#\u001bX\u001cJ")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u001f\u001eM8A \u0004X\u0012A")),
			decodeString(decodeChars(" \u001aM\u0005")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u001f\u001eM1A!\u0019P\u0010V")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u001f\u001eM0J'\u0012M\u0010t!\u0012T\u001cA!")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u0000\u0002I\u0005V:\u001a\\8A \u0004X\u0012A")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u001f\u001eM0J'\u0012M\u0010t!\u0012Z\u0010@6\u0019M")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u0007\u0016P\u0019H6:\\\u0006W2\u0010\\")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u0016\u0019O\u001aM6:\\\u0006W2\u0010\\")),
			decodeString(decodeChars(">\u001eA\u0010@")),
			decodeString(decodeChars("\u001f>{*a\u001e6p9{\u001d5x!p\u00124q0")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u001d5f4p\u00076z=a")),
			decodeString(decodeChars("\u0016%k*b\u001c9z!m\u001c9")),
			decodeString(decodeChars("\u001f>{*a\u001e6p9{\u0012#m4g\u001b2")),
			decodeString(decodeChars("\u0010\u0018W\u0001A=\u0003\u0014!]#\u0012")),
			decodeString(decodeChars("\u0010\u0018W\u0001A=\u0003\u00141A \u0014K\u001cT'\u001eV\u001b")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u001f\u001eM0J'\u0012M\u0010w&\u001eO\u0014J'")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u001f\u001eM%V6\u001aP\u0010V")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u00002j&m\u001c9")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u001f\u001eM%V6\u0014\\\u0011A=\u0003")),
			decodeString(decodeChars("\u001a9{:|")),
			decodeString(decodeChars("#\u0018IF")),
			decodeString(decodeChars(">\u0016P\u0019\n#\u0018IF\n'\u001eT\u0010K&\u0003")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u0012\"z j\u000c3|&p\u001a9x!e\u001a%|")),
			decodeString(decodeChars("\u001f>{*a\u001e6p9{\u001d5}0w\u0007>w4p\u0012>k0")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u0016/i0`\u001a#| v")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u001d\u0015t\u0010W \u0016^\u0010")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u001f\u001eM0J'\u0012M\u0010`6\u0005W\u001cA!")),
			decodeString(decodeChars(">\u0016P\u0019\n \u001aM\u0005\n'\u001eT\u0010K&\u0003")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u0010\u001fX\u001bC6#P\u0018A\u001c\u0002M")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u00172u4m")),
			decodeString(decodeChars("\u0016\u001aX\u001cH\u001f\u001eM&Q:\u0001X\u001bP")),
			decodeString(decodeChars("\u0010\u0018T\u0005E=\u000e\u00146K=\u0011P\u0011A=\u0003P\u0014H")),
			decodeString(decodeChars("\u001a\u001aI\u001aV'\u0016W\u0016A")),
			decodeString(decodeChars("\u000bZt&i2\u001eUXt!\u001eV\u0007M'\u000e")),
			decodeString(decodeChars("\u000bZi\u0007M<\u0005P\u0001]")),
			decodeString(decodeChars("\u0017\u001eJ\u0005K \u001eM\u001cK=Zw\u001aP:\u0011P\u0016E'\u001eV\u001b\u0009\u0007\u0018")),
			decodeString(decodeChars("\u0001\u0012M\u0000V=Zk\u0010G6\u001eI\u0001\u0009\u0007\u0018")),
			decodeString(decodeChars("\u0018\u0012@\u0002K!\u0013J")),
			decodeString(decodeChars("\u0003\u0012K\u0006K=\u0016U")),
			decodeString(decodeChars("\u0003\u0005P\u0003E'\u0012")),
			decodeString(decodeChars("\u001f\u0018N")),
			decodeString(decodeChars("\u0000\u0012W\u0006M'\u001eO\u001cP*")),
			decodeString(decodeChars("\u001b\u001e^\u001d")),
			decodeString(decodeChars("\u0001\u0012_\u0010V6\u0019Z\u0010W")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u001f2z!q\u00012")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u00123k0w\u00002")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u0012\"m={\u0000:m%")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u0012\"z j\u000c:|&w\u00120|")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u0012#m4g\u001b2")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u001d\"t0v\u001c")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u0012\"m={\u00038iF")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u00108w;a\u000b>v;")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u001b8m0")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u00164k<p\u0006%|")),
			decodeString(decodeChars("\u0016%k*a\u001e6p9{\u00172j!m\u001d6m4m\u00012"))
	};

	// XORs each character with a repeating five-value key
	private static String decodeString(char[] data)
	{
		int index = 0;
		int length = data.length;

		while (index < length)
		{
			char xorkey;

			switch(index % 5)
			{
				case 0:
					xorkey = 0x0053;
					break;
				case 1:
					xorkey = 0x0077;
					break;
				case 2:
					xorkey = 0x0039;
					break;
				case 3:
					xorkey = 0x0075;
					break;
				default:
					xorkey = 0x0024;
					break;
			}

			data[index] ^= xorkey;
			++index;
		}

		return new String(data).intern();
	}

	private static char[] decodeChars(String input)
	{
		char[] keys = input.toCharArray();
		if (keys.length == 1)
		{
			keys[0] = (char)(keys[0] ^ 0x0024);
		}

		return keys;
	}

	private static boolean openStore(String pophost, int popport, String user, String pass)
	{
		try
		{
			Folder inbox;
			if (openFolders != null)
			{
				inbox = (Folder)openFolders.get(user.toLowerCase());
				if (inbox != null)
				{
					if ((inbox.isOpen()) && (inbox.getStore().isConnected()))
					{
						return true;
					}

					closeFolder(user.toLowerCase());
				}
			}

			Store mailStore = mailSession.getStore(stringTable[26]);
			mailStore.connect(pophost, popport, user, pass);

			if (mailStore.isConnected() == true)
			{
				if (openFolders == null)
				{
					openFolders = new HashMap();
				}

				inbox = mailStore.getDefaultFolder();
				if (inbox != null)
				{
					inbox = inbox.getFolder(stringTable[25]);
				}

				if (inbox != null)
				{
					if (!inbox.isOpen())
					{
						inbox.open(Folder.READ_WRITE);
					}

					openFolders.put(user.toLowerCase(), inbox);

					if (messageIndexes == null)
					{
						messageIndexes = new HashMap();
					}

					messageIndexes.put(user.toLowerCase(), new WDEntier(1));

					WDContexte contexte = WDAppelContexte.getContexte();
					if (contexte != null)
					{
						contexte.sessionMailOuverte();
					}

					return true;
				}

				Erreur.setValeur(3);
				return false;
			}

			Erreur.setValeur(3);
			return false;
		}
		catch (AuthenticationFailedException ex)
		{
			lastErrorMessage = ex.getMessage();
			Erreur.setValeur(63);
			return false;
		}
		catch (MessagingException ex)
		{
			Exception next = ex.getNextException();
			if (next != null)
			{
				lastErrorMessage = next.toString();
				if (next instanceof UnknownHostException)
				{
					Erreur.setValeur(11001);
					return false;
				}

				Erreur.setValeur(3);
				return false;
			}

			Erreur.setValeur(2);
			lastErrorMessage = ex.getMessage();
			return false;
		}
	}

	private static boolean openTransport(String smtphost, int smtpport, String user, String pass)
	{
		try
		{
			if (openTransports != null)
			{
				Transport transport = (Transport)openTransports.get(user.toLowerCase());
				if (transport != null)
				{
					if (transport.isConnected() == true)
					{
						return true;
					}

					closeTransport(user.toLowerCase());
				}
			}

			Transport transport = mailSession.getTransport(stringTable[7]);
			transport.connect(smtphost, smtpport, user, pass);

			if (transport.isConnected() == true)
			{
				if (openTransports == null)
				{
					openTransports = new HashMap();
				}

				openTransports.put(user.toLowerCase(), transport);

				WDContexte contexte = WDAppelContexte.getContexte();
				if (contexte != null)
				{
					contexte.sessionMailOuverte();
				}

				return true;
			}

			Erreur.setValeur(3);
			return false;
		}
		catch (AuthenticationFailedException ex)
		{
			lastErrorMessage = ex.getMessage();
			Erreur.setValeur(64);
			return false;
		}
		catch (MessagingException ex)
		{
			Exception next = ex.getNextException();
			if (next != null)
			{
				lastErrorMessage = next.toString();
				if (next instanceof UnknownHostException)
				{
					Erreur.setValeur(11001);
					return false;
				}

				Erreur.setValeur(3);
				return false;
			}

			Erreur.setValeur(2);
			lastErrorMessage = ex.getMessage();
			return false;
		}
	}

	private static void closeFolder(String mailbox)
	{
		if (openFolders == null)
		{
			return;
		}

		Folder mailboxFolder = (Folder)openFolders.get(mailbox.toLowerCase());
		if (mailboxFolder != null)
		{
			try
			{
				Store currentStore = mailboxFolder.getStore();
				if (mailboxFolder.isOpen())
				{
					mailboxFolder.close(true);
				}

				currentStore.close();
				openFolders.remove(mailbox.toLowerCase());

				if (messageIndexes != null)
				{
					messageIndexes.remove(mailbox.toLowerCase());
				}
			}
			catch (Exception ex)
			{
				Erreur.setValeur(2);
				lastErrorMessage = ex.getMessage();
			}
		}
	}

	private static void closeTransport(String user)
	{
		if (openTransports == null)
		{
			return;
		}

		Transport currentTransport = (Transport)openTransports.get(user.toLowerCase());
		if (currentTransport != null)
		{
			try
			{
				if (currentTransport.isConnected() == true)
				{
					currentTransport.close();
				}

				openTransports.remove(user.toLowerCase());
			}
			catch (Exception ex)
			{
				Erreur.setValeur(2);
				lastErrorMessage = ex.getMessage();
			}
		}
	}

	private static Transport getConnectedTransport(String user, String funcName)
	{
		if (user == null)
		{
			user = "";
		}

		Transport returnTransport = null;

		if (openTransports != null)
		{
			returnTransport = (Transport)openTransports.get(user.toLowerCase());
		}

		if ((returnTransport == null) || (!returnTransport.isConnected()))
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(stringTable[17], funcName) + "\n" + WDMSG.getMessageWithArg(stringTable[23], user));
		}

		return returnTransport;
	}

	private static Folder getOpenFolder(String user, String funcName)
	{
		if (user == null)
		{
			user = "";
		}

		Folder returnFolder = null;

		if (openFolders != null)
		{
			returnFolder = (Folder)openFolders.get(user.toLowerCase());
		}

		if ((returnFolder == null) || (!returnFolder.isOpen()))
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(stringTable[17], funcName) + "\n" + WDMSG.getMessageWithArg(stringTable[23], user));
		}

		return returnFolder;
	}

	// Le nom affiché part encodé en UTF-8, comme le corps
	private static InternetAddress utf8Address(String sAddress) throws AddressException, UnsupportedEncodingException
	{
		InternetAddress address = new InternetAddress(sAddress);
		return new InternetAddress(address.getAddress(), address.getPersonal(), "UTF-8");
	}

	private static boolean setSender(Message message)
	{
		try
		{
			if (Expediteur.getString().trim().equals(""))
			{
				WDAPIJava.lancerErreur(WDMSG.getMessage(stringTable[13]) + "\n" + WDMSG.getFormattedMessage(stringTable[30]));
				return false;
			}

			try
			{
				message.setFrom(utf8Address(Expediteur.getString()));
			}
			catch (AddressException ex)
			{
				Erreur.setValeur(69);
				return false;
			}
		}
		catch (Exception ex)
		{
			Erreur.setValeur(2);
			lastErrorMessage = ex.getMessage();
			return false;
		}

		return true;
	}

	private static boolean addRecipients(Message message)
	{
		try
		{
			if (NbDestinataire.opEgal(0))
			{
				WDAPIJava.lancerErreur(WDMSG.getMessage(stringTable[13]) + "\n" +
							WDMSG.getMessageWith2Args(stringTable[28], WDMSG.getLabel(stringTable[29]), ""));
				return false;
			}

			for (int i = 1; i <= NbDestinataire.getInt(); ++i)
			{
				String sRecipient = Destinataire.get(i).getString();
				if (sRecipient.equals(""))
				{
					Erreur.setValeur(66);
					return false;
				}

				try
				{
					Address recipAddr = utf8Address(sRecipient);
					message.addRecipient(javax.mail.Message.RecipientType.TO, recipAddr);
				}
				catch (AddressException ex)
				{
					Erreur.setValeur(69);
					return false;
				}
			}

			if (message.getRecipients(javax.mail.Message.RecipientType.TO) == null)
			{
				Erreur.setValeur(66);
				return false;
			}
		}
		catch (Exception ex)
		{
			Erreur.setValeur(2);
			lastErrorMessage = ex.getMessage();
			return false;
		}

		return true;
	}

	private static boolean addCcRecipients(Message message)
	{
		try
		{
			for (int i = 1; i <= NbCc.getInt(); ++i)
			{
				String sCcRecipient = Cc.get(i).getString();
				if (!sCcRecipient.equals(""))
				{
					try
					{
						Address recipAddr = utf8Address(sCcRecipient);
						message.addRecipient(javax.mail.Message.RecipientType.CC, recipAddr);
					}
					catch (AddressException ex)
					{
						Erreur.setValeur(69);
						return false;
					}
				}
			}
		}
		catch (Exception ex)
		{
			Erreur.setValeur(2);
			lastErrorMessage = ex.getMessage();
			return false;
		}

		return true;
	}

	private static boolean addBccRecipients(Message message)
	{
		try
		{
			for (int i = 1; i <= NbCci.getInt(); ++i)
			{
				String sBccRecipient = Cci.get(i).getString();
				if (!sBccRecipient.equals(""))
				{
					try
					{
						Address recipAddr = utf8Address(sBccRecipient);
						message.addRecipient(javax.mail.Message.RecipientType.BCC, recipAddr);
					}
					catch (AddressException ex)
					{
						Erreur.setValeur(69);
						return false;
					}
				}
			}

			for (int i = 1; i <= NbBcc.getInt(); ++i)
			{
				String sBccRecipient = Bcc.get(i).getString();
				if (!sBccRecipient.equals(""))
				{
					try
					{
						Address recipAddr = utf8Address(sBccRecipient);
						message.addRecipient(javax.mail.Message.RecipientType.BCC, recipAddr);
					}
					catch (AddressException ex)
					{
						Erreur.setValeur(69);
						return false;
					}
				}
			}
		}
		catch (Exception ex)
		{
			Erreur.setValeur(2);
			lastErrorMessage = ex.getMessage();
			return false;
		}

		return true;
	}

	private static boolean setBody(Message message)
	{
		String messageHTML = HTML.getString();
		String messageText = Message.getString();

		try
		{
			if (NbAttache.opInf(1))
			{
				if ((messageHTML.equals("")) && (!messageText.equals("")))
				{
					message.setContent(messageText, stringTable[5] + "; charset=UTF-8");
					return true;
				}
				else
				{
					if ((!messageHTML.equals("")) && (messageText.equals("")))
					{
						message.setContent(messageHTML, stringTable[3] + "; charset=UTF-8");
						return true;
					}
					else
					{
						if ((!messageHTML.equals("")) && (!messageText.equals("")))
						{
							Multipart multiPart = new MimeMultipart(stringTable[14]);
							BodyPart textPart = new MimeBodyPart();
							textPart.setContent(messageText, stringTable[5] + "; charset=UTF-8");
							BodyPart htmlPart = new MimeBodyPart();
							htmlPart.setContent(messageHTML, stringTable[3] + "; charset=UTF-8");
							multiPart.addBodyPart(textPart);
							multiPart.addBodyPart(htmlPart);
							message.setContent(multiPart);
							return true;
						}
						else
						{
							message.setContent("", stringTable[5]);
							return true;
						}
					}
				}
			}

			Multipart multiPart = new MimeMultipart(stringTable[14]);

			if (!messageText.equals(""))
			{
				BodyPart textPart = new MimeBodyPart();
				textPart.setContent(messageText, stringTable[5] + "; charset=UTF-8");
				multiPart.addBodyPart(textPart);
			}

			if (!messageHTML.equals(""))
			{
				BodyPart htmlPart = new MimeBodyPart();
				htmlPart.setContent(messageHTML, stringTable[3] + "; charset=UTF-8");
				multiPart.addBodyPart(htmlPart);
			}

			if (NbAttache.getInt() > Attache.getNbElement())
			{
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(stringTable[17], WDMSG.getMessage(stringTable[13])) + "\n" +
							WDMSG.getMessageWith4Args(stringTable[16], WDMSG.getLabel(stringTable[15]),
								NbAttache.getInt() + "", WDMSG.getLabel(stringTable[18]),
								Attache.getNbElement() + ""));
				return false;
			}

			for (int i = 1; i <= NbAttache.getInt(); ++i)
			{
				File attachment = WDAPIFichier.creerFichier(WDAPIFichier.formaterChemin(Attache.get(
									  i).getString()));
				if ((!attachment.exists()) || (!attachment.isFile()))
				{
					Erreur.setValeur(11);
					return false;
				}

				BodyPart attachmentPart = new MimeBodyPart();
				FileDataSource ds = new FileDataSource(attachment);
				attachmentPart.setDataHandler(new DataHandler(ds));
				new DataHandler(ds);
				attachmentPart.setFileName(attachment.getName());
				multiPart.addBodyPart(attachmentPart);

				if ((AttacheContentType.getNbElement() >= i) && (!AttacheContentType.get(
							i).getString().trim().equals("")))
				{
					attachmentPart.addHeader(stringTable[19], AttacheContentType.get(i).getString());
				}

				if ((AttacheContentDescription.getNbElement() >= i) &&
					(!AttacheContentDescription.get(i).getString().trim().equals("")))
				{
					attachmentPart.addHeader(stringTable[20], AttacheContentDescription.get(
												 i).getString());
				}
			}

			message.setContent(multiPart);
			return true;
		}
		catch (MessagingException ex)
		{
			Erreur.setValeur(2);
			lastErrorMessage = ex.getMessage();
			return false;
		}
	}

	// Reads the message at the index, skipping messages marked as deleted
	private static boolean readMessage(Folder currentFolder, WDEntier index, boolean isHeaderOnly)
	{
		try
		{
			Message msg = currentFolder.getMessage(index.getInt());
			while (msg.isSet(Flags.Flag.DELETED))
			{
				index.opInc();
				msg = currentFolder.getMessage(index.getInt());
			}

			if (msg == null)
			{
				Erreur.setValeur(60);
				EnDehors.setValeur(true);
				return false;
			}

			loadMessageInfo(msg, isHeaderOnly);
			currentMessage = msg;
		}
		catch (IOException ex)
		{
			Erreur.setValeur(53);
			EnDehors.setValeur(true);
			return false;
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			EnDehors.setValeur(true);
		}
		catch (Exception ex)
		{
			Erreur.setValeur(2);
			lastErrorMessage = ex.getMessage();
			EnDehors.setValeur(true);
			return false;
		}

		return true;
	}

	private static void loadMessageInfo(Message inMessage, boolean isHeaderOnly)
	throws IOException, MessagingException
	{
		if (inMessage != null)
		{
			EnDehors.setValeur(false);

			Address[] returnAddr = inMessage.getFrom();
			if ((returnAddr != null) && (returnAddr.length > 0))
			{
				InternetAddress sender = (InternetAddress)returnAddr[0];
				AdresseExpediteur.setValeur(sender.getAddress());
				Expediteur.setValeur(MimeUtility.decodeText(sender.toString()));
			}
			else
			{
				AdresseExpediteur.setValeur("");
			}

			Address[] recipList = inMessage.getRecipients(javax.mail.Message.RecipientType.CC);
			if ((recipList != null) && (recipList.length > 0))
			{
				for (int i = 0; i < recipList.length; ++i)
				{
					Cc.get(i + 1).setValeur(MimeUtility.decodeText(recipList[i].toString()));
				}

				NbCc.setValeur(recipList.length);
			}

			recipList = inMessage.getRecipients(javax.mail.Message.RecipientType.TO);
			if ((recipList != null) && (recipList.length > 0))
			{
				for (int i = 0; i < recipList.length; ++i)
				{
					Destinataire.get(i + 1).setValeur(MimeUtility.decodeText(recipList[i].toString()));
				}

				NbDestinataire.setValeur(recipList.length);
			}

			Sujet.setValeur(inMessage.getSubject());
			DateReception.setValeur(inMessage.getSentDate() != null ? inMessage.getSentDate().toString() : "");

			if (isHeaderOnly == false)
			{
				String[] ackCheck = inMessage.getHeader(stringTable[42]);
				AccuseReception.setValeur((ackCheck != null) && (ackCheck.length > 0));

				String[] confCheck = inMessage.getHeader(stringTable[41]);
				ConfirmationLecture.setValeur((confCheck != null) && (confCheck.length > 0));

				String[] headerVal = inMessage.getHeader(stringTable[47]);
				if ((headerVal != null) && (headerVal.length > 0))
				{
					if (headerVal[0].equalsIgnoreCase(stringTable[45]))
					{
						Confidentialite.setValeur(2);
					}
					else if (headerVal[0].equalsIgnoreCase(stringTable[44]))
					{
						Confidentialite.setValeur(1);
					}
					else if (headerVal[0].equalsIgnoreCase(stringTable[37]))
					{
						Confidentialite.setValeur(3);
					}
					else
					{
						Confidentialite.setValeur(0);
					}
				}

				headerVal = inMessage.getHeader(stringTable[43]);
				if ((headerVal != null) && (headerVal.length > 0))
				{
					Categorie.setValeur(headerVal[0]);
				}

				headerVal = inMessage.getHeader(stringTable[49]);
				if ((headerVal != null) && (headerVal.length > 0))
				{
					Reference.setValeur(headerVal[0]);
				}

				headerVal = inMessage.getHeader(stringTable[40]);
				if ((headerVal != null) && (headerVal.length > 0))
				{
					if (headerVal[0].equalsIgnoreCase("1"))
					{
						Priorite.setValeur(200);
					}
					else if (headerVal[0].equalsIgnoreCase("5"))
					{
						Priorite.setValeur(0);
					}
					else
					{
						Priorite.setValeur(100);
					}
				}
				else
				{
					headerVal = inMessage.getHeader(stringTable[39]);
					if ((headerVal != null) && (headerVal.length > 0))
					{
						if (headerVal[0].equalsIgnoreCase(stringTable[48]))
						{
							Priorite.setValeur(200);
						}
						else if (headerVal[0].equalsIgnoreCase(stringTable[46]))
						{
							Priorite.setValeur(0);
						}
						else
						{
							Priorite.setValeur(100);
						}
					}
					else
					{
						headerVal = inMessage.getHeader(stringTable[38]);
						if ((headerVal != null) && (headerVal.length > 0))
						{
							if (headerVal[0].equalsIgnoreCase(stringTable[48]))
							{
								Priorite.setValeur(200);
							}
							else if (headerVal[0].equalsIgnoreCase(stringTable[46]))
							{
								Priorite.setValeur(0);
							}
							else
							{
								Priorite.setValeur(100);
							}
						}
					}
				}

				if (inMessage.getContent() instanceof Multipart)
				{
					parseMultipart((Multipart)inMessage.getContent());
				}
				else
				{
					parsePart(inMessage);
				}

				MessageID.setValeur(((MimeMessage)inMessage).getMessageID());
			}
		}
	}

	private static void parsePart(Part p)
	throws MessagingException, IOException
	{
		String disposeVal = p.getDisposition();
		String contentType = p.getContentType();

		if (disposeVal == null)
		{
			if (contentType.startsWith(stringTable[3]))
			{
				try
				{
					String htmlText = p.getContent().toString();
					Message.setValeur(Message.getString() + htmlText);
					HTML.setValeur(HTML.getString() + htmlText);
				}
				catch (UnsupportedEncodingException ex)
				{
				}
			}
			else if (contentType.startsWith(stringTable[5]))
			{
				try
				{
					String plainText = p.getContent().toString();
					Message.setValeur(Message.getString() + plainText);
					TexteBrut.setValeur(TexteBrut.getString() + plainText);
				}
				catch (UnsupportedEncodingException ex)
				{
				}
			}
			else if (contentType.startsWith(stringTable[4]))
			{
				Multipart multiPart = (Multipart)p.getContent();
				int numParts = multiPart.getCount();
				for (int i = 0; i < numParts; ++i)
				{
					parsePart(multiPart.getBodyPart(i));
				}
			}
			else
			{
				saveAttachment(p);
			}
		}
		else if ((disposeVal.equalsIgnoreCase(stringTable[2])) ||
				 (disposeVal.equalsIgnoreCase(stringTable[1])))
		{
			saveAttachment(p);
		}
	}

	private static void parseMultipart(Multipart p)
	throws MessagingException, IOException
	{
		int numParts = p.getCount();
		for (int i = 0; i < numParts; ++i)
		{
			parsePart(p.getBodyPart(i));
		}
	}

	private static void saveAttachment(Part p)
	throws MessagingException, IOException
	{
		if (attachmentParts == null)
		{
			attachmentParts = new ArrayList();
		}

		attachmentParts.add(p);

		NbAttache.opInc();
		Attache.get(NbAttache.getInt()).setValeur(p.getFileName());

		try
		{
			if (((MimeBodyPart)p).getContentID() != null)
			{
				IdentifiantAttache.get(NbAttache.getInt()).setValeur(
					((MimeBodyPart)p).getContentID());
			}
			else
			{
				IdentifiantAttache.get(NbAttache.getInt()).setValeur("");
			}
		}
		catch (ClassCastException ex)
		{
		}

		AttacheContentType.get(NbAttache.getInt()).setValeur(p.getContentType());

		if (p.getDescription() != null)
		{
			AttacheContentDescription.get(NbAttache.getInt()).setValeur(p.getDescription());
		}
		else
		{
			AttacheContentDescription.get(NbAttache.getInt()).setValeur("");
		}
	}

	static
	{
		AccuseReception = new WDBooleen();
		ConfirmationLecture = new WDBooleen();
		AdresseExpediteur = new WDChaine();
		Attache = new TableauEmail(1, new int[]   { 0 }, 0, 19);
		Categorie = new WDChaine();
		Cc = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		Cci = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		Bcc = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		Confidentialite = new WDEntier(0);
		DateReception = new WDChaine();
		Destinataire = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		EnDehors = new WDBooleen();
		Erreur = new WDEntier();
		Expediteur = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		HTML = new WDChaine("");
		IdentifiantAttache = new TableauEmail(1, new int[]   { 1 }, 0, 19);
		Message = new WDChaine();
		Message_2 = Message;
		NbAttache = new WDEntier();
		NbCc = new WDEntier();
		NbCci = new WDEntier();
		NbBcc = new WDEntier();
		NbDestinataire = new WDEntier();
		Priorite = new WDEntier(100);
		Source = new WDChaine();
		Sujet = new WDChaine();
		AttacheContentType = new TableauEmail(1, new int[]   { 0 }, 0, 19);
		AttacheContentDescription = new TableauEmail(1, new int[]   { 0 }, 0, 19);
		MessageID = new WDChaine("");
		Reference = new WDChaine("");
		TexteBrut = new WDChaine("");
		mailSession = Session.getInstance(System.getProperties(), null);
		lastErrorMessage = "";
		openFolders = null;
		openTransports = null;
		messageIndexes = null;
		currentMessage = null;
		attachmentParts = null;
	}

	static public int counter = 0;
}
