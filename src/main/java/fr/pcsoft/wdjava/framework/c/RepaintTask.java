package fr.pcsoft.wdjava.framework.c;

/**
 * Redessine la boite d'attente depuis le thread de l'interface.
 */
class RepaintTask implements Runnable {
	private final WaitDialog dialog;

	RepaintTask(WaitDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.repaintDialog();
	}
}
