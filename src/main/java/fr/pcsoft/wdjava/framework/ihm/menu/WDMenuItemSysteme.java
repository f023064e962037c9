package fr.pcsoft.wdjava.framework.ihm.menu;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * Option d'un menu systeme (menu contextuel du framework), eventuellement au style Office XP.
 */
public class WDMenuItemSysteme extends JMenuItem {

	public WDMenuItemSysteme(String texte, boolean themeXP) {
		super(texte);
		appliquerTheme(this, themeXP);
	}

	public WDMenuItemSysteme(String texte, Icon icone, boolean themeXP) {
		super(texte, icone);
		appliquerTheme(this, themeXP);
	}

	public WDMenuItemSysteme(Icon icone, boolean themeXP) {
		super(icone);
		appliquerTheme(this, themeXP);
	}

	/** Style Office XP : fond blanc, survol bleu clair. */
	static void appliquerTheme(JMenuItem item, boolean themeXP) {
		if (!themeXP) return;
		item.setBackground(Color.WHITE);
		item.setUI(new BasicMenuItemUI() {
			protected void installDefaults() {
				super.installDefaults();
				selectionBackground = new Color(182, 189, 210);
				selectionForeground = Color.BLACK;
			}
		});
	}
}
