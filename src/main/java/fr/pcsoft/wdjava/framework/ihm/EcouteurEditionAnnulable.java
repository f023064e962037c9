package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Memorise les modifications du texte d'un champ de saisie pour pouvoir les annuler.
 */
class EcouteurEditionAnnulable implements UndoableEditListener {
	private final TextInputField champ;

	EcouteurEditionAnnulable(TextInputField champ) {
		this.champ = champ;
	}

	public void undoableEditHappened(UndoableEditEvent e) {
		if (champ.undoManager != null) {
			champ.undoManager.addEdit(e.getEdit());
		}
	}
}
