package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Entrée et sortie du champ de saisie d'un combo : traitements de prise et de perte de focus.<br>
 */
class EcouteurFocusCombo implements FocusListener {
	private final WDCombo combo;

	EcouteurFocusCombo(WDCombo combo) {
		this.combo = combo;
	}

	public void focusGained(FocusEvent e) {
		if (!e.isTemporary()) {
			combo.appelPCode(11);
		}
	}

	public void focusLost(FocusEvent e) {
		if (!e.isTemporary()) {
			WDCombo.setEditionEnCours(combo, false);
			combo.appelPCode(12);
		}
	}
}
