package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * <u><b>Classe</b> :</u> WDResProp_fr<br/>
 * Les noms des propriétés WLangage lus par WDMSG.getHelp : texte brut (français).<br/>
 */
public class WDResProp_fr extends ListResourceBundle {

	static final Object[][] contents = {
		// A1 : valeurs, tableaux, classes
		{ "PROP_ANNEE", "Année" },
		{ "PROP_MOIS", "Mois" },
		{ "PROP_JOUR", "Jour" },
		{ "PROP_HEURE", "Heure" },
		{ "PROP_MINUTE", "Minute" },
		{ "PROP_SECONDE", "Seconde" },
		{ "PROP_MILLISECONDE", "Milliseconde" },
		// B1
		{ "PROP_VISIBLE", "..Visible" },
		{ "PROP_ALTITUDE", "..Altitude" },
		{ "PROP_GROUPE", "..Groupe" },
		{ "PROP_NUMTAB", "..NumTab" },
		// I14 : libellés, volets, colonnes, lignes et cellules de table
		{ "PROP_HAUTEUR", "..Hauteur" },
		{ "PROP_COULEUR", "..Couleur" },
		{ "PROP_COULEURFOND", "..CouleurFond" },
		{ "PROP_TYPE", "..Type" },
		{ "PROP_ETAT", "..Etat" },
		{ "PROP_NOM", "..Nom" },
		// fin
	};

	public Object[][] getContents() {
		return contents;
	}
}
