package fr.pcsoft.wdjava.framework.ihm.menu;

import java.awt.Font;

import javax.swing.JMenu;

/**
 * Composant Swing d'une option de menu qui ouvre un sous-menu.
 */
class MenuItemComponent extends JMenu {
	private final WDOptionMenu option;

	MenuItemComponent(WDOptionMenu option) {
		super();
		this.option = option;
	}

	public Font getFont() {
		if (option != null && option.getPoliceMenu() != null) return option.getPoliceMenu();
		return super.getFont();
	}
}
