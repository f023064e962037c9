package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

/**
 * Memorise la taille et la position de la fenetre tant qu'elle n'est pas maximisee
 * (taille et position "restaurees" de la fenetre).
 */
class EcouteurComposantFenetre extends ComponentAdapter {
	private final WDFenetre fenetre;

	EcouteurComposantFenetre(WDFenetre fenetre) {
		this.fenetre = fenetre;
	}

	public void componentResized(ComponentEvent e) {
		JFrame frame = WDFenetre.getFrame(fenetre);
		if (frame != null && (frame.getExtendedState() & JFrame.MAXIMIZED_BOTH) == 0)
			WDFenetre.setUnmaximizedSize(fenetre, frame.getSize());
	}

	public void componentMoved(ComponentEvent e) {
		JFrame frame = WDFenetre.getFrame(fenetre);
		if (frame != null && (frame.getExtendedState() & JFrame.MAXIMIZED_BOTH) == 0)
			WDFenetre.setUnmaximizedPosition(fenetre, frame.getLocation());
	}
}
