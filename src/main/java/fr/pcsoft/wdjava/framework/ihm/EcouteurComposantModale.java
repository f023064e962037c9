/*
 * Records the size and position of a window opened as a modal dialog.
 */
package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Memorise la taille et la position d'une fenetre ouverte en modal.
 */
class EcouteurComposantModale extends ComponentAdapter {
	private final WDFenetre fenetre;

	EcouteurComposantModale(WDFenetre fenetre) {
		this.fenetre = fenetre;
	}

	public void componentResized(ComponentEvent e) {
		FenetreModale dialogue = WDFenetre.getModalDialog(fenetre);
		// Stores into the same restored size as the frame listener, but without any
		// maximized-state check; this is skipped when no modal dialog is returned.
		if (dialogue != null) WDFenetre.setUnmaximizedSize(fenetre, dialogue.getSize());
	}

	public void componentMoved(ComponentEvent e) {
		FenetreModale dialogue = WDFenetre.getModalDialog(fenetre);
		if (dialogue != null) WDFenetre.setUnmaximizedPosition(fenetre, dialogue.getLocation());
	}
}
