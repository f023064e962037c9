package fr.pcsoft.wdjava.framework.cookie;

/**
 * Analyseur d'une ligne de la liste renvoyée par la commande LIST (format Unix ou DOS).
 */
public interface CookieParser
{
	/**
	 * This tells which line format the parser reads.
	 */
	boolean isNetscapeFormat();

	/**
	 * @param pCookie nom de l'entrée déjà connu, ou null pour le lire dans la ligne
	 * @param pLine ligne de la liste
	 * @return l'entrée, ou null si la ligne n'est pas reconnue
	 */
	Cookie parseCookie(String pCookie, String pLine);
}
