package fr.pcsoft.wdjava.framework.ihm;

/**
 * Element d'IHM contenant d'autres elements (conteneur de champs : fenetre, onglet, volet, superchamp).
 *
 * @see ElementFenetre#setPere(ElementParent)
 */
public interface ElementParent {
	/** Element contenu de nom donne (recherche aussi dans les conteneurs contenus), null si absent. */
	ElementFenetre getFils(String nom);

	/** Element contenu de nom et de type donnes (type WDAPIJava.TYPE_xxx), null si absent. */
	ElementFenetre getFils(String nom, int type);
}
