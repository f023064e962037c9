package fr.pcsoft.wdjava.framework.ihm.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action de l'option par defaut du menu systeme d'un champ de saisie : annule la derniere saisie.
 */
class DefaultItemAction extends AbstractAction {
	private final ContextMenu menu;

	DefaultItemAction(ContextMenu menu, String libelle) {
		super(libelle);
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		if (menu.ownerComponent.getUndoManager() != null && menu.ownerComponent.getUndoManager().canUndo())
			menu.ownerComponent.getUndoManager().undo();
	}
}
