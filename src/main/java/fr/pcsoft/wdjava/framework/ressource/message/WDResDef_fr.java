package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * <u><b>Classe</b> :</u> WDResDef_fr<br/>
 * Les textes courts (noms des fonctions WLangage, libellés des messages) lus par WDMSG.getMessage : texte brut, apostrophe simple (français).<br/>
 */
public class WDResDef_fr extends ListResourceBundle {

	static final Object[][] contents = {
		// fin
	};

	public Object[][] getContents() {
		return contents;
	}
}
