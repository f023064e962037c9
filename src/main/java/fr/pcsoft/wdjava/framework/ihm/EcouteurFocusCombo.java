package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Ecouteur de focus de la zone de saisie d'un combo : le combo devient le champ en cours ; à la sortie, la
 * saisie en cours est terminée.<br>
 */
class EcouteurFocusCombo implements FocusListener {
	private final WDCombo combo;

	EcouteurFocusCombo(WDCombo combo) {
		this.combo = combo;
	}

	public void focusGained(FocusEvent e) {
		if (WDAppelContexte.getContexte() != null) {
			WDAppelContexte.getContexte().setChampFocus(combo);
		}
	}

	public void focusLost(FocusEvent e) {
		WDCombo.setEditionEnCours(combo, false);
	}
}
