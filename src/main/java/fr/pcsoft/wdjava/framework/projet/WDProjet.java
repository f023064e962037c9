package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.FatalError;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.RequeteHF;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.clavier.GestionnaireClavier;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.UIManager;

/**
 * Classe de base du projet genere (GWDP...).<br>
 * Le projet genere enregistre ses fenetres, ses fichiers associes et ses variables
 * globales, puis : initialiserProjet (contexte, messages, clavier, apparence),
 * setNomCollectionProcedure, lancerProjet (code d'initialisation du projet puis
 * ouverture de la premiere fenetre).
 */
public abstract class WDProjet
{
	// Apparence (look and feel) de l'application
	public static final int LAF_AUCUN = 0;
	public static final int LAF_JAVA = 1;
	public static final int LAF_SYSTEME = 2;

	private String nom = "";
	private String typeExecutable = "";
	private String[] arguments = new String[0];

	private HashMap fenetres = new HashMap();
	private ArrayList nomsFenetres = new ArrayList();
	private HashMap fichiersAssocies = new HashMap();
	private HashMap variablesGlobales = new HashMap();
	private String[] nomCollectionProcedure = null;

	private boolean charge = false;
	private int identifiant = 0;
	private int laf = LAF_AUCUN;

	private HashMap requetesWDR = new HashMap();

	public WDProjet()
	{
	}

	/**
	 * Enregistre une fenetre du projet.
	 */
	public void ajouterFenetre(String _nom, WDFenetre _fenetre)
	{
		fenetres.put(_nom.toLowerCase(), _fenetre);
		nomsFenetres.add(_nom);
		_fenetre.setProjet(this);
	}

	/**
	 * Retourne la fenetre du projet de ce nom (sans tenir compte de la casse), null si elle n'existe pas.
	 */
	public WDFenetre getFenetre(String _nom)
	{
		if(_nom == null) return null;
		return (WDFenetre)fenetres.get(_nom.toLowerCase());
	}

	/**
	 * Enumere les noms des fenetres du projet.
	 */
	public Iterator getLstFenetre()
	{
		return nomsFenetres.iterator();
	}

	/**
	 * Enregistre un fichier associe au projet (image...) : le chemin d'origine et le nom du fichier livre avec l'application.
	 */
	public void ajouterFichierAssocie(String _chemin, String _nomReel)
	{
		fichiersAssocies.put(_chemin.toUpperCase(), _nomReel);
	}

	/**
	 * Retourne le nom du fichier livre avec l'application pour ce chemin, ou le chemin lui-meme s'il n'est pas associe.
	 */
	public String getNomReelFichierAssocie(String _chemin)
	{
		if(_chemin == null) return null;
		String nomReel = (String)fichiersAssocies.get(_chemin.toUpperCase());
		return nomReel != null ? nomReel : _chemin;
	}

	public void ajouterVariableGlobale(String _nom, WDObjet _variable)
	{
		variablesGlobales.put(_nom.toLowerCase(), _variable);
	}

	public WDObjet chercheVariableGlobale(String _nom)
	{
		return (WDObjet)variablesGlobales.get(_nom.toLowerCase());
	}

	/**
	 * Code d'initialisation du projet (redefini par le projet genere).
	 */
	public void initProjet()
	{
		variablesGlobales.clear();
	}

	/**
	 * Initialise l'execution du projet : contexte, messages, gestionnaire clavier et apparence.
	 */
	public void initialiserProjet(String _nom, String _typeExecutable, String[] _arguments)
	{
		nom = _nom;
		typeExecutable = _typeExecutable;
		if(_arguments != null) arguments = _arguments;

		WDAppelContexte.setContexte(new WDContexte(this));

		WDMSG.loadBundles();

		KeyboardFocusManager.setCurrentKeyboardFocusManager(new GestionnaireClavier());

		try
		{
			String lafSysteme = UIManager.getSystemLookAndFeelClassName();
			UIManager.setLookAndFeel(lafSysteme);
			laf = lafSysteme.equals(UIManager.getCrossPlatformLookAndFeelClassName()) ? LAF_JAVA : LAF_SYSTEME;
		}
		catch(Exception e)
		{
			laf = LAF_JAVA;
		}
	}

	public void setNomCollectionProcedure(String[] _noms)
	{
		nomCollectionProcedure = _noms;
	}

	public String[] getNomCollectionProcedure()
	{
		return nomCollectionProcedure;
	}

	/**
	 * Lance le projet : code d'initialisation du projet puis ouverture de la premiere fenetre.
	 */
	public void lancerProjet(String _nomPremiereFenetre)
	{
		try
		{
			initProjet();
			charge = true;
			WDFenetre premiereFenetre = getFenetre(_nomPremiereFenetre);
			if(premiereFenetre == null)
			{
				WDAPIJava.lancerErreur("Fen\u00eatre " + _nomPremiereFenetre + " inconnue dans le projet " + nom);
				return;
			}
			premiereFenetre.ouvre(0, null);
		}
		catch(WDException e)
		{
			e.afficher();
			fermerProjet();
		}
		catch(FatalError e)
		{
			fermerProjet();
		}
	}

	public boolean estCharge()
	{
		return charge;
	}

	/**
	 * Fin du projet (derniere fenetre fermee) : termine l'application.
	 */
	public void fermerProjet()
	{
		charge = false;
		WDContexte contexte = WDAppelContexte.getContexte();
		if(contexte != null) contexte.terminerApplication();
		else System.exit(0);
	}

	public String getNom()
	{
		return nom;
	}

	public int getLAF()
	{
		return laf;
	}

	public int getIdentifiant()
	{
		return identifiant;
	}

	public void setIdentifiant(int _identifiant)
	{
		identifiant = _identifiant;
	}

	/**
	 * Fichier dans lequel les erreurs WLangage sont ecrites au lieu d'etre affichees ; null : erreurs affichees.
	 * Redefini par le projet genere qui a cette option (WD JavaMail ne l'a pas).
	 */
	public String getFichierErrWL()
	{
		return null;
	}

	/**
	 * Nom de l'analyse du projet : redefini par le projet genere qui a une analyse ("" : pas d'analyse, cas de WD JavaMail).
	 */
	public String getNomAnalyseProjet()
	{
		return "";
	}

	/**
	 * Mode de gestion des fichiers HF (multi-utilisateur par defaut) : redefini par le projet genere en mode mono-utilisateur.
	 */
	public boolean isModeGestionFichierMultiUtilisateur()
	{
		return true;
	}

	/**
	 * Requete WDR du projet de ce nom (code SQL enregistre par le projet genere), null si elle n'existe pas.
	 */
	public RequeteHF getRequeteWDR(String _nom)
	{
		String code = getCodeRequeteWDR(_nom);
		if(code == null) return null;
		RequeteHF requete = new RequeteHF(_nom);
		requete.definirRequete(code);
		return requete;
	}

	/**
	 * Enregistre le code SQL d'une requete WDR du projet (comme ajouterFenetre pour les fenetres).
	 */
	protected void ajouterRequeteWDR(String _nom, String _codeSQL)
	{
		requetesWDR.put(_nom.toLowerCase(), _codeSQL);
	}

	public String getCodeRequeteWDR(String _nom)
	{
		return (String)requetesWDR.get(_nom.toLowerCase());
	}
}
