package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Lance le traitement de sélection de l'arbre quand l'utilisateur sélectionne un noeud.<br>
 */
class TreeSelectionHandler implements TreeSelectionListener {
	private final WDArbre arbre;

	TreeSelectionHandler(WDArbre arbre) {
		this.arbre = arbre;
	}

	public void valueChanged(TreeSelectionEvent e) {
		if (!WDArbre.isSelectingByProgram(arbre) && e.getNewLeadSelectionPath() != null) {
			arbre.appelPCode(33);
		}
	}
}
