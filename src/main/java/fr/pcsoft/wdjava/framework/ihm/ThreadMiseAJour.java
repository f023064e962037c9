package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

/**
 * Met a jour l'affichage de l'applet une fois la fenetre placee dans son contenu.
 */
class ThreadMiseAJour extends Thread {
	private final WDFenetre fenetre;

	ThreadMiseAJour(WDFenetre fenetre) {
		this.fenetre = fenetre;
	}

	public void run() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JApplet applet = WDFenetre.getApplet(fenetre);
				if (applet == null) return;
				applet.getContentPane().validate();
				applet.repaint();
			}
		});
	}
}
