package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clic droit dans la zone de saisie d'un combo : affiche le menu contextuel système.<br>
 */
class EcouteurSourisCombo extends MouseAdapter {
	private final WDCombo combo;

	EcouteurSourisCombo(WDCombo combo) {
		this.combo = combo;
	}

	public void mousePressed(MouseEvent e) {
		afficherMenu(e);
	}

	public void mouseReleased(MouseEvent e) {
		afficherMenu(e);
	}

	private void afficherMenu(MouseEvent e) {
		if (e.isPopupTrigger() && combo.menuSysteme != null) {
			combo.menuSysteme.afficherMenuContextuel(e);
		}
	}
}
