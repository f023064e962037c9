package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.bordure.BordureThemeXP;

import javax.swing.JCheckBoxMenuItem;

/**
 * Option du menu contextuel d'une table qui affiche ou masque une colonne.
 */
class ColumnMenuItem extends JCheckBoxMenuItem {

	private final TableColumnBase colonne;

	ColumnMenuItem(TableContextMenu menu, TableColumnBase pColonne, boolean themeXP) {
		super(pColonne.getTitre().getString(), pColonne.getVisible().getBoolean());
		colonne = pColonne;
		setFont(TableContextMenu.getPolice(menu));
		if (themeXP) {
			setBorder(new BordureThemeXP());
		}
	}

	TableColumnBase getColonne() {
		return colonne;
	}
}
