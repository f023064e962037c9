package fr.pcsoft.wdjava.ext.ui;

/**
 * Interface Java publique d'un superchamp (API anglaise de WDSuperChamp).<br>
 */
public interface IWDSuperControl {

	void setValue(String value);

	String getValue();
}
