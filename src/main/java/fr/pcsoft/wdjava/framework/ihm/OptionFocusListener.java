package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Ecouteur de focus des options d'un groupe : le groupe a le focus tant qu'une de ses options l'a ;
 * il devient alors le champ en cours.
 */
class OptionFocusListener implements FocusListener {
	private final OptionGroupControl groupe;

	OptionFocusListener(OptionGroupControl groupe) {
		this.groupe = groupe;
	}

	public void focusGained(FocusEvent e) {
		if (!groupe.getFocus()) {
			groupe.setFocus(true);
			if (WDAppelContexte.getContexte() != null) {
				WDAppelContexte.getContexte().setChampFocus(groupe);
			}
		}
	}

	public void focusLost(FocusEvent e) {
		Component autre = e.getOppositeComponent();
		for (int i = 0; i < groupe.optionCount; i++) {
			if (groupe.options[i].getCompPrincipal() == autre) {
				return;
			}
		}
		groupe.setFocus(false);
	}
}
