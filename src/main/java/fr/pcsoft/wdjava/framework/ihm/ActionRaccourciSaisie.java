package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action du raccourci clavier d'annulation d'un champ de saisie : annule la derniere modification du texte
 * (sauf pour un mot de passe, dont le texte affiche n'est pas le texte saisi).
 */
class ActionRaccourciSaisie extends AbstractAction {
	private final TextInputField champ;

	ActionRaccourciSaisie(TextInputField champ, String nom) {
		super(nom);
		this.champ = champ;
	}

	public void actionPerformed(ActionEvent e) {
		if (champ.undoManager != null && champ.undoManager.canUndo() && !champ.motDePasse) {
			champ.undoManager.undo();
			// l'annulation modifie le document sans passer par son filtre : la valeur suit le texte
			if (champ.typeSaisie.getInt() == 0) {
				champ.modifValeur(champ.textComponent.getText());
			}
		}
	}
}
