package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;
import fr.pcsoft.wdjava.api.WDHF.IWDHF_RMI;

/**
 * Parcours d'un fichier HyperFile par une table fichier, sur une rubrique (clé de parcours).
 * L'objet sert aussi de contexte de parcours : il retient l'indice (0-n) de l'enregistrement courant dans le parcours.
 */
class ParcoursTableFichier {

	private final HyperFileFile fichier;
	private final ChampHF rubrique;
	private int index = -1;
	private boolean finie = false;

	ParcoursTableFichier(HyperFileFile pFichier, ChampHF pRubrique) {
		fichier = pFichier;
		rubrique = pRubrique;
	}

	/** Indice (0-n) de l'enregistrement courant du parcours, -1 avant le premier. */
	int getIndex(ParcoursTableFichier contexte) {
		// Reads the index of the given context, not of this object.
		return contexte.index;
	}

	/** La rubrique parcourue, pour les déplacements du serveur. */
	long getPosition() {
		return rubrique.getIdRubrique();
	}

	/**
	 * Avance d'un enregistrement (ou recule) dans le parcours.
	 * @return false à la fin (ou au début) du parcours.
	 */
	boolean avancer(ParcoursTableFichier contexte, boolean avant, boolean lire, int options) {
		boolean trouve;
		// The first move positions on the first or last record of the key; later moves step by one
		// record.
		if (contexte.index < 0) {
			trouve = fichier.seekRecord(rubrique, avant, true, options);
		} else {
			trouve = fichier.seekRecordWithCount(rubrique, avant, true, 1, options);
		}
		// A read that lands outside the file counts as the end of the traversal.
		trouve = trouve && !fichier.isEnDehors();
		if (trouve) {
			// Only successful moves change the index: +1 forward, -1 backward.
			contexte.index += avant ? 1 : -1;
		}
		finie = !trouve;
		return trouve;
	}

	/**
	 * Avance tant que le délai (en millisecondes) n'est pas écoulé et que le parcours n'est pas fini.
	 * @return true si au moins un enregistrement a été parcouru.
	 */
	boolean avancerAvecDelai(ParcoursTableFichier contexte, boolean avant, boolean lire, long delai, int options) {
		long fin = System.currentTimeMillis() + delai;
		boolean avance = false;
		// do-while: at least one step is tried even when the delay is zero or negative.
		do {
			if (!avancer(contexte, avant, lire, options)) {
				break;
			}
			avance = true;
		} while (System.currentTimeMillis() < fin);
		return avance;
	}

	/** Se replace sur l'enregistrement d'indice donné du parcours : en avançant depuis l'enregistrement courant, depuis le début pour revenir en arrière. */
	void positionner(int indice, int options) {
		// Moves only go forward, so going back restarts before the first record. Example: index 5,
		// target 2 resets to -1 and then advances 3 times.
		if (indice < index) {
			index = -1;
		}
		finie = false;
		// Stops early when the traversal ends; index then stays below the target and estFinie is
		// true.
		while (index < indice && avancer(this, true, true, options)) {
		}
	}

	boolean estFinie() {
		return finie;
	}

	long getHandleFichier() {
		return fichier.getFileId();
	}

	IWDHF_RMI getConnexion() {
		return fichier.getRemoteHandle();
	}
}
