package fr.pcsoft.wdjava.ext.ui.event;

/**
 * Ecouteur Java des evenements d'une fenetre WinDev (IWDWindow.addWindowListener).<br>
 */
public interface IWDWindowListener {

	void windowOpened(WDWindowEvent event);

	void windowClosed(WDWindowEvent event);

	void windowActivated(WDWindowEvent event);

	void windowDeactivated(WDWindowEvent event);
}
