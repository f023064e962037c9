package fr.pcsoft.wdjava.framework.ihm.ui;

import javax.swing.ImageIcon;

/**
 * Delegue d'affichage d'une option de menu : il dessine l'image de l'option et sa coche.
 */
public interface MenuUIDelegate {

	void setIcone(ImageIcon icone);

	void setCochee(boolean cochee);
}
