package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * <u><b>Classe</b> :</u> WDResProp_fr<br/>
 * Les noms des propriétés WLangage lus par WDMSG.getHelp : texte brut (français).<br/>
 */
public class WDResProp_fr extends ListResourceBundle {

	static final Object[][] contents = {
		// fin
	};

	public Object[][] getContents() {
		return contents;
	}
}
