package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus d'une fenetre affichee dans une applet : equivalent de l'activation /
 * desactivation d'une fenetre (prise et perte de focus de la fenetre).
 */
class EcouteurFocusApplet implements FocusListener {
	private final WDFenetre fenetre;

	EcouteurFocusApplet(WDFenetre fenetre) {
		this.fenetre = fenetre;
	}

	public void focusGained(FocusEvent e) {
		if (WDAppelContexte.getContexte() != null) WDAppelContexte.getContexte().setChampFocus(fenetre);
		if (fenetre.initialized) fenetre.appelPCode(11);
		else fenetre.callsPostInit = true;
	}

	public void focusLost(FocusEvent e) {
		if (fenetre.initialized) fenetre.appelPCode(12);
	}
}
