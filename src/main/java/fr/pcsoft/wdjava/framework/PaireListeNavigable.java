/*
 * Holds an identifier and a value that are set only at construction;
 * ComparateurPaireListeNavigable sorts these pairs by getId.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Paire identifiant / valeur d'une {@link WDListeNavigable}.<br>
 */
class PaireListeNavigable {

	private WDObjet id;
	private WDObjet valeur;

	PaireListeNavigable(WDListeNavigable p_liste, WDObjet p_id, WDObjet p_valeur) {
		id = p_id;
		valeur = p_valeur;
	}

	WDObjet getId() {
		return id;
	}

	WDObjet getValeur() {
		return valeur;
	}
}
