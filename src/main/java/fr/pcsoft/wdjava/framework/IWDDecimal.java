package fr.pcsoft.wdjava.framework;

/**
 * Marque les types WLangage qui portent une valeur decimale (chaine, reel, monetaire).<br>
 */
public interface IWDDecimal {
}
