package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * Ecouteur de focus du panneau d'un groupe d'options : le focus recu par le groupe passe a l'option cochee
 * (ou a la premiere option active).
 */
class GroupFocusListener implements FocusListener {
	private final OptionGroupControl groupe;

	GroupFocusListener(OptionGroupControl groupe) {
		this.groupe = groupe;
	}

	public void focusGained(FocusEvent e) {
		JComponent cible = null;
		for (int i = 0; i < groupe.optionCount; i++) {
			JComponent option = groupe.options[i].getCompPrincipal();
			if (option.isEnabled() && option.isShowing()) {
				if (cible == null || groupe.options[i].getBoolean()) {
					cible = option;
				}
				if (groupe.options[i].getBoolean()) {
					break;
				}
			}
		}
		if (cible != null) {
			cible.requestFocusInWindow();
		}
	}

	public void focusLost(FocusEvent e) {
	}
}
