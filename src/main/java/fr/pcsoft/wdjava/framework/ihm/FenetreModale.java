package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.exception.WDException;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Boite de dialogue d'une fenetre ouverte en modal (Ouvre).<br>
 * afficher() termine la sequence d'ouverture (initialisation des champs, restauration,
 * position, code d'initialisation de la fenetre) puis affiche la fenetre en bloquant
 * jusqu'a sa fermeture.
 */
class FenetreModale extends JDialog {

	FenetreModale(Window owner, String title, boolean modal) {
		super(owner, title, modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
	}

	void afficher(final WDFenetre fenetre) {
		fenetre.setFinOuverture(true);
		try {
			fenetre.getConteneur().appelPCode(14);
			fenetre.getConteneur().initialiserFils();
			fenetre.getConteneur().finInit();
		} catch (WDException we) {
			fenetre.ferme(false, we);
		}
		if (!fenetre.estOuverte()) return;
		fenetre.getConteneur().restaurerValeur();
		fenetre.positionnerFenetre();
		fenetre.restaurerTailleEtPosition();
		// La suite de l'ouverture s'execute une fois la boite affichee (setVisible bloque)
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				finirOuverture(fenetre);
			}
		});
		setVisible(true);
	}

	private void finirOuverture(WDFenetre fenetre) {
		if (!fenetre.estOuverte()) return;
		fenetre.getFirstFocusedComponent().requestFocusInWindow();
		fenetre.ouvertureFenetre();
		if (!fenetre.estOuverte()) return;
		fenetre.appelPCode(14);
		if (!fenetre.estOuverte()) return;
		fenetre.initialized = true;
		if (fenetre.callsPostInit) fenetre.appelPCode(11);
		WDChamp premierChamp;
		if (fenetre.getIndiceChampCourant() == -1) {
			premierChamp = fenetre.getPremierChamp();
			if (premierChamp != null) premierChamp.getCompPrincipal().requestFocusInWindow();
		} else {
			premierChamp = fenetre.getChampNavigable(fenetre.getIndiceChampCourant());
			if (premierChamp != null && premierChamp.estNavigable(true))
				premierChamp.getCompPrincipal().requestFocusInWindow();
		}
		fenetre.creerFenetreUtilisateur();
		if (fenetre.restoredSize)
			fenetre.setTailleChamp(fenetre.savedWidth + 1, fenetre.savedHeight + 1);
	}
}
