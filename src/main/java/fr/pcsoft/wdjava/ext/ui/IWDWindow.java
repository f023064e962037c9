package fr.pcsoft.wdjava.ext.ui;

import fr.pcsoft.wdjava.ext.ui.event.IWDWindowListener;

/**
 * Interface Java publique d'une fenetre (API anglaise de WDFenetre).<br>
 */
public interface IWDWindow {

	void setTitle(String title);

	String getTitle();

	void setReturnValue(String value);

	String getReturnValue();

	void setBackgroundImage(String imagePath);

	String getBackgroundImage();

	void setStatusBar(boolean statusBar);

	boolean getStatusBar();

	void addWindowListener(IWDWindowListener listener);

	void removeWindowListener(IWDWindowListener listener);

	/**
	 * Ferme la fenetre.
	 */
	void close();
}
