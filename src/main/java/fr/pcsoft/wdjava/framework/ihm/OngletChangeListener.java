package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Changement de volet d'un champ onglet : le choix d'un volet par l'utilisateur execute le traitement de
 * modification de l'onglet.
 */
class OngletChangeListener implements ChangeListener {
	private final WDOnglet onglet;

	OngletChangeListener(WDOnglet onglet) {
		this.onglet = onglet;
	}

	public void stateChanged(ChangeEvent e) {
		WDOnglet.getTabbedPaneOf(onglet).repaint();
		if (!WDOnglet.isChangementEnCours(onglet)) {
			onglet.appelPCode(17);
		}
	}
}
