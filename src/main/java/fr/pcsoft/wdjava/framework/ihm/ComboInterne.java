package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.plaf.UIResource;

/**
 * JComboBox d'un champ combo : la liste ne s'ouvre pas quand le champ est en lecture seule, et l'éditeur (qui porte
 * le filtre de saisie et les écouteurs du champ) est conservé quand l'UI du combo change.<br>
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

	public void setEditor(ComboBoxEditor editeur) {
		if (getEditor() == null || !(editeur == null || editeur instanceof UIResource)) {
			super.setEditor(editeur);
		}
	}
}
