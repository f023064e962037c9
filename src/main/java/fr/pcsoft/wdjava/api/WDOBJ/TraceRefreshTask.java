/*
 * Scrolls the trace list to its last line; does nothing without a scroll pane or model, when the
 * view is not a `JList`, or when the model is empty.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Fait defiler la fenetre de trace jusqu'a sa derniere ligne.
 */
class TraceRefreshTask implements Runnable {

	TraceRefreshTask() {
		super();
	}

	public void run() {
		JScrollPane defilement = WDAPIDivers.getTraceScrollPane();
		if (defilement == null || WDAPIDivers.getTraceModel() == null) return;
		if (defilement.getViewport().getView() instanceof JList) {
			int derniere = WDAPIDivers.getTraceModel().getSize() - 1;
			if (derniere >= 0) ((JList) defilement.getViewport().getView()).ensureIndexIsVisible(derniere);
		}
	}
}
