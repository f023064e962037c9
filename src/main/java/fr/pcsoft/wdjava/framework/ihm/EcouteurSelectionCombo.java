package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Lance le traitement de sélection du combo quand l'utilisateur sélectionne un élément.<br>
 */
class EcouteurSelectionCombo implements ItemListener {
	private final WDCombo combo;

	EcouteurSelectionCombo(WDCombo combo) {
		this.combo = combo;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED && !combo.estSelectionneParProgrammation()
				&& !combo.modifParProgrammation) {
			combo.appelPCode(33);
		}
	}
}
