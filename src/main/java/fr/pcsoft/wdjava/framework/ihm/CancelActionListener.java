package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bouton d'annulation de la visionneuse de texte : ferme la visionneuse.
 */
class CancelActionListener implements ActionListener {
	private final TextViewDialog dialog;

	CancelActionListener(TextViewDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
