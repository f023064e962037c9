package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDChaine;

import javax.swing.JRadioButton;

/**
 * Option d'un selecteur (bouton radio).
 */
public class WDOptionSelecteur extends OptionItem {
	private WDChaine libelle = new WDChaine("");

	public WDOptionSelecteur() {
		super(new JRadioButton());
	}

	public WDChaine getLibelle() {
		return libelle;
	}

	public void setLibelle(String texte) {
		libelle.setValeur(texte);
		bouton.setText(WDAPIJava.traiterRaccourciLibelle(texte, this));
	}
}
