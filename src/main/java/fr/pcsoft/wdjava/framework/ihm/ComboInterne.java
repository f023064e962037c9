package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * JComboBox d'un champ combo : la liste ne s'ouvre pas quand le champ est en lecture seule.<br>
 */
class ComboInterne extends JComboBox {
	private final WDCombo combo;

	ComboInterne(WDCombo combo, DefaultComboBoxModel modele) {
		super(modele);
		this.combo = combo;
	}

	public void setPopupVisible(boolean visible) {
		if (visible && combo.etat == 1) {
			return;
		}
		super.setPopupVisible(visible);
	}
}
