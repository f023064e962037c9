package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.JTextField;

/**
 * Zone de saisie d'un champ de saisie simple : le texte donne par programmation ne declenche pas
 * le traitement de modification du champ.
 */
class ZoneSaisieTexte extends JTextField {
	private final WDChampSaisieSimple champ;

	ZoneSaisieTexte(WDChampSaisieSimple champ) {
		this.champ = champ;
	}

	public void setText(String texte) {
		boolean programmation = champ.modifParProgrammation;
		champ.modifParProgrammation = true;
		try {
			super.setText(texte);
		} finally {
			champ.modifParProgrammation = programmation;
		}
	}
}
