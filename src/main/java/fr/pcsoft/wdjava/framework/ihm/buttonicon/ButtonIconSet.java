package fr.pcsoft.wdjava.framework.ihm.buttonicon;

import javax.swing.ImageIcon;

/**
 * Jeu des icones d'un bouton d'option ou d'une case a cocher (normale, survolee, grisee, et les memes cochees).
 */
public class ButtonIconSet {
	private ImageIcon normalIcon;
	private ImageIcon rolloverIcon;
	private ImageIcon disabledIcon;
	private ImageIcon selectedIcon;
	private ImageIcon rolloverSelectedIcon;
	private ImageIcon disabledSelectedIcon;

	public void setNormalIcon(ImageIcon icon) {
		normalIcon = icon;
	}

	public void setRolloverIcon(ImageIcon icon) {
		rolloverIcon = icon;
	}

	public void setDisabledIcon(ImageIcon icon) {
		disabledIcon = icon;
	}

	public void setSelectedIcon(ImageIcon icon) {
		selectedIcon = icon;
	}

	public void setRolloverSelectedIcon(ImageIcon icon) {
		rolloverSelectedIcon = icon;
	}

	public void setDisabledSelectedIcon(ImageIcon icon) {
		disabledSelectedIcon = icon;
	}
}
