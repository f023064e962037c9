package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Deplacement de la fenetre par le fond : memorise le point du fond ou le bouton de la souris est enfonce.
 */
class EcouteurClicFond extends MouseAdapter {
	private final WDConteneurFenetre conteneur;

	EcouteurClicFond(WDConteneurFenetre conteneur) {
		this.conteneur = conteneur;
	}

	public void mousePressed(MouseEvent e) {
		WDConteneurFenetre.setOffsetX(conteneur, e.getXOnScreen() - conteneur.getConteneurFenetre().getFenetre().getX());
		WDConteneurFenetre.setOffsetY(conteneur, e.getYOnScreen() - conteneur.getConteneurFenetre().getFenetre().getY());
	}
}
