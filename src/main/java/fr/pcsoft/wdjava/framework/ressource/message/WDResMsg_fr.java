package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * <u><b>Classe</b> :</u> WDResMsg_fr<br/>
 * Les messages (modèles MessageFormat : {0}, {1}... ; apostrophe doublée) lus par WDMSG.getFormattedMessage et getMessageWith*Args (français).<br/>
 */
public class WDResMsg_fr extends ListResourceBundle {

	static final Object[][] contents = {
		{ "ERR_CONVERSION", "Conversion du type {0} vers le type {1} impossible." },
		{ "ERR_OPERATEUR", "Opérateur {0} interdit entre {1} et {2}." },
		{ "ERR_PROPRIETE", "La propriété {0} n''est pas disponible sur le type {1}." },
		{ "ERR_INDICE", "L''élément de type {0} n''est pas un tableau : indice {1} impossible." },
		// fin
	};

	public Object[][] getContents() {
		return contents;
	}
}
