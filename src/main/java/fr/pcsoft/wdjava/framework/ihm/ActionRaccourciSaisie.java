package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action du raccourci clavier d'annulation d'un champ de saisie : annule la derniere modification du texte.
 */
class ActionRaccourciSaisie extends AbstractAction {
	private final TextInputField champ;

	ActionRaccourciSaisie(TextInputField champ, String nom) {
		super(nom);
		this.champ = champ;
	}

	public void actionPerformed(ActionEvent e) {
		if (champ.undoManager != null && champ.undoManager.canUndo()) {
			champ.undoManager.undo();
		}
	}
}
