package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * <u><b>Classe</b> :</u> WDResDef_fr<br/>
 * Les textes courts (noms des fonctions WLangage, libellés des messages) lus par WDMSG.getMessage : texte brut, apostrophe simple (français).<br/>
 */
public class WDResDef_fr extends ListResourceBundle {

	static final Object[][] contents = {
		// A1 : valeurs, tableaux, classes
		{ "ERR_CHARSET", "Extraction par jeu de caractères non disponible sur ce type." },
		{ "ERR_ELEMENT_SIMPLE", "Une variable simple n'a pas d'élément." },
		{ "ERR_MAUVAISE_PROPRIETE", "Cette propriété n'est pas disponible sur une variable simple." },
		{ "ERR_CALLBACK_RESULTAT", "La procédure de comparaison doit renvoyer une valeur." },
		{ "TYPE_REEL", "Réel" },
		{ "TYPE_MONETAIRE", "Monétaire" },
		{ "TYPE_DATE", "Date" },
		{ "TYPE_HEURE", "Heure" },
		{ "TYPE_DATEHEURE", "DateHeure" },
		{ "TableauAjoute", "TableauAjoute" },
		{ "TableauCherche", "TableauCherche" },
		{ "TableauCopie", "TableauCopie" },
		{ "TableauInfo", "TableauInfo" },
		{ "TableauInsère", "TableauInsère" },
		{ "TableauOccurrence", "TableauOccurrence" },
		{ "TableauSupprime", "TableauSupprime" },
		{ "TableauSupprimeTout", "TableauSupprimeTout" },
		{ "TableauTrie", "TableauTrie" },
		{ "DateDifférence", "DateDifférence" },
		{ "DateVersChaîne", "DateVersChaîne" },
		{ "DateVersEntier", "DateVersEntier" },
		{ "DateVersJour", "DateVersJour" },
		{ "DateVersJourEnLettre", "DateVersJourEnLettre" },
		{ "DateVersNuméroDeSemaine", "DateVersNuméroDeSemaine" },
		{ "EntierVersHeure", "EntierVersHeure" },
		{ "HeureDifférence", "HeureDifférence" },
		{ "HeureVersChaîne", "HeureVersChaîne" },
		{ "HeureVersEntier", "HeureVersEntier" },
		// fin
	};

	public Object[][] getContents() {
		return contents;
	}
}
