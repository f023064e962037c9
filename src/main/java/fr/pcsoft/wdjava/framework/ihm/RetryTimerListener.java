package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Minuterie d'une liste sur requête dont le serveur ne donne pas le nombre d'enregistrements pendant le
 * remplissage : compte les enregistrements une fois la liste affichée.<br>
 */
class RetryTimerListener implements ActionListener {
	private final WDListeFichier liste;

	RetryTimerListener(WDListeFichier liste) {
		this.liste = liste;
	}

	public void actionPerformed(ActionEvent e) {
		if (WDListeFichier.getRefreshTimer(liste) != null) {
			WDListeFichier.getRefreshTimer(liste).stop();
			WDListeFichier.setRefreshTimer(liste, null);
		}
		WDListeFichier.setNbElement(liste, (int) WDListeFichier.getFichierSource(liste).countRecords(0, "", null, true)); //$NON-NLS-1$
		liste.scroller.getVerticalScrollBar().setMaximum(WDListeFichier.getRowCount(liste) * liste.hauteurLigne);
	}
}
