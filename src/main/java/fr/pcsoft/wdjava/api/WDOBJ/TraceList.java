package fr.pcsoft.wdjava.api.WDOBJ;

import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * Liste des lignes de la fenetre de trace ; la bulle d'une ligne montre la ligne entiere.
 */
class TraceList extends JList {

	TraceList() {
		super();
		setToolTipText("");
	}

	public String getToolTipText(MouseEvent e) {
		int indice = locationToIndex(e.getPoint());
		if (indice < 0 || getModel().getSize() == 0) return null;
		return String.valueOf(getModel().getElementAt(indice));
	}
}
