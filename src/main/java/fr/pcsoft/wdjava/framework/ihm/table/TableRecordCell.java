package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

/**
 * Cellule d'une table fichier : sa valeur est lue et écrite dans la ligne d'enregistrement qui la porte,
 * qui n'est pas forcément à la même position dans le modèle affiché.
 */
public class TableRecordCell extends TableCell {

	private MemoryRow ligne;

	/**
	 * @param colonne indice (1-n) de la colonne.
	 */
	public TableRecordCell(WDTable pTable, int pLigne, int colonne, MemoryRow pLigneModele) {
		super(pTable, pLigne, colonne);
		ligne = pLigneModele;
	}

	public void setValeur(WDObjet pValeur) {
		if (ligne != null) {
			ligne.setValue(columnIndex, pValeur.getString());
			table.getTable().repaint();
		}
	}

	public WDObjet getValeur() {
		if (ligne != null && ligne.getValue(columnIndex) != null) {
			return findColumn().convertToWDObjet(ligne.getValue(columnIndex));
		}
		return findColumn().convertToWDObjet("");
	}

	public WDObjetChaine getValeurAffichee() {
		if (ligne != null && ligne.getValue(columnIndex) != null) {
			return new WDChaine(ligne.getValue(columnIndex));
		}
		return new WDChaine("");
	}
}
