package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.ihm.table.ComboCellRenderer;

/**
 * Colonne de table dont les cellules sont des combos : la combo de la colonne porte les éléments proposés.
 * Sans saisie, une cellule mémorise l'indice (1-n) de l'élément choisi ; avec saisie, son texte.
 */
public class WDColonneCombo extends WDColonne {

	protected WDCombo combo = new WDCombo();

	private int indiceSelectionne = -1;

	public WDColonneCombo() {
		super();
	}

	public void initialiserObjet() {
		super.initialiserObjet();
		tableColumn.setCellRenderer(new ComboCellRenderer(wdTable, this));
	}

	public WDCombo getCombo() {
		return combo;
	}

	public void deroule() {
		combo.deroule();
	}

	public void enroule() {
		combo.enroule();
	}

	public boolean getAvecSaisie() {
		return combo.getCombo().isEditable();
	}

	public void setAvecSaisie(boolean avecSaisie) {
		combo.setAvecSaisie(avecSaisie);
	}

	/** Indice (1-n) de l'élément de la dernière cellule affichée. */
	public int getIndiceSelectionne() {
		return indiceSelectionne;
	}

	/** L'élément à afficher pour la valeur d'une cellule. */
	public Object affecteValeur(WDChaine valeur) {
		if (getAvecSaisie()) {
			indiceSelectionne = -1;
			return valeur.getString();
		}
		indiceSelectionne = valeur.getInt();
		if (indiceSelectionne >= 1 && indiceSelectionne <= combo.getCombo().getItemCount()) {
			return combo.getCombo().getItemAt(indiceSelectionne - 1);
		}
		return "";
	}

	public boolean isColonneCombo() {
		return true;
	}

	public boolean isChampListe() {
		return true;
	}
}
