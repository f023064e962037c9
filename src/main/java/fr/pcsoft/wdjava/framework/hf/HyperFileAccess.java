package fr.pcsoft.wdjava.framework.hf;

/**
 * Marque les objets de la couche d'accès aux données HyperFile (fonctions H*, fichiers, connexions, syntaxes SQL).
 */
public interface HyperFileAccess {
}
