package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

/**
 * Minuterie d'un combo sur un fichier dont le nombre d'enregistrements doit être évalué : poursuit le
 * déplacement virtuel par paquets de 1000 enregistrements jusqu'à la fin du fichier.<br>
 */
class ComboTableTimerListener implements ActionListener {
	private final WDComboFichier combo;

	ComboTableTimerListener(WDComboFichier combo) {
		this.combo = combo;
	}

	public void actionPerformed(ActionEvent e) {
		HyperFileFile fichier = WDComboFichier.lireFichier(combo);
		try {
			long nb = fichier.getRemoteHandle().tableVirtualMove(fichier.getFileId(),
					WDComboFichier.lireRubriqueParcourue(combo).getIdRubrique(), 1000, 2);
			// On arrête la minuterie quand le déplacement n'atteint plus le paquet
			if (nb < 1000 && WDComboFichier.lireMinuterie(combo) != null) {
				WDComboFichier.lireMinuterie(combo).stop();
				WDComboFichier.definirMinuterie(combo, null);
			}
			WDComboFichier.definirNbElement(combo, WDComboFichier.lireNbElement(combo) + (int) Math.max(0, nb));
			combo.scroller.getVerticalScrollBar().setMaximum(WDComboFichier.lireNbElement(combo) * combo.hauteurLigne);
		}
		catch (RemoteException ex) {
			WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), ex);
		}
		catch (WDJNIException ex) {
			WDAPISQL.erreurJNI(ex);
		}
	}
}
