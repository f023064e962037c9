package fr.pcsoft.wdjava.framework.ihm.menu;

import javax.swing.JPopupMenu;

/**
 * Menu surgissant Swing d'un menu contextuel WLangage, aux couleurs de ses options au repos.
 */
class PopupMenuImpl extends JPopupMenu {
	private final WDMenuContextuel menu;

	PopupMenuImpl(WDMenuContextuel menu) {
		super();
		this.menu = menu;
	}

	public void setVisible(boolean visible) {
		if (visible) setBackground(menu.getCouleurFondRepos());
		super.setVisible(visible);
	}
}
