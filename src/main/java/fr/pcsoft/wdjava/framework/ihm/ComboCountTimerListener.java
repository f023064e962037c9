package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Minuterie d'un combo sur requête dont le serveur ne donne pas le nombre d'enregistrements pendant le
 * remplissage : compte les enregistrements une fois la liste affichée.<br>
 */
class ComboCountTimerListener implements ActionListener {
	private final WDComboFichier combo;

	ComboCountTimerListener(WDComboFichier combo) {
		this.combo = combo;
	}

	public void actionPerformed(ActionEvent e) {
		if (WDComboFichier.lireMinuterie(combo) != null) {
			WDComboFichier.lireMinuterie(combo).stop();
			WDComboFichier.definirMinuterie(combo, null);
		}
		int nb = (int) WDComboFichier.lireFichier(combo).countRecords(0, "", null, true); //$NON-NLS-1$
		WDComboFichier.definirNbElement(combo, nb);
		combo.scroller.getVerticalScrollBar().setMaximum(nb * combo.hauteurLigne);
	}
}
