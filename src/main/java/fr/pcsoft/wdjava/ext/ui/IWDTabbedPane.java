package fr.pcsoft.wdjava.ext.ui;

/**
 * Interface Java publique d'un champ onglet (API anglaise de WDOnglet).<br>
 */
public interface IWDTabbedPane {

	int getTabCount();
}
