/*
 * Runnable that repaints a window at once through its own Graphics, and does nothing when the
 * window is closed.
 */
package fr.pcsoft.wdjava.framework.ihm;

import java.awt.Graphics;
import java.awt.Window;

/**
 * Redessine immediatement une fenetre depuis le thread de l'interface (WDFenetre.rafraichirAffichage).
 */
class RafraichissementFenetre implements Runnable {
	private final WDFenetre fenetre;
	private final Window window;

	RafraichissementFenetre(WDFenetre fenetre, Window window) {
		this.fenetre = fenetre;
		this.window = window;
	}

	public void run() {
		if (!fenetre.estOuverte()) return;
		// getGraphics can return null, for instance before the window is displayable, so the
		// repaint is skipped then; the context is disposed after use.
		Graphics g = window.getGraphics();
		if (g != null) {
			window.update(g);
			g.dispose();
		}
	}
}
