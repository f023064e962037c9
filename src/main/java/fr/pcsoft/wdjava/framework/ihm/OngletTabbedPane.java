package fr.pcsoft.wdjava.framework.ihm;

import java.awt.Color;

import javax.swing.JTabbedPane;

/**
 * Onglets d'un champ onglet : le volet actif et les volets inactifs ont chacun leurs couleurs.
 */
class OngletTabbedPane extends JTabbedPane {
	private final WDOnglet onglet;

	OngletTabbedPane(WDOnglet onglet) {
		this.onglet = onglet;
	}

	public Color getBackgroundAt(int indice) {
		return indice == getSelectedIndex() ? WDOnglet.getCouleurFondActifOf(onglet) : WDOnglet.getCouleurFondInactifOf(onglet);
	}

	public Color getForegroundAt(int indice) {
		return indice == getSelectedIndex() ? WDOnglet.getCouleurTexteActifOf(onglet) : WDOnglet.getCouleurTexteInactifOf(onglet);
	}
}
