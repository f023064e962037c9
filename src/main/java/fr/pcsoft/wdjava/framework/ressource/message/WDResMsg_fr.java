package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * <u><b>Classe</b> :</u> WDResMsg_fr<br/>
 * Les messages (modèles MessageFormat : {0}, {1}... ; apostrophe doublée) lus par WDMSG.getFormattedMessage et getMessageWith*Args (français).<br/>
 */
public class WDResMsg_fr extends ListResourceBundle {

	static final Object[][] contents = {
		{ "ERR_CONVERSION", "Conversion du type {0} vers le type {1} impossible." },
		{ "ERR_OPERATEUR", "Opérateur {0} interdit entre {1} et {2}." },
		{ "ERR_PROPRIETE", "La propriété {0} n''est pas disponible sur le type {1}." },
		{ "ERR_INDICE", "L''élément de type {0} n''est pas un tableau : indice {1} impossible." },
		{ "ERR_ACCES_BASE", "Erreur d''accès à la base de données." },
		{ "ERR_DERNIER_PCODE", "Dernier traitement exécuté : {0}" },
		{ "ERR_FONCTION", "Erreur dans la fonction {0}." },
		{ "ERR_NB_PARAMETRES", "La procédure {0} attend {1} paramètre(s) et en a reçu {2}." },
		{ "ERR_INDIRECTION", "L''élément {0} est inconnu ou invalide." },
		{ "ERR_INDIRECTION_VIDE", "Indirection impossible : le nom de l''élément est vide." },
		{ "ERR_EXCEPTION", "Exception : {0}" },
		// A1 : valeurs, tableaux, classes
		{ "ERR_NULL_INTERDIT", "La valeur Null n''est pas disponible sur le type {0}." },
		{ "ERR_OPERATEUR_INC", "L''opérateur ++ n''est pas disponible sur ce type." },
		{ "ERR_OPERATEUR_DEC", "L''opérateur -- n''est pas disponible sur ce type." },
		{ "ERR_DIVISION_ZERO", "Division par 0." },
		{ "ERR_VOID_AFFECTATION", "Affectation impossible : la variable n''a pas de type." },
		{ "ERR_VARIABLE_NON_INITIALISEE", "La variable {0} n''est pas initialisée." },
		{ "ERR_VOID_PROPRIETE", "Une variable non initialisée n''a pas de propriété." },
		{ "ERR_CREATION_OBJET", "Impossible de créer l''élément du tableau." },
		{ "ERR_TABLEAU_PROPRIETE", "Cette propriété n''est pas disponible sur un tableau." },
		{ "ERR_TABLEAU_AFFECTATION_DIM", "Affectation impossible : le tableau a {0} dimension(s), {1} indice(s) donné(s)." },
		{ "ERR_TABLEAU_AFFECTATION", "Affectation d''une valeur à un tableau impossible." },
		{ "ERR_TABLEAU_INDICE", "Indice invalide dans la dimension {0} : le tableau a {1} élément(s), indice demandé : {2}." },
		{ "ERR_CLASSE_SANS_CONSTRUCTEUR", "La classe des éléments du tableau n''a pas de constructeur sans paramètre." },
		{ "ERR_COPIE_TABLEAU_FIXE", "Copie impossible depuis un tableau fixe." },
		{ "ERR_COPIE_TYPE_DIFFERENT", "Copie impossible : les éléments des deux tableaux sont de types différents." },
		{ "ERR_COPIE_DIMENSION", "Copie impossible : les deux tableaux n''ont pas le même nombre de dimensions." },
		{ "ERR_TRI_CALLBACK_DIMENSION", "Le tri par procédure n''est possible que sur un tableau à une dimension." },
		{ "ERR_TRI_TABLEAU_CLASSE", "Un tableau de classes se trie sur ses membres." },
		{ "ERR_TRI_DIMENSION", "Le tri n''est possible que sur un tableau à une ou deux dimensions." },
		{ "ERR_TABLEAU_UNE_DIMENSION", "Opération possible uniquement sur un tableau à une dimension." },
		{ "ERR_MEMBRE_INEXISTANT", "Le membre {0} n''existe pas dans la classe {1}." },
		{ "ERR_TRI_CLASSE_DIMENSION", "Le tri sur les membres n''est possible que sur un tableau à une dimension." },
		{ "ERR_MEMOIRE_INSUFFISANTE", "Mémoire insuffisante pour allouer le tableau." },
		{ "ERR_LIBERATION_TABLEAU", "Seul un tableau dynamique peut être libéré." },
		{ "ERR_REDIMENSION_DIMENSION", "Redimensionnement impossible : le nombre de dimensions est différent." },
		{ "ERR_TABLEAU_FIXE", "Opération impossible sur un tableau fixe." },
		{ "ERR_OPERATION_IMPOSSIBLE", "Opération impossible {0}" },
		{ "ERR_REDIMENSION_TABLEAU_FIXE", "Un tableau fixe ne peut pas être redimensionné." },
		{ "ERR_TABLEAU_NON_ALLOUE", "Le tableau dynamique n''est pas alloué." },
		{ "ERR_TABLEAU_LIBERE", "Le tableau dynamique a été libéré." },
		{ "ERR_AFFECTATION_CLASSE", "Affectation impossible : les deux objets ne sont pas de la même classe." },
		{ "ERR_CLASSE_ELEMENT", "Accès à un élément impossible sur un objet." },
		{ "ERR_CLASSE_PROPRIETE", "Cette propriété n''est pas disponible sur un objet." },
		{ "ERR_METHODE_INEXISTANTE", "La classe {0} n''a pas de méthode {1}." },
		{ "ERR_APPEL_METHODE", "Erreur lors de l''appel de la méthode {0} de la classe {1}." },
		{ "ERR_MEMBRE_CLASSE_INEXISTANT", "La classe {0} n''a pas de membre {1}." },
		{ "ERR_ACCES_MEMBRE", "Accès impossible au membre {0} de la classe {1}." },
		{ "ERR_VALEUR_INVALIDE", "La valeur {0} est invalide pour : {1}." },
		{ "ERR_VALEUR_BORNES", "{0} doit être compris entre {1} et {2}." },
		{ "ERR_DATE_INVALIDE", "La date {0} est invalide." },
		{ "ERR_HEURE_INVALIDE", "L''heure {0} est invalide." },
		{ "ERR_OBJET_NON_ALLOUE", "L''objet dynamique de la classe {0} n''est pas alloué." },
		{ "ERR_PROC_INCONNUE", "La procédure {0} est inconnue." },
		{ "ERR_COLONNE", "La colonne {0} n''existe pas (le tableau a {1} colonne(s))." },
		{ "MSG_TYPE_TABLEAU", "un tableau" },
		{ "ERR_TYPE_PARAM", "Le paramètre est de type {0} alors qu''un élément de type {1} est attendu." },
		{ "ERR_PARAM", "Paramètre {0} invalide." },
		{ "ERR_HEURE_NEGATIVE", "Une heure ne peut pas être négative." },
		{ "ERR_INDICE_LISTE", "Indice {0} invalide pour le champ {1} : il contient {2} élément(s)." },
		{ "ERR_TABLE_VIDE", "Le champ {0} est vide : la ligne {1} n''existe pas." },
		{ "ERR_TABLE_INDICE", "Ligne {0} inexistante dans le champ {1} (lignes {2} à {3})." },
		{ "ERR_PAS_TABLE", "{0} : {1} n''est pas un champ table." },
		{ "ERR_FORMAT_LARGEUR", "Format invalide : la largeur ne peut pas dépasser 100 caractères." },
		{ "ERR_REP_INEXISTANT", "Le répertoire de travail n''existe pas." },
		{ "ERR_LANCEMENT", "Impossible de lancer {0}." },
		{ "ERR_TYPE_CHAMP", "Le champ {0} n''est pas de type {1} (il est de type {2})." },
		{ "ERR_CHAMP_TYPE", "L''élément {0} n''est pas de type {1}." },
		{ "ERR_CHAMP_INCONNU", "Le champ {0} est inconnu." },
		{ "ERR_BORNES", "{0} : la borne inférieure doit être plus petite que la borne supérieure." },
		{ "ERR_MEM_AUCUN_ELEMENT", "Aucun élément en cours dans la zone mémoire." },
		{ "ERR_MEM_ZONE_INCONNUE", "La zone mémoire n''existe pas." },
		// fin
	};

	public Object[][] getContents() {
		return contents;
	}
}
