package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

/**
 * Minuterie d'une liste sur requête en cours de remplissage : lit le nombre d'enregistrements donné par le
 * serveur jusqu'à la fin du remplissage.<br>
 */
class PollingTimerListener implements ActionListener {
	private final WDListeFichier liste;

	PollingTimerListener(WDListeFichier liste) {
		this.liste = liste;
	}

	public void actionPerformed(ActionEvent e) {
		HyperFileFile fichier = WDListeFichier.getFichierSource(liste);
		try {
			// Valeur négative : nombre provisoire, la requête se remplit encore
			long nb = fichier.getRemoteHandle().getNbEnrWhileFilling(fichier.getFileId());
			if (nb > 0 && WDListeFichier.getRefreshTimer(liste) != null) {
				WDListeFichier.getRefreshTimer(liste).stop();
				WDListeFichier.setRefreshTimer(liste, null);
			}
			WDListeFichier.setNbElement(liste, (int) Math.abs(nb));
			liste.scroller.getVerticalScrollBar().setMaximum(WDListeFichier.getRowCount(liste) * liste.hauteurLigne);
		}
		catch (RemoteException ex) {
			WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), ex);
		}
		catch (WDJNIException ex) {
			WDAPISQL.erreurJNI(ex);
		}
	}
}
