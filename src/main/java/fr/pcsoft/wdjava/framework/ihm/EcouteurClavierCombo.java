package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Saisie assistée d'un combo : complète le texte tapé avec le premier élément qui commence par ce texte.<br>
 */
class EcouteurClavierCombo extends KeyAdapter {
	private final WDCombo combo;

	EcouteurClavierCombo(WDCombo combo) {
		this.combo = combo;
	}

	public void keyReleased(KeyEvent e) {
		char c = e.getKeyChar();
		if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c) || e.isControlDown() || e.isAltDown()) {
			return;
		}
		if (!combo.saisieAssistee || combo.textComponent.getText().length() == 0) {
			return;
		}
		WDCombo.setEditionEnCours(combo, true);
		combo.completer();
		WDCombo.setEditionEnCours(combo, false);
	}
}
