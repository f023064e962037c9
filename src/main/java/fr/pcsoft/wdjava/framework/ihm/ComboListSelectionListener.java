package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Suit la sélection dans la liste déroulante d'un combo fichier : mémorise l'indice absolu (dans le fichier)
 * de l'élément sélectionné.<br>
 */
class ComboListSelectionListener implements ListSelectionListener {
	private final WDComboFichier combo;

	ComboListSelectionListener(WDComboFichier combo) {
		this.combo = combo;
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting() || WDComboFichier.lireSelectionProgrammee(combo)) {
			return;
		}
		int index = WDComboFichier.getListe(combo).getSelectedIndex();
		if (index >= 0) {
			WDComboFichier.definirIndexSelection(combo, WDComboFichier.lirePositionCourante(combo) + index);
		}
	}
}
