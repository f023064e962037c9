package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Fermeture de la visionneuse de texte par sa case de fermeture.
 */
class CloseWindowListener extends WindowAdapter {
	private final TextViewDialog dialog;

	CloseWindowListener(TextViewDialog dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e) {
		dialog.dispose();
	}
}
