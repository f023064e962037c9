package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.table.ImageCellRenderer;

/**
 * Colonne de table dont les cellules affichent une image (la valeur de la cellule est le chemin de l'image).
 */
public class WDColonneImage extends WDColonne {

	public WDColonneImage() {
		super();
	}

	public void initialiserObjet() {
		super.initialiserObjet();
		tableColumn.setCellRenderer(new ImageCellRenderer(wdTable, this));
	}

	public boolean isChampImage() {
		return true;
	}
}
