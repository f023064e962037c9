package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Mémorise les modifications saisies dans un combo pour pouvoir les annuler.<br>
 */
class EcouteurAnnulationCombo implements UndoableEditListener {
	private final WDCombo combo;

	EcouteurAnnulationCombo(WDCombo combo) {
		this.combo = combo;
	}

	public void undoableEditHappened(UndoableEditEvent e) {
		if (!combo.modifParProgrammation && !WDCombo.getEditionEnCours(combo)) {
			combo.undoManager.addEdit(e.getEdit());
		}
	}
}
