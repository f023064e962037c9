package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.exception.ErrorLogger;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.info.WDInfoVersion;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Classe regroupant les fonctions de l'API STD permettant d'interagir avec les autres exécutables.<br>
 * 
 */
public class WDAPIExe
{
	private static String[]	encodedStrings	= {
		xorDecode(toXorChars("!<S\u001f\u00964!D9\u0010-6S")),
		xorDecode(toXorChars("!<S\u001b\u001a67_\"\u0011")),
		xorDecode(toXorChars("17S?Q -D")),
		xorDecode(toXorChars("!<S\u0003\u0010)")),
		xorDecode(toXorChars("\u0000\u0000s\u0001\u001e*'S")),
		xorDecode(toXorChars("\u0008%X.\u001a\u00054F!\u0016")),
		xorDecode(toXorChars("\u0001\u0016d\u0012-\u0001\u0014i\u00041\u0001\u001c\u007f\u001e+\u0005\nb")),
		xorDecode(toXorChars("\u0001\u0016d\u00123\u0005\nu\u00082\u0001\nb")),

	};

	/**
	 * Retourne des informations sur l'application en cours d'exécution.
	 * 
	 * @param param1
	 *           L'information demandée.
	 * @return "" en cas d'erreur
	 */
	public static WDChaine exeInfo(String param1)
	{	
		if (param1.equalsIgnoreCase(encodedStrings[3]))
		{
			if (WDAppelContexte.getContexte() != null)
			{
				return new WDChaine(WDAppelContexte.getContexte().getJar());
			}
		}
		else if (param1.equalsIgnoreCase(encodedStrings[1]))
		{
			return new WDChaine(WDInfoVersion.getNumeroVersion());
		}
		else if (param1.equalsIgnoreCase(encodedStrings[0]))
		{
			return new WDChaine(System.getProperty(encodedStrings[2]));
		}
		return new WDChaine("");
	}

	/**
	 * Lance une autre application.
	 * 
	 * @param param1
	 *           Programme à lancer et ses éventuels arguments.
	 * @param param2
	 *           Non utilisé.
	 * @param param3
	 *           Mode d'attente :
	 *           1 : attendre la fin du programme.
	 *           2 : attendre la fin du programme et retourner son code de fin (1 si ce code vaut 0).
	 *           Autre valeur : ne pas attendre la fin.
	 *           
	 * @param param4
	 *           Répertoire de travail du programme lancé ("" pour ne pas en fixer).
	 * 
	 * @return 0 si le lancement a échoué.
	 */
	public static WDEntier lanceAppli(String param1, int param2, int param3, String param4)
	{
		return new WDEntier(runProcess(param1, param3, param4, WDMSG.getMessage(encodedStrings[5])));
	}

	public static WDEntier lanceAppli(String param1, int param2, int param3)
	{
		return lanceAppli(param1, param2, param3, "");
	}

	public static WDEntier lanceAppli(String param1, int param2)
	{
		return lanceAppli(param1, param2, 0, "");
	}

	public static WDEntier lanceAppli(String param1)
	{
		return lanceAppli(param1, 1, 0, "");
	}

	/**
	 * Lancer un programme ou une application.
	 * 
	 * @param param1
	 *            Nom du programme à lancer et ses éventuels arguments
	 * @param param2
	 *            Non utilisé.
	 * @param param3
	 *            true pour attendre la fin du programme, false sinon.
	 * @param param4
	 *            Répertoire de travail du programme lancé ("" pour ne pas en fixer).
	 * @return true si le lancement du programme s'est bien passé, false sinon.
	 */
	public static WDBooleen ddeLance(String param1, int param2, boolean param3, String param4)
	{
		int nFlag = 0;
		if (param3)
			nFlag = 1;
		return new WDBooleen(runProcess(param1, nFlag, param4, WDMSG.getMessage(encodedStrings[4])));
	}

	public static WDBooleen ddeLance(String param1, int param2, boolean param3)
	{
		return ddeLance(param1, param2, param3, "");
	}

	public static WDBooleen ddeLance(String param1, int param2)
	{
		return ddeLance(param1, param2, false, "");
	}

	public static WDBooleen ddeLance(String param1)
	{
		return ddeLance(param1, 1, false, "");
	}

	/**
	 * Lance le processus et, selon le mode, attend sa fin.
	 * 
	 * @return 0 si le processus ne s'est pas lancé, sinon 1 ou, en mode 2, son code de fin (1 si ce code vaut 0).
	 */
	private static int runProcess(String filename, int flag, String pathWorkingDirectory, String paramMethode)
	{
		ErrorLogger.reset();
		int		iRetour	= 0;
		File f = null;
		
		if (pathWorkingDirectory != null && !pathWorkingDirectory.equals(""))
		{
			f = WDAPIFichier.creerFichier(WDAPIFichier.formaterChemin(pathWorkingDirectory));
			if (!f.exists() || !f.isDirectory())
			{
				ErrorLogger.setContext(paramMethode);
				ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[7], filename) + "\n" + WDMSG.getFormattedMessage(encodedStrings[6]));
				return 0;
			}
		}
		
		Process p = null;
		try
		{
			// les sorties du programme ne sont pas lues : elles sont écartées pour qu'il ne bloque pas
			final StringTokenizer st = new StringTokenizer(filename);
			final String[] commande = new String[st.countTokens()];
			for (int i = 0; i < commande.length; i++)
				commande[i] = st.nextToken();
			p = new ProcessBuilder(commande).directory(f).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			switch (flag)
			{
			default:
				iRetour = 1;
				break;
			case 1:
				p.waitFor();
				iRetour = 1;
				break;
			case 2:
				p.waitFor();
				iRetour = p.exitValue();
				if (iRetour == 0)
					iRetour = 1;
				break;
			}
		}
		catch (Exception e)
		{
			ErrorLogger.setContext(paramMethode);
			ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[7], filename) + "\n" + e.getLocalizedMessage());
			iRetour = 0;
		}
		return iRetour;
	}

	private static char[] toXorChars(String param)
	{
		char[] chars = param.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x7F;
		return chars;
	}

	// Déchiffrement des chaînes constantes de la classe
	private static java.lang.String xorDecode(char[] chars)
	{
		int i = 0;
		for (int l = chars.length; i < l; i++)
		{
			switch (i % 5)
			{
			case 0:
				chars[i] ^= 0x44;
				break;
			case 1:
				chars[i] ^= 0x44;
				break;
			case 2:
				chars[i] ^= 0x36;
				break;
			case 3:
				chars[i] ^= 0x4D;
				break;
			default:
				chars[i] ^= 0x7F;
			}
		}
		return new String(chars).intern();
	}
}
