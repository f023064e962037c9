package fr.pcsoft.wdjava.framework.ihm.menu;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JMenu;

/**
 * Sous-menu d'un menu systeme (menu contextuel du framework), eventuellement au style Office XP.
 */
public class WDMenuSysteme extends JMenu {

	public WDMenuSysteme(String texte, Icon icone, boolean themeXP) {
		super(texte);
		setIcon(icone);
		if (themeXP) {
			setBackground(Color.WHITE);
			getPopupMenu().setBackground(Color.WHITE);
		}
	}
}
