package fr.pcsoft.wdjava.framework.ihm;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Deplacement de la fenetre par le fond : la fenetre suit la souris tiree sur le fond.
 */
class EcouteurDeplacementFond extends MouseMotionAdapter {
	private final WDConteneurFenetre conteneur;

	EcouteurDeplacementFond(WDConteneurFenetre conteneur) {
		this.conteneur = conteneur;
	}

	public void mouseDragged(MouseEvent e) {
		Window fenetre = conteneur.getConteneurFenetre().getFenetre();
		if (fenetre != null) {
			fenetre.setLocation(e.getXOnScreen() - WDConteneurFenetre.getOffsetX(conteneur), e.getYOnScreen() - WDConteneurFenetre.getOffsetY(conteneur));
		}
	}
}
