package fr.pcsoft.wdjava.framework.ihm.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selection d'une option de menu : execute son code de selection.
 */
class MenuSelectionListener implements ActionListener {
	private final WDOptionMenu option;

	MenuSelectionListener(WDOptionMenu option) {
		this.option = option;
	}

	public void actionPerformed(ActionEvent e) {
		option.appelPCode(18);
	}
}
