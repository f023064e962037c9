package fr.pcsoft.wdjava.framework.ihm.menu;

import java.awt.event.MouseEvent;

/**
 * Menu contextuel d'un champ (menu systeme ou menu WLangage).
 */
public interface Menu {

	/** Affiche le menu a la position de l'evenement souris. */
	void afficherMenuContextuel(MouseEvent e);

	/** Nom du menu ("" pour un menu systeme). */
	String getNomMenu();
}
