/*
 * Dispatches clicks on the table context menu's copy items by comparing the event source by
 * identity with each item. The line item runs the copy-all action. Any other source is ignored.
 */
package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Options de copie du menu contextuel de table.
 */
class MenuActionListener implements ActionListener {

	private final TableContextMenu menu;

	MenuActionListener(TableContextMenu pMenu) {
		menu = pMenu;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == TableContextMenu.getItemCopierSelection(menu)) {
			TableContextMenu.declencherCopierSelection(menu);
		} else if (source == TableContextMenu.getItemCopierLigne(menu)) {
			TableContextMenu.declencherCopierTout(menu);
		} else if (source == TableContextMenu.getItemCopierCellule(menu)) {
			TableContextMenu.declencherCopierCellule(menu);
		}
	}
}
