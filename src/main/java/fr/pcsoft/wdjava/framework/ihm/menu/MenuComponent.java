package fr.pcsoft.wdjava.framework.ihm.menu;

import java.awt.Font;

import javax.swing.JMenuItem;

/**
 * Composant Swing d'une option de menu (element sans sous-menu).
 */
class MenuComponent extends JMenuItem {
	private final WDOptionMenu option;

	MenuComponent(WDOptionMenu option) {
		super();
		this.option = option;
	}

	public Font getFont() {
		if (option != null && option.getPoliceMenu() != null) return option.getPoliceMenu();
		return super.getFont();
	}
}
