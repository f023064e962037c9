package fr.pcsoft.wdjava.framework.hf;

import fr.pcsoft.wdjava.api.WDHF.IWDHF_RMI;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Gestionnaire (singleton) des objets HF du projet : fichiers et rubriques décrits par l'analyse,
 * requêtes, connexions, accès au moteur HF (local ou distant) et dernière erreur HF.<br/>
 * Les noms sont rangés sans casse ni accent.
 */
public class GestionnaireHF {

	private static GestionnaireHF instance = null;

	private LinkedHashMap<String, HyperFileFile> fichiers = new LinkedHashMap<String, HyperFileFile>();
	private LinkedHashMap<String, RequeteHF> requetes = new LinkedHashMap<String, RequeteHF>();
	private LinkedHashMap<String, HyperFileConnection> connexions = new LinkedHashMap<String, HyperFileConnection>();

	private IWDHF_RMI accesHF = null;
	private HyperFileFile fichierActif = null;
	private HyperFileError erreur = null;
	private boolean erreurDoublon = false;
	private boolean initialise = false;
	private int dernierePosition = 0;

	private GestionnaireHF() {
	}

	public static synchronized GestionnaireHF getInstance() {
		if (instance == null) {
			instance = new GestionnaireHF();
		}
		return instance;
	}

	private static String cle(String nom) {
		return WDAPIChaine.supprimerAccent(nom.toLowerCase());
	}

	// ------------------------------------------------------------------ accès au moteur HF

	/**
	 * @return l'accès au moteur HF, créé au premier appel (moteur local, analyse ouverte).
	 */
	public IWDHF_RMI getAccesHF() {
		if (accesHF == null) {
			accesHF = WDAPIHF.creerAccesHF();
		}
		return accesHF;
	}

	/**
	 * @return vrai si l'accès au moteur HF a déjà été créé.
	 */
	public boolean isAccesHFOuvert() {
		return accesHF != null;
	}

	/**
	 * HPasse, HChangeRep : vrai si le moteur HF est joignable (l'accès est créé au besoin, analyse ouverte).
	 */
	public boolean hasDistributionHF() {
		return getAccesHF() != null;
	}

	/**
	 * @return vrai quand l'analyse a été chargée (fichiers décrits).
	 */
	public boolean isInitialise() {
		return initialise;
	}

	public void setInitialise(boolean initialise) {
		this.initialise = initialise;
	}

	// ------------------------------------------------------------------ erreurs

	/**
	 * Début d'une fonction H* : oublie l'erreur de la fonction précédente.
	 */
	public void debutFonction() {
		libererErreur();
	}

	public HyperFileError getErreur() {
		return erreur;
	}

	public void setErreur(HyperFileError erreur) {
		this.erreur = erreur;
	}

	public void libererErreur() {
		erreur = null;
		erreurDoublon = false;
	}

	/**
	 * @return le texte complet de la dernière erreur (HErreurInfo(hErrInfo...)).
	 */
	public String getInfoErreur() {
		if (erreur == null) {
			return "";
		}
		StringBuffer info = new StringBuffer(erreur.getLibelle());
		if (erreur.getDetail() != null && !erreur.getDetail().equals("")) {
			info.append("\r\n").append(erreur.getDetail());
		}
		return info.toString();
	}

	public boolean isErreurDoublon() {
		return erreurDoublon;
	}

	public void setErreurDoublon(boolean erreurDoublon) {
		this.erreurDoublon = erreurDoublon;
	}

	// ------------------------------------------------------------------ fichiers

	public void ajouterFichier(HyperFileFile fichier) {
		fichiers.put(cle(fichier.getFileName()), fichier);
	}

	public HyperFileFile getFichier(String nom) {
		return nom == null ? null : fichiers.get(cle(nom));
	}

	public Iterator<HyperFileFile> getFichiers() {
		return fichiers.values().iterator();
	}

	public HyperFileFile getFichierActif() {
		return fichierActif;
	}

	public void setFichierActif(HyperFileFile fichier) {
		fichierActif = fichier;
	}

	// ------------------------------------------------------------------ requêtes

	public RequeteHF getRequete(String nom) {
		return nom == null ? null : requetes.get(cle(nom));
	}

	public Iterator<RequeteHF> getRequetes() {
		return requetes.values().iterator();
	}

	public void ajouterRequete(RequeteHF requete) {
		requetes.put(cle(requete.getFileName()), requete);
	}

	public void retirerRequete(String nom) {
		requetes.remove(cle(nom));
	}

	// ------------------------------------------------------------------ connexions

	public HyperFileConnection getConnexion(String nom) {
		return connexions.get(cle(nom));
	}

	public Iterator<HyperFileConnection> getConnexions() {
		return connexions.values().iterator();
	}

	public void ajouterConnexion(HyperFileConnection connexion) {
		connexions.put(cle(connexion.getConnectionName()), connexion);
	}

	// ------------------------------------------------------------------ positions

	/**
	 * @return un nouvel identifiant de position sauvée (HSauvePosition).
	 */
	public synchronized int nextPositionId() {
		return ++dernierePosition;
	}

	// ------------------------------------------------------------------ indirection

	/**
	 * Recherche par son nom un objet HF : fichier, requête, connexion, ou rubrique "FICHIER.RUBRIQUE".
	 * @return l'objet trouvé, null sinon.
	 */
	public WDObjet chercheObjet(String nom) {
		WDObjet objet = getFichier(nom);
		if (objet == null) {
			objet = getRequete(nom);
		}
		if (objet == null) {
			objet = getConnexion(nom);
		}
		if (objet == null) {
			int point = nom.indexOf('.');
			if (point > 0) {
				HyperFileFile fichier = getFichier(nom.substring(0, point));
				if (fichier == null) {
					fichier = getRequete(nom.substring(0, point));
				}
				if (fichier != null) {
					objet = fichier.findField(nom.substring(point + 1));
				}
			}
		}
		return objet;
	}
}
