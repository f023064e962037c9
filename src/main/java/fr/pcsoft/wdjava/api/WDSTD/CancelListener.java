package fr.pcsoft.wdjava.api.WDSTD;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton Annuler de la fenêtre de progression : demande l'arrêt de la copie.
 */
class CancelListener implements ActionListener {
	private final ProgressDialog dialog;

	CancelListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		ProgressDialog.setCancelled(this.dialog, true);
	}
}
