package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;

import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Champ contenant d'autres champs (conteneur d'une fenetre, onglet, volet, superchamp) : liste des fils,
 * recherche par nom, initialisation, persistance, plans, ordre de navigation et ancrage des fils.
 */
public abstract class ConteneurChamps extends WDChamp implements ElementParent {
	/** Fils du conteneur par nom (en minuscules), dans l'ordre d'ajout. */
	protected Map mapFils = new LinkedHashMap();

	private boolean ecouteurComposant = false;

	/** Ajoute un element au conteneur ; le panneau d'un champ est place dans celui du conteneur. */
	public void ajouterFils(String nom, ElementFenetre element) {
		mapFils.put(nom.toLowerCase(), element);
		if (element.isChamp()) {
			WDChamp champ = (WDChamp) element;
			panneau.add(champ.panneau, Integer.valueOf(champ.altitude));
			champ.appliquerVisibilite();
		}
	}

	public Map getFilsDirect() {
		return mapFils;
	}

	/** Fils direct de nom donne, null si absent. */
	public ElementFenetre getFilsDirect(String nom) {
		return (ElementFenetre) mapFils.get(nom.toLowerCase());
	}

	/** Fils de nom donne, cherche aussi dans les conteneurs fils. */
	public ElementFenetre getFils(String nom) {
		return getFils(nom, 0); // 0 : tout type
	}

	/** Fils de nom et de type donnes (type de WDAPIJava.correspondType), cherche aussi dans les conteneurs fils ; a defaut, le fils de ce nom quel que soit son type. */
	public ElementFenetre getFils(String nom, int type) {
		ElementFenetre element = getFilsDirect(nom);
		if (element != null && WDAPIJava.correspondType(element, type)) {
			return element;
		}
		ElementFenetre trouve = element;
		Iterator it = mapFils.values().iterator();
		while (it.hasNext()) {
			Object fils = it.next();
			if (fils instanceof ConteneurChamps) {
				element = ((ConteneurChamps) fils).getFils(nom, type);
				if (element != null && WDAPIJava.correspondType(element, type)) {
					return element;
				}
				if (trouve == null) {
					trouve = element;
				}
			}
		}
		return trouve;
	}

	// Champs fils (les elements qui ne sont pas des champs sont ignores)
	private ArrayList getChampsFils() {
		ArrayList champs = new ArrayList();
		Iterator it = mapFils.values().iterator();
		while (it.hasNext()) {
			ElementFenetre element = (ElementFenetre) it.next();
			if (element.isChamp()) {
				champs.add(element);
			}
		}
		return champs;
	}

	// ------------------------------------------------------------------ initialisation

	/** Execute le traitement d'initialisation de chaque fils (et des fils des conteneurs fils). */
	public void initialiserFils() {
		Iterator it = new ArrayList(mapFils.values()).iterator();
		while (it.hasNext()) {
			ElementFenetre element = (ElementFenetre) it.next();
			element.appelPCode(14);
			if (element instanceof ConteneurChamps) {
				((ConteneurChamps) element).initialiserFils();
			}
		}
	}

