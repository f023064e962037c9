/*
 * Selector option built on a JRadioButton; its label is stored by the superclass, then displayed
 * after passing through WDAPIJava.traiterRaccourciLibelle.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;

import javax.swing.JRadioButton;

/**
 * Option d'un selecteur (bouton radio).
 */
public class WDOptionSelecteur extends OptionItem {

	public WDOptionSelecteur() {
		super(new JRadioButton());
	}

	public void setLibelle(String texte) {
		super.setLibelle(texte);
		bouton.setText(WDAPIJava.traiterRaccourciLibelle(texte, this));
	}
}
