package fr.pcsoft.wdjava.framework;

/**
 * Element WLangage passe en parametre : valeur ou procedure (callback).<br>
 * Implemente par {@link WDObjet}.<br>
 */
public interface IWDElement {
}
