package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

/**
 * Minuterie d'une liste sur un fichier dont le nombre d'enregistrements doit être évalué : poursuit le
 * déplacement virtuel par paquets de 1000 enregistrements jusqu'à la fin du fichier.<br>
 */
class FillingTimerListener implements ActionListener {
	private final WDListeFichier liste;

	FillingTimerListener(WDListeFichier liste) {
		this.liste = liste;
	}

	public void actionPerformed(ActionEvent e) {
		HyperFileFile fichier = WDListeFichier.getFichierSource(liste);
		try {
			long nb = fichier.getRemoteHandle().tableVirtualMove(fichier.getFileId(),
					WDListeFichier.getRubriqueSource(liste).getIdRubrique(), 1000, 2);
			// On arrête la minuterie quand le déplacement n'atteint plus le paquet
			if (nb < 1000 && WDListeFichier.getRefreshTimer(liste) != null) {
				WDListeFichier.getRefreshTimer(liste).stop();
				WDListeFichier.setRefreshTimer(liste, null);
			}
			WDListeFichier.addToNbElement(liste, Math.max(0, nb));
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
