package fr.pcsoft.wdjava.api.WDSTD;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Fermer la fenêtre de progression par sa case de fermeture revient à annuler la copie.
 */
class WindowCloseListener extends WindowAdapter {
	private final ProgressDialog dialog;

	WindowCloseListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent event) {
		ProgressDialog.setCancelled(this.dialog, true);
	}
}
