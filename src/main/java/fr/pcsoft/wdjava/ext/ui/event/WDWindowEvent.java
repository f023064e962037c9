package fr.pcsoft.wdjava.ext.ui.event;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

import java.awt.Window;
import java.awt.event.WindowEvent;

/**
 * Evenement d'une fenetre WinDev : l'evenement Swing de la fenetre.<br>
 */
public class WDWindowEvent extends WindowEvent {

	public WDWindowEvent(WDFenetre source, Window window, int id, Window opposite, int oldState, int newState) {
		super(window, id, opposite, oldState, newState);
	}
}
