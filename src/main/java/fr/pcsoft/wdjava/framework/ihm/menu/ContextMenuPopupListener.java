/*
 * Refreshes which items of a text field's context menu are enabled each time the popup is about to
 * show. It reads the field's undo history, editability, text length and selection at that moment.
 * Hiding or cancelling the popup changes nothing.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * Active ou grise les options du menu systeme d'un champ de saisie a son ouverture.
 */
class ContextMenuPopupListener implements PopupMenuListener {
	private final ContextMenu menu;

	ContextMenuPopupListener(ContextMenu menu) {
		this.menu = menu;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		JTextComponent texte = ContextMenu.getTextComponent(menu);
		// An empty document disables save, print and select all, since they would have nothing to
		// act on.
		boolean avecTexte = texte.getDocument().getLength() > 0;
		boolean avecSelection = texte.getSelectionStart() != texte.getSelectionEnd();
		// Uses the same test DefaultItemAction makes before undoing: the owner must have an undo
		// manager and it must be able to undo.
		ContextMenu.getDefaultItem(menu).setEnabled(menu.ownerComponent.getUndoManager() != null
				&& menu.ownerComponent.getUndoManager().canUndo());
		ContextMenu.getOpenItem(menu).setEnabled(texte.isEditable() && texte.isEnabled());
		ContextMenu.getSaveItem(menu).setEnabled(avecTexte);
		ContextMenu.getPrintItem(menu).setEnabled(avecTexte);
		// Copy needs a real selection; equal start and end means there is only a caret.
		ContextMenu.getCopyItem(menu).setEnabled(avecSelection);
		ContextMenu.getSelectAllItem(menu).setEnabled(avecTexte);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
