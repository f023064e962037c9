/*
 * Menu UI that takes its rest font and colors from a MenuContainer at install time and uses its
 * hover colors for selection. The check icon is replaced by an IconeOption, whose image and
 * checked state are updated by setIcone and setCochee.
 */
package fr.pcsoft.wdjava.framework.ihm.ui;

import fr.pcsoft.wdjava.framework.ihm.menu.MenuContainer;

import javax.swing.ImageIcon;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * Affichage d'un menu (option ouvrant un sous-menu) aux couleurs et polices de son menu (repos / survol).
 */
public class MenuUI extends BasicMenuUI implements MenuUIDelegate {
	private final MenuContainer menu;
	private final IconeOption iconeOption = new IconeOption();

	public MenuUI(MenuContainer menu) {
		super();
		this.menu = menu;
	}

	protected void installDefaults() {
		super.installDefaults();
		// Without a container, the look and feel defaults stay in place.
		if (menu == null) return;
		menuItem.setFont(menu.getPoliceRepos());
		menuItem.setForeground(menu.getCouleurRepos());
		menuItem.setBackground(menu.getCouleurFondRepos());
		selectionForeground = menu.getCouleurSurvol();
		selectionBackground = menu.getCouleurFondSurvol();
		checkIcon = iconeOption;
	}

	public void setIcone(ImageIcon icone) {
		iconeOption.icone = icone;
		// menuItem is null until the UI is installed, so earlier calls only store the value for
		// the first paint.
		if (menuItem != null) menuItem.repaint();
	}

	public void setCochee(boolean cochee) {
		iconeOption.cochee = cochee;
		if (menuItem != null) menuItem.repaint();
	}
}
