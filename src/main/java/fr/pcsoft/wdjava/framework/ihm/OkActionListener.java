package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bouton de validation de la visionneuse de texte : ferme la visionneuse.
 */
class OkActionListener implements ActionListener {
	private final TextViewDialog dialog;

	OkActionListener(TextViewDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
