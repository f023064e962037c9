package fr.pcsoft.wdjava.framework.ihm;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextPane;
import javax.swing.Timer;

/**
 * Animation d'un champ libelle : clignotement (type 2, alternance de la couleur du texte et de la couleur de
 * clignotement) ou defilement (type 1, le texte se deplace de quelques pixels a chaque pas et revient par
 * l'autre bord ; sens 1 vers la gauche, sinon vers la droite).
 */
class AnimateurLibelle implements ActionListener {
	private final WDLibelle libelle;
	private Timer minuterie = null;
	private boolean couleurAlternee = false;

	AnimateurLibelle(WDLibelle libelle) {
		this.libelle = libelle;
	}

	void demarrer() {
		arreter();
		couleurAlternee = false;
		minuterie = new Timer(Math.max(1, WDLibelle.getDureeAnimationOf(libelle)), this);
		minuterie.start();
	}

	void arreter() {
		if (minuterie != null) {
			minuterie.stop();
			minuterie = null;
		}
	}

	public void actionPerformed(ActionEvent e) {
		JTextPane texte = WDLibelle.getTextPaneOf(libelle);
		minuterie.setDelay(Math.max(1, WDLibelle.getDureeAnimationOf(libelle)));
		if (WDLibelle.getTypeAnimationOf(libelle) == 1) {
			int largeurTexte = texte.getPreferredSize().width;
			int largeurLibelle = texte.getParent() != null ? texte.getParent().getWidth() : texte.getWidth();
			int pas = WDLibelle.getNbPixelAnimationOf(libelle);
			int x = texte.getX();
			if (WDLibelle.getSensDefilementOf(libelle) == 1) {
				x -= pas;
				if (x + largeurTexte < 0) {
					x = largeurLibelle;
				}
			} else {
				x += pas;
				if (x > largeurLibelle) {
					x = -largeurTexte;
				}
			}
			texte.setLocation(x, texte.getY());
		} else {
			couleurAlternee = !couleurAlternee;
			Color couleur = couleurAlternee ? WDLibelle.getCouleurClignotementOf(libelle) : WDLibelle.getCouleurTexteOf(libelle);
			texte.setForeground(couleur);
		}
	}
}
