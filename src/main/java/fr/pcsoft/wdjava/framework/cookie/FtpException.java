package fr.pcsoft.wdjava.framework.cookie;

/**
 * Erreur renvoyée par le serveur FTP (réponse inattendue ou entrée introuvable).
 */
public class FtpException extends Exception
{
	public FtpException(String message)
	{
		super(message);
	}
}
