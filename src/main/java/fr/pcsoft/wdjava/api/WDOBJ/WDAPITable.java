package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Fonctions WLangage Table* sur les champs table.
 */
public class WDAPITable {

	// Cle du message "le champ n'est pas une table" (bundle des messages)
	private static final String ERR_PAS_TABLE = "ERR_PAS_TABLE";

	/**
	 * Supprime toutes les lignes de la table.
	 */
	public static void tableSupprimeTout(WDObjet objetTable) {
		WDTable table = trouverTable(objetTable, "TableSupprimeTout");
		table.setSelectionParProgrammation(true);
		table.supprimerTout();
		table.setSelectionParProgrammation(false);
	}

	/**
	 * Ajoute une ligne en fin de table, une valeur par colonne.
	 * @return le numéro de la ligne ajoutée.
	 */
	public static WDEntier tableAjouteLigne(WDObjet objetTable, String[] cellules) {
		WDTable table = trouverTable(objetTable, "TableAjouteLigne");
		table.setSelectionParProgrammation(true);
		int ligne = table.ajouterLigne(cellules);
		table.setSelectionParProgrammation(false);
		return new WDEntier(ligne);
	}

	// La table passée, cherchée par son nom si c'est une chaîne ("" = l'objet en cours)
	private static WDTable trouverTable(WDObjet objet, String nomFonction) {
		String nom = "";
		if (objet == null) {
			objet = new WDChaine("");
		}
		if (objet.isChaine()) {
			nom = objet.getString();
			objet = nom.equals("") ? WDAppelContexte.getContexte().getObjetEnCours() : WDAPIJava.trouverTable(nom);
		}
		if (objet == null || !objet.isTable()) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(ERR_PAS_TABLE, nomFonction, objet != null ? objet.getNom().getString() : nom));
		}
		return (WDTable) objet;
	}
}
