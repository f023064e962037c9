package fr.pcsoft.wdjava.framework.xml;

import org.w3c.dom.Node;

/**
 * État sauvegardé du curseur XML (XmlCursor.saveState / restoreState).
 */
class XmlSnapshot {
	XmlFilter filter;
	boolean found;
	boolean notFound;
	Node node;

	XmlSnapshot() {
	}
}
