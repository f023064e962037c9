package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action d'annulation de la dernière saisie dans un combo (raccourci clavier).<br>
 */
class ActionCombo extends AbstractAction {
	private final WDCombo combo;

	ActionCombo(WDCombo combo, String nom) {
		super(nom);
		this.combo = combo;
	}

	public void actionPerformed(ActionEvent e) {
		if (combo.undoManager.canUndo()) {
			combo.modifParProgrammation = true;
			combo.undoManager.undo();
			combo.modifParProgrammation = false;
		}
	}
}
