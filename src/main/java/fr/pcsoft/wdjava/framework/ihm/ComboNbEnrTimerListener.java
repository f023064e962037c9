package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

/**
 * Minuterie d'un combo sur requête en cours de remplissage : lit le nombre d'enregistrements donné par le
 * serveur jusqu'à la fin du remplissage.<br>
 */
class ComboNbEnrTimerListener implements ActionListener {
	private final WDComboFichier combo;

	ComboNbEnrTimerListener(WDComboFichier combo) {
		this.combo = combo;
	}

	public void actionPerformed(ActionEvent e) {
		HyperFileFile fichier = WDComboFichier.lireFichier(combo);
		try {
			// Valeur négative : nombre provisoire, la requête se remplit encore
			long nb = fichier.getRemoteHandle().getNbEnrWhileFilling(fichier.getFileId());
			if (nb > 0 && WDComboFichier.lireMinuterie(combo) != null) {
				WDComboFichier.lireMinuterie(combo).stop();
				WDComboFichier.definirMinuterie(combo, null);
			}
			WDComboFichier.definirNbElement(combo, (int) Math.abs(nb));
			combo.scroller.getVerticalScrollBar().setMaximum((int) Math.abs(nb) * combo.hauteurLigne);
		}
		catch (RemoteException ex) {
			WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), ex);
		}
		catch (WDJNIException ex) {
			WDAPISQL.erreurJNI(ex);
		}
	}
}
