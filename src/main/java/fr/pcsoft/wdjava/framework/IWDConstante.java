package fr.pcsoft.wdjava.framework;

/**
 * Constantes WLangage partagees par le framework.<br>
 */
public interface IWDConstante {
	/**
	 * Separateur qui encadre la valeur d'un lien (gLien) dans une chaine.
	 */
	String SEPARATEUR_LIEN = "\u0001";
	/**
	 * Separateur des liens recherche dans les lignes des champs liste (meme valeur que le separateur gLien).
	 */
	String SEPARATEUR_GLIEN = SEPARATEUR_LIEN;
	/**
	 * Valeur retournee par fLitLigne en fin de fichier (constante EOT).
	 */
	String FIN_FICHIER = "\u001a";
}
