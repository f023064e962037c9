package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Sélection au clavier dans un combo fichier sans saisie : recherche dans le fichier le premier
 * enregistrement qui commence par le caractère tapé.<br>
 */
class ComboKeySelectionManager implements JComboBox.KeySelectionManager {
	private final WDComboFichier combo;

	ComboKeySelectionManager(WDComboFichier combo) {
		this.combo = combo;
	}

	public int selectionForKey(char touche, ComboBoxModel modele) {
		int position = combo.chercherElement(String.valueOf(touche), false, 1);
		if (position < 0) {
			return -1;
		}
		// position dans le fichier -> indice dans la page chargée
		int index = position - 1 - WDComboFichier.lirePositionCourante(combo);
		if (index < 0 || index >= modele.getSize()) {
			return -1;
		}
		return index;
	}
}
