/*
 * Stores the trace window's size and position in `WDAPIDivers` on every resize or move, skipping
 * events while the window is maximized so the stored bounds stay those of the normal window.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

/**
 * Memorise la position et la taille de la fenetre de trace (hors maximisation).
 */
class TraceComponentListener extends ComponentAdapter {

	TraceComponentListener() {
		super();
	}

	public void componentResized(ComponentEvent e) {
		if (estMaximisee(e.getComponent())) return;
		WDAPIDivers.setTraceWidth(e.getComponent().getWidth());
		WDAPIDivers.setTraceHeight(e.getComponent().getHeight());
	}

	public void componentMoved(ComponentEvent e) {
		if (estMaximisee(e.getComponent())) return;
		WDAPIDivers.setLocationX(e.getComponent().getX());
		WDAPIDivers.setLocationY(e.getComponent().getY());
	}

	/**
	 * A component that is not a `JFrame` is never treated as maximized.
	 */
	private static boolean estMaximisee(Component c) {
		return c instanceof JFrame && ((JFrame) c).getExtendedState() == JFrame.MAXIMIZED_BOTH;
	}
}
