package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Lance les traitements d'expansion et d'enroulement d'un noeud quand l'utilisateur déroule ou enroule un
 * noeud de l'arbre.<br>
 */
class TreeExpansionHandler implements TreeExpansionListener {
	/** Evénement "Expansion d'un noeud". **/
	static final int EXPANSION_NOEUD = 37;

	/** Evénement "Enroulement d'un noeud". **/
	static final int ENROULEMENT_NOEUD = 38;

	private final WDArbre arbre;

	TreeExpansionHandler(WDArbre arbre) {
		this.arbre = arbre;
	}

	public void treeExpanded(TreeExpansionEvent e) {
		if (!WDArbre.isCollapsingByProgram(arbre)) {
			arbre.appelPCode(EXPANSION_NOEUD);
		}
	}

	public void treeCollapsed(TreeExpansionEvent e) {
		if (!WDArbre.isCollapsingByProgram(arbre)) {
			arbre.appelPCode(ENROULEMENT_NOEUD);
		}
	}
}
