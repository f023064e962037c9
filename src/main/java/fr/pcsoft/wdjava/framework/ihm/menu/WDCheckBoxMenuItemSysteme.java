/*
 * Checkable system menu item. With the XP theme it gets a white background and black text on a
 * light blue-grey hover, like WDMenuItemSysteme.appliquerTheme.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import java.awt.Color;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

/**
 * Option a cocher d'un menu systeme, eventuellement au style Office XP.
 */
public class WDCheckBoxMenuItemSysteme extends JCheckBoxMenuItem {

	public WDCheckBoxMenuItemSysteme(String texte, boolean themeXP) {
		super(texte);
		if (themeXP) {
			setBackground(Color.WHITE);
			setUI(new BasicCheckBoxMenuItemUI() {
				protected void installDefaults() {
					// Colors are set after the defaults install so they override the look and
					// feel's values.
					super.installDefaults();
					selectionBackground = new Color(182, 189, 210);
					selectionForeground = Color.BLACK;
				}
			});
		}
	}
}
