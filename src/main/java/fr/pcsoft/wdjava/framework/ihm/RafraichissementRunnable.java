package fr.pcsoft.wdjava.framework.ihm;

/**
 * Execute le traitement de prise de focus (11) d'une fenetre activee, apres les
 * evenements en cours (FenetreWindowListener.windowActivated).
 */
class RafraichissementRunnable implements Runnable {
	private final FenetreWindowListener ecouteur;

	RafraichissementRunnable(FenetreWindowListener ecouteur) {
		this.ecouteur = ecouteur;
	}

	public void run() {
		WDFenetre fenetre = FenetreWindowListener.getFenetre(ecouteur);
		if (fenetre.estOuverte()) fenetre.appelPCode(11);
	}
}
