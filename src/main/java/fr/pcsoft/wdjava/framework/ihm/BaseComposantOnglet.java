package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Conteneur de champs d'une fenetre (conteneur de la fenetre, onglet, volet d'onglet, superchamp) :
 * variables globales et propriete ..Valeur programmable.
 */
public abstract class BaseComposantOnglet extends ConteneurChamps {
	/** Decalage du cadre exterieur. */
	protected int decalageBordure = 0;

	/** Variable globale de nom donne : celles de la fenetre du conteneur. */
	public WDObjet chercheVariableGlobale(String nom) {
		return fenetre != null ? fenetre.chercheVariableGlobale(nom) : null;
	}

	public void ajouterVariableGlobale(String nom, WDObjet variable) {
		if (fenetre != null) {
			fenetre.ajouterVariableGlobale(nom, variable);
		}
	}

	/** Traitement d'affectation de la propriete ..Valeur (code genere d'un superchamp). */
	public void affectationProprieteValeur() {
	}

	/** Traitement de recuperation de la propriete ..Valeur (code genere d'un superchamp). */
	public void recuperationProprieteValeur() {
	}
}
