package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Rendu de cellule de table qui sait donner la valeur d'une cellule sous forme d'objet WLangage.
 */
public interface TableCellRenderer2 {

	/**
	 * Valeur stockée de la cellule (null si la cellule est vide).
	 */
	WDObjet getValeur(int ligne, int colonne);

	/**
	 * Valeur affichée de la cellule.
	 */
	WDObjet getValeurAffichee(int ligne, int colonne);
}
