package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.api.WDCOM.WDAPIEmail;
import fr.pcsoft.wdjava.api.WDCOM.WDAPIFtp;
import fr.pcsoft.wdjava.framework.WDListeNavigable;
import fr.pcsoft.wdjava.framework.b.FileHandle;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contexte d'execution de l'application.<br>
 * Il memorise le projet en cours, la pile des traitements en cours d'execution
 * (objet et evenement, alimentee par initPCode/finPCode), le champ et la fenetre
 * qui ont le focus, les zones memoire, les fichiers ouverts par fOuvre/fCree et
 * les sessions a fermer en fin d'application.
 */
public class WDContexte
{
	private WDProjet projet;

	// Pile des traitements en cours : evenement et objet dont le code s'execute
	private ArrayList pileEvenements = new ArrayList();
	private ArrayList pileObjets = new ArrayList();
	private String lastPCode = "";

	private ElementFenetre champFocus = null;
	private WDFenetre fenetreFocus = null;

	private int delaiAvantFermeture = 0;
	private int idTimerEnCours = -1;

	private HashMap zonesMemoire = new HashMap();
	private HashMap fichiers = new HashMap();

	private boolean sessionMail = false;
	private boolean connexionFTP = false;

	public WDContexte(WDProjet _projet)
	{
		projet = _projet;
	}

	public WDProjet getProjetEnCours()
	{
		return projet;
	}

	/**
	 * Debut de l'execution d'un traitement (code WLangage) d'un objet.
	 * @param _evenement numero de l'evenement (14 initialisation, 18 clic, 116 declarations globales...)
	 * @param _objet objet (fenetre, champ...) dont le code s'execute
	 */
	public void initPCode(int _evenement, ElementFenetre _objet)
	{
		pileEvenements.add(new Integer(_evenement));
		pileObjets.add(_objet);
		lastPCode = decrirePCode(_evenement, _objet);
	}

	/**
	 * Fin de l'execution du traitement en cours.
	 */
	public void finPCode()
	{
		if(pileObjets.size() > 0)
		{
			pileObjets.remove(pileObjets.size() - 1);
			pileEvenements.remove(pileEvenements.size() - 1);
		}
	}

	/**
	 * Libelle du dernier traitement lance (utilise dans les messages d'erreur), "" si aucun.
	 */
	public String getLastPCode()
	{
		return lastPCode;
	}

	private static String decrirePCode(int _evenement, ElementFenetre _objet)
	{
		String traitement;
		switch(_evenement)
		{
			case 11: traitement = "Prise de focus"; break;
			case 12: traitement = "Perte de focus"; break;
			case 14: traitement = "Initialisation"; break;
			case 17: traitement = "Modification"; break;
			case 18: traitement = "Clic"; break;
			case 116: traitement = "D\u00e9clarations globales"; break;
			default: traitement = "Traitement " + _evenement; break;
		}
		if(_objet == null) return traitement;
		String nom = _objet.getNom().getString();
		if(!_objet.isFenetre() && _objet.getFenetreMere() != null)
			nom = _objet.getFenetreMere().getNom().getString() + "." + nom;
		return traitement + " de " + nom;
	}

	/**
	 * Objet dont le traitement est en cours d'execution, null hors traitement.
	 */
	public ElementFenetre getObjetEnCours()
	{
		if(pileObjets.size() == 0) return null;
		return (ElementFenetre)pileObjets.get(pileObjets.size() - 1);
	}

	/**
	 * Fenetre du traitement en cours ; hors traitement, la fenetre qui a le focus.
	 */
	public WDFenetre getFenetreEnCours()
	{
		ElementFenetre objet = getObjetEnCours();
		if(objet == null) return fenetreFocus;
		if(objet.isFenetre()) return (WDFenetre)objet;
		return objet.getFenetreMere();
	}

	public WDFenetre getFenetreFocus()
	{
		return fenetreFocus;
	}

	public ElementFenetre getChampFocus()
	{
		return champFocus;
	}

	/**
	 * Memorise l'objet (champ ou fenetre) qui a pris le focus, et sa fenetre.
	 */
	public void setChampFocus(ElementFenetre _champ)
	{
		champFocus = _champ;
		if(_champ == null) return;
		if(_champ.isFenetre()) fenetreFocus = (WDFenetre)_champ;
		else if(_champ.getFenetreMere() != null) fenetreFocus = _champ.getFenetreMere();
	}

	public int getDelaiAvantFermeture()
	{
		return delaiAvantFermeture;
	}

	public void setDelaiAvantFermeture(int _delai)
	{
		delaiAvantFermeture = _delai;
	}

	public void setIdTimerEnCours(int _idTimer)
	{
		idTimerEnCours = _idTimer;
	}

	// Zones memoire (fonctions Mem*)
	public WDListeNavigable getZone(String _nomZone)
	{
		return (WDListeNavigable)zonesMemoire.get(_nomZone.toLowerCase());
	}

	public void creerZoneMemoire(String _nomZone)
	{
		zonesMemoire.put(_nomZone.toLowerCase(), new WDListeNavigable());
	}

	public void supprimerZoneMemoire(String _nomZone)
	{
		zonesMemoire.remove(_nomZone.toLowerCase());
	}

	public void supprimerTouteZoneMemoire()
	{
		zonesMemoire.clear();
	}

	// Fichiers ouverts par les fonctions f* (descripteur -> FileHandle)
	/**
	 * Ouvre le fichier et lui attribue un descripteur.
	 * @param _mode 0 lecture seule, 1 lecture/ecriture
	 * @return le descripteur du fichier
	 */
	public int ajouterFichier(File _fichier, int _mode) throws Exception
	{
		FileHandle fd = new FileHandle(_fichier, _mode);
		int descripteur = ++FileHandle.counter;
		fichiers.put(new Integer(descripteur), fd);
		return descripteur;
	}

	public FileHandle getFichier(int _descripteur)
	{
		return (FileHandle)fichiers.get(new Integer(_descripteur));
	}

	public FileHandle supprimerFichier(int _descripteur)
	{
		return (FileHandle)fichiers.remove(new Integer(_descripteur));
	}

	/**
	 * Chemin de l'archive (ou du repertoire de classes) d'ou l'application est lancee.
	 */
	public String getJar()
	{
		Class classe = projet != null ? projet.getClass() : WDContexte.class;
		try
		{
			return new File(classe.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		}
		catch(Exception e)
		{
			return new File(System.getProperty("java.class.path").split(File.pathSeparator)[0]).getAbsolutePath();
		}
	}

	public static String getVersionOS()
	{
		return System.getProperty("os.name");
	}

	public void sessionMailOuverte()
	{
		sessionMail = true;
	}

	public void connexionFTPOuverte()
	{
		connexionFTP = true;
	}

	/**
	 * Termine l'application : ferme les sessions email et les connexions FTP ouvertes puis quitte.
	 */
	public void terminerApplication()
	{
		try
		{
			if(sessionMail) WDAPIEmail.fermerSessionOuvertes();
			if(connexionFTP) WDAPIFtp.fermerConnexionFTPOuvertes();
		}
		finally
		{
			System.exit(0);
		}
	}
}
