package fr.pcsoft.wdjava.api.WDOBJ;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Fermeture de la fenetre de trace : son etat est enregistre et la trace est terminee.
 */
class TraceWindowListener extends WindowAdapter {

	TraceWindowListener() {
		super();
	}

	public void windowClosing(WindowEvent e) {
		WDAPIDivers.traceFin();
	}
}
