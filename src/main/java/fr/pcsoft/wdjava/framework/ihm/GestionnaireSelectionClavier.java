package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Sélection au clavier dans un combo sans saisie : la touche tapée sélectionne l'élément suivant qui commence
 * par ce caractère.<br>
 */
class GestionnaireSelectionClavier implements JComboBox.KeySelectionManager {
	private final WDCombo combo;

	GestionnaireSelectionClavier(WDCombo combo) {
		this.combo = combo;
	}

	public int selectionForKey(char touche, ComboBoxModel modele) {
		int nb = modele.getSize();
		int depart = combo.comboBox.getSelectedIndex() + 1;
		String prefixe = String.valueOf(touche).toLowerCase();
		for (int i = 0; i < nb; i++) {
			int indice = (depart + i) % nb;
			Object element = modele.getElementAt(indice);
			if (element != null && element.toString().toLowerCase().startsWith(prefixe)) {
				return indice;
			}
		}
		return -1;
	}
}
