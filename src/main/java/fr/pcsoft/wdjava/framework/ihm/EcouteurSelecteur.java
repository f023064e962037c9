package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Ecouteur des options d'un selecteur : le choix d'une autre option par l'utilisateur execute le traitement
 * de modification du selecteur.
 */
class EcouteurSelecteur implements ItemListener {
	private final WDSelecteur selecteur;

	EcouteurSelecteur(WDSelecteur selecteur) {
		this.selecteur = selecteur;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED && !selecteur.selectionLocked && !OptionGroupControl.getUpdating(selecteur)) {
			selecteur.appelPCode(17);
		}
	}
}
