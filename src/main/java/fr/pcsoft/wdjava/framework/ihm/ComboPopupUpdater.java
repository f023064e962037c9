package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.JList;

/**
 * Après l'ouverture de la liste d'un combo fichier repositionnée sur l'enregistrement recherché (en tête de
 * page), sélectionne cet élément dans la liste déroulante.<br>
 */
class ComboPopupUpdater implements Runnable {
	private final ComboPopupListener ecouteur;

	ComboPopupUpdater(ComboPopupListener ecouteur) {
		this.ecouteur = ecouteur;
	}

	public void run() {
		WDComboFichier combo = ComboPopupListener.getCombo(ecouteur);
		JList liste = WDComboFichier.getListe(combo);
		combo.setSelectionParProgrammation(true);
		if (liste != null && liste.getModel().getSize() > 0) {
			WDComboFichier.definirSelectionProgrammee(combo, true);
			liste.setSelectedIndex(0);
			liste.ensureIndexIsVisible(0);
			WDComboFichier.definirSelectionProgrammee(combo, false);
		}
		// fin de la sélection par programmation commencée à l'ouverture de la liste
		combo.setSelectionParProgrammation(false);
	}
}