	/** Fin de l'initialisation du conteneur et de chacun de ses champs (conteneurs fils compris). */
	public void finInit() {
		super.finInit();
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			((WDChamp) it.next()).finInit();
		}
	}

	// ------------------------------------------------------------------ valeurs

	public boolean restaurerValeur() {
		boolean restaure = super.restaurerValeur();
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			if (((WDChamp) it.next()).restaurerValeur()) {
				restaure = true;
			}
		}
		return restaure;
	}

	public void sauverValeur() {
		super.sauverValeur();
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			((WDChamp) it.next()).sauverValeur();
		}
	}

	/** Remet les fils a leur valeur initiale. */
	public void raz(boolean reinitialiser) {
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			((WDChamp) it.next()).raz(reinitialiser);
		}
	}

	/** Copie les fils lies au fichier dans son enregistrement (conteneurs fils compris). */
	public void ecranVersFichier(String nomFichier) {
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			Object champ = it.next();
			if (champ instanceof ConteneurChamps) {
				((ConteneurChamps) champ).ecranVersFichier(nomFichier);
			}
		}
	}

	/** Affiche dans les fils lies au fichier son enregistrement (conteneurs fils compris). */
	public void fichierVersEcran(String nomFichier) {
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			Object champ = it.next();
			if (champ instanceof ConteneurChamps) {
				((ConteneurChamps) champ).fichierVersEcran(nomFichier);
			}
		}
	}

	// ------------------------------------------------------------------ plans, navigation

	/** Affiche les fils du plan affiche (plan 0 : toujours affiches). */
	public void majPlan(int plan) {
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			WDChamp champ = (WDChamp) it.next();
			champ.appliquerVisibilite();
			if (champ instanceof ConteneurChamps) {
				((ConteneurChamps) champ).majPlan(plan);
			}
		}
	}

	// Champs de la fenetre dans l'ordre de navigation
	private void collecterChamps(ArrayList champs) {
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			WDChamp champ = (WDChamp) it.next();
			champs.add(champ);
			if (champ instanceof ConteneurChamps) {
				((ConteneurChamps) champ).collecterChamps(champs);
			}
		}
	}

	/** Construit la liste des champs navigables de la fenetre par numero d'ordre de navigation. */
	public void majOrdreNavigation(WDFenetre fenetre) {
		ArrayList champs = new ArrayList();
		collecterChamps(champs);
		Collections.sort(champs, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((WDChamp) o1).m_numTab - ((WDChamp) o2).m_numTab;
			}
		});
		fenetre.viderListeChampNavigable();
		int ordre = 0;
		Iterator it = champs.iterator();
		while (it.hasNext()) {
			WDChamp champ = (WDChamp) it.next();
			if (champ.m_numTab > 0) {
				fenetre.ajouterChampNumTable(champ);
				fenetre.ajouterChampNavigable(champ);
				champ.ordreNavigation = ordre++;
			}
		}
	}

	// ------------------------------------------------------------------ position, ancrage

	public void setLigne(int ligne) {
		setY(ligne);
	}

	public void setColonne(int colonne) {
		setX(colonne);
	}

	/** Les changements de taille du conteneur replacent ses fils selon leur ancrage. */
	public void activerEcouteurComposant() {
		if (ecouteurComposant) {
			return;
		}
		ecouteurComposant = true;
		panneau.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (largeurInitiale == 0 && hauteurInitiale == 0 && panneau.getWidth() > 0) {
					placerFils();
				}
				ancrerFils();
			}
		});
	}

	/**
	 * Premiere taille d'un conteneur qui n'en a pas (volet d'onglet, dimensionne par son onglet) : ses champs, places
	 * dans la fenetre, sont places dans son panneau et cette taille est la reference de leur ancrage.
	 */
	private void placerFils() {
		Point origine = SwingUtilities.convertPoint(panneau, 0, 0, fenetreMere.getCompPrincipal());
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			WDChamp champ = (WDChamp) it.next();
			champ.setPositionRelatif(champ.panneau.getX() - origine.x, champ.panneau.getY() - origine.y);
		}
		reinitialiserConteneur();
	}

	/** Prend la taille actuelle du conteneur et la position actuelle des fils comme reference de l'ancrage. */
	public void reinitialiserConteneur() {
		largeurInitiale = panneau.getWidth();
		hauteurInitiale = panneau.getHeight();
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			WDChamp champ = (WDChamp) it.next();
			champ.memoriserAncrage();
			if (champ instanceof ConteneurChamps) {
				((ConteneurChamps) champ).reinitialiserConteneur();
			}
		}
	}

	public void appliquerAncrage(int dLargeur, int dHauteur) {
		super.appliquerAncrage(dLargeur, dHauteur);
		ancrerFils();
	}

	// Replace les fils selon l'ecart entre la taille du conteneur et sa taille de reference
	private void ancrerFils() {
		int dLargeur = panneau.getWidth() - largeurInitiale;
		int dHauteur = panneau.getHeight() - hauteurInitiale;
		Iterator it = getChampsFils().iterator();
		while (it.hasNext()) {
			((WDChamp) it.next()).appliquerAncrage(dLargeur, dHauteur);
		}
	}
}
