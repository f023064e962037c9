package fr.pcsoft.wdjava.ext.ui.event;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

import java.awt.Window;
import java.awt.event.WindowEvent;

/**
 * Evenement d'une fenetre WinDev : l'evenement Swing de la fenetre, avec la fenetre WinDev qui l'a produit.<br>
 */
public class WDWindowEvent extends WindowEvent {

	private final WDFenetre fenetre;

	public WDWindowEvent(WDFenetre source, Window window, int id, Window opposite, int oldState, int newState) {
		super(window, id, opposite, oldState, newState);
		fenetre = source;
	}

	/**
	 * Fenetre WinDev a l'origine de l'evenement.
	 */
	public WDFenetre getWDWindow() {
		return fenetre;
	}
}
