package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;

/**
 * Base des objets d'accès aux données manipulés comme des valeurs WLangage :
 * fichiers et requêtes HF, rubriques, connexions, paramètres de requête.<br/>
 * Chaque sous-classe donne ses propriétés (..Source, ..Utilisateur, ..Filtre...) et les messages
 * d'erreur de propriété interdite qui la concernent.
 */
public abstract class WDDataAccess extends WDObjet {

	/**
	 * @return le message de l'erreur levée quand on affecte une propriété que l'objet n'a pas.
	 */
	public abstract String getMessageAccesPropieteInterdite(String propriete);

	/**
	 * @return le message de l'erreur levée quand on lit une propriété que l'objet n'a pas.
	 */
	public abstract String getMessageLecturePropieteInterdite(String propriete);

	/**
	 * Accès à un élément (propriété) que l'objet n'a pas : lève l'erreur de propriété interdite.
	 */
	public WDObjet getElement(String propriete) {
		WDAPIJava.lancerErreur(getMessageLecturePropieteInterdite(propriete));
		return null;
	}
}
