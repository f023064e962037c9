package fr.pcsoft.wdjava.framework.c;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bouton de la boite d'attente d'impression : annule l'impression en cours et ferme la boite.
 */
class ButtonListener implements ActionListener {
	private final WaitDialog dialog;

	ButtonListener(WaitDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		WaitDialog.getOwner(dialog).cancel();
		dialog.close();
	}
}
