package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Affiche ou masque la colonne d'une option du menu contextuel de table ; la dernière colonne visible reste affichée.
 */
class ColumnItemListener implements ActionListener {

	private final TableContextMenu menu;

	ColumnItemListener(TableContextMenu pMenu) {
		menu = pMenu;
	}

	public void actionPerformed(ActionEvent e) {
		ColumnMenuItem item = (ColumnMenuItem) e.getSource();
		TableColumnBase colonne = item.getColonne();
		if (!item.getState() && TableContextMenu.getNbColonnesVisibles(menu) <= 1) {
			item.setState(true);
			return;
		}
		colonne.setVisible(item.getState());
		TableContextMenu.getTable(menu).getTable().repaint();
		TableContextMenu.mettreAJourMenu(menu);
	}
}
