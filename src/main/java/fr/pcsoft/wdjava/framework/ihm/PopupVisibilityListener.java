package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Met à jour le menu contextuel de table (colonnes visibles, sélection) juste avant son affichage.
 */
class PopupVisibilityListener implements PopupMenuListener {

	private final TableContextMenu menu;

	PopupVisibilityListener(TableContextMenu pMenu) {
		menu = pMenu;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		TableContextMenu.mettreAJourMenu(menu);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
