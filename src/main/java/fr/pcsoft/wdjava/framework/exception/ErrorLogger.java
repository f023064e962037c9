package fr.pcsoft.wdjava.framework.exception;

/**
 * Mémorise la dernière erreur non fatale d'une fonction WLangage (fonction, message, détail),
 * lue ensuite par ErreurInfo.
 */
public class ErrorLogger
{
	private static String contexte = "";
	private static String message = "";
	private static String detail = "";

	/**
	 * Efface l'erreur mémorisée (appelé au début de chaque fonction).
	 */
	public static void reset()
	{
		contexte = "";
		message = "";
		detail = "";
	}

	/**
	 * Nom de la fonction WLangage en erreur.
	 */
	public static void setContext(String psContexte)
	{
		contexte = (psContexte == null ? "" : psContexte);
	}

	/**
	 * Message de l'erreur.
	 */
	public static void setMessage(String psMessage)
	{
		message = (psMessage == null ? "" : psMessage);
	}

	/**
	 * Détail de l'erreur (message système).
	 */
	public static void setDetail(String psDetail)
	{
		detail = (psDetail == null ? "" : psDetail);
	}

	public static String getContext()
	{
		return contexte;
	}

	public static String getMessage()
	{
		return message;
	}

	public static String getDetail()
	{
		return detail;
	}
}
