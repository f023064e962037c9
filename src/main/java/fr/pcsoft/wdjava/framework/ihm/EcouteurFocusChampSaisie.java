package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.format.NumericFormatter;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Ecouteur de focus d'un champ de saisie : le champ devient le champ en cours et son texte est
 * selectionne a l'entree dans le champ (selection en affichage).
 */
class EcouteurFocusChampSaisie implements FocusListener {
	private final TextInputField champ;

	EcouteurFocusChampSaisie(TextInputField champ) {
		this.champ = champ;
	}

	public void focusGained(FocusEvent e) {
		if (champ instanceof WDChampSaisieSimple) {
			WDChampSaisieSimple.setFocusEnCours((WDChampSaisieSimple) champ, true);
		}
		if (WDAppelContexte.getContexte() != null) {
			WDAppelContexte.getContexte().setChampFocus(champ);
		}
		if (champ.selectionEnAffichage && !e.isTemporary()) {
			champ.textComponent.selectAll();
		}
	}

	public void focusLost(FocusEvent e) {
		if (champ instanceof WDChampSaisieSimple) {
			WDChampSaisieSimple.setFocusEnCours((WDChampSaisieSimple) champ, false);
		}
		if (champ.saisieMode instanceof NumericFormatter) {
			champ.setValeur(champ.valeur.getString()); // mise en forme selon le masque
		}
	}
}
