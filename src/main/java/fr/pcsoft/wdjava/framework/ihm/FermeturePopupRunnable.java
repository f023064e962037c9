package fr.pcsoft.wdjava.framework.ihm;

/**
 * Ferme la bulle de l'ascenseur a la fin du deplacement du curseur.<br>
 */
class FermeturePopupRunnable implements Runnable {
	private final ScrollBarDragAdapter adaptateur;

	FermeturePopupRunnable(ScrollBarDragAdapter adaptateur) {
		this.adaptateur = adaptateur;
	}

	public void run() {
		TooltipScrollBar barre = ScrollBarDragAdapter.getComposant(adaptateur);
		if (barre.popup != null) {
			barre.popup.masquer();
			barre.popup = null;
		}
	}
}
