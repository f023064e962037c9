package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDChaine;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Libelle d'un champ : texte (avec sa lettre d'appel &amp;) affiche dans un JLabel place dans le panneau du champ.
 */
public class LabelPart extends WDChamp {
	private WDChamp proprietaire;
	private JLabel label = new JLabel();
	private WDChaine libelle = new WDChaine("");

	public LabelPart(WDChamp proprietaire) {
		this.proprietaire = proprietaire;
		panneau.setOpaque(false);
		panneau.add(label);
	}

	public JComponent getCompPrincipal() {
		return label;
	}

	public JComponent getCompConteneur() {
		return label;
	}

	public WDChaine getLibelle() {
		return libelle;
	}

	/** Donne le texte du libelle ; "&amp;" marque la lettre d'appel du champ proprietaire. */
	public void setLibelle(String texte) {
		libelle.setValeur(texte);
		label.setText(WDAPIJava.traiterRaccourciLibelle(texte, proprietaire));
	}

	/** Agrandit le libelle a la taille de son texte. */
	public void updateTailleChamp() {
		Dimension d = label.getPreferredSize();
		setTailleChamp(Math.max(panneau.getWidth(), d.width), Math.max(panneau.getHeight(), d.height));
	}
}
