package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.Launcher;
import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.FatalError;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

import java.util.ArrayList;

/**
 * Element d'une fenetre (fenetre, champ, colonne, menu, option de menu...) : nom, identifiant, etat,
 * fenetre d'appartenance et execution des traitements WLangage de l'element.
 */
public abstract class ElementFenetre extends WDObjet {
	/** Fenetre contenant l'element. */
	protected WDFenetre fenetre = null;

	/** Pere de l'element (conteneur), null s'il est directement dans la fenetre. */
	protected ElementParent pere = null;

	protected String nom = "";
	protected long quid = 0;
	protected int type = 0;
	protected String note = "";

	/** Etat : 0 actif, 1 affichage seul, 4 grise. */
	protected int etat = 0;
	protected int etatInitial = 0;

	protected int cadrageHorizontal = 0;
	protected int cadrageVertical = 0;

	protected boolean modifie = false;

	/** Groupes de champs auxquels appartient l'element. */
	protected ArrayList<WDGroupe> groupes = null;

	/** Bouton dont le code est execute par le clic droit sur l'element. */
	protected WDBouton boutonClicDroit = null;

	private String nomNoeudPersistance = "";
	private int typeSupportPersistance = -1;

	public ElementFenetre() {
	}

	// ------------------------------------------------------------------ initialisation / evenements

	/** Initialisation des proprietes de l'element (code genere). */
	public void initialiserObjet() {
	}

	/** Traitement d'initialisation. */
	public void init() {
	}

	/** Traitement de modification. */
	public void modification() {
	}

	/** Traitement de selection d'une ligne. */
	public void selectionLigne() {
	}

	/** Traitement de clic (bouton gauche). */
	public void clicSurBoutonGauche() {
	}

	public void activerEcouteurModification() {
	}

	public void activerEcouteurSelection() {
	}

	/**
	 * Execute le traitement WLangage associe a un evenement de l'element.
	 *
	 * @param evenement 11 prise de focus, 12 perte de focus, 14 initialisation, 17 modification, 18 clic,
	 *                  20 sortie de ligne, 33 selection d'une ligne.
	 */
	public void appelPCode(int evenement) {
		WDContexte contexte = WDAppelContexte.getContexte();
		if (contexte != null) {
			contexte.initPCode(evenement, this);
		}
		try {
			switch (evenement) {
				case 14:
					init();
					break;
				case 17:
					modification();
					break;
				case 18:
					clicSurBoutonGauche();
					break;
				case 33:
					selectionLigne();
					break;
				default:
					break;
			}
		} catch (FatalError e) {
			// Fin du traitement demandee (fermeture de la fenetre en cours)
		} catch (WDException e) {
			e.afficher();
		} catch (Exception e) {
			Launcher.showError(e, nom);
		} finally {
			if (contexte != null) {
				contexte.finPCode();
			}
		}
	}

	/** Donne le focus a l'element. */
	public void prendreFocus() throws WDException {
	}

	// ------------------------------------------------------------------ identification

	public WDChaine getNom() {
		return new WDChaine(nom);
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setQuid(long quid) {
		this.quid = quid;
	}

	public long getQUID() {
		return quid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public WDEntier getType() {
		return new WDEntier(type);
	}

	public void setNote(String note) {
		this.note = note;
	}

	public WDChaine getNote() {
		return new WDChaine(note);
	}

	public boolean isGroupe() {
		return false;
	}

	public boolean isVoletOnglet() {
		return false;
	}

	// ------------------------------------------------------------------ fenetre / pere

	protected void setFenetre(WDFenetre fenetre) {
		this.fenetre = fenetre;
	}

	/** Fenetre contenant l'element. */
	public WDFenetre getFenetreMere() {
		return fenetre;
	}

	/** Indique si la fenetre de l'element est deja creee (proprietes d'initialisation interdites). */
	protected boolean isFenetreCree() {
		return fenetre != null && fenetre.isFenetreCree();
	}

	public void setPere(ElementParent pere) {
		this.pere = pere;
	}

	public ElementParent getPere() {
		return pere;
	}

	/** Element parent : le conteneur de l'element, sinon sa fenetre. */
	public ElementFenetre getMonParent() {
		if (pere instanceof ElementFenetre) {
			return (ElementFenetre) pere;
		}
		return fenetre;
	}

	/** Element fils de nom donne (null si l'element n'a pas de fils de ce nom). */
	public ElementFenetre getFils(String nomFils) {
		return null;
	}

	/** Element de meme niveau (meme pere) de nom donne ; une fenetre n'a pas d'element de meme niveau. */
	public ElementFenetre getFrere(String nomFrere) {
		if (pere instanceof ElementFenetre) {
			return ((ElementFenetre) pere).getFils(nomFrere);
		}
		if (fenetre != null && !isFenetre() && fenetre.getConteneur() != null) {
			return fenetre.getConteneur().getFils(nomFrere);
		}
		return null;
	}

	// ------------------------------------------------------------------ etat

	public void setEtat(int etat) {
		this.etat = etat;
	}

	public WDEntier getEtat() {
		return new WDEntier(etat);
	}

	public void setEtatInitial(int etatInitial) {
		this.etatInitial = etatInitial;
		setEtat(etatInitial);
	}

	public void setCadrageHorizontal(int cadrage) {
		this.cadrageHorizontal = cadrage;
	}

	public void setCadrageVertical(int cadrage) {
		this.cadrageVertical = cadrage;
	}

	public void setModifie(boolean modifie) {
		this.modifie = modifie;
	}

	// ------------------------------------------------------------------ persistance

	public String getNomNoeudPersistance() {
		return nomNoeudPersistance;
	}

	public int getTypeSupportPersistance() {
		return typeSupportPersistance;
	}

	public void setNomNoeudPersistance(String nomNoeud, int typeSupport) {
		this.nomNoeudPersistance = nomNoeud;
		this.typeSupportPersistance = typeSupport;
	}

	// ------------------------------------------------------------------ erreurs

	/** Leve l'erreur WLangage "propriete non disponible pour ce type d'element". */
	protected void erreurAppelPropriete(String propriete) {
		WDAPIJava.lancerErreur(getMessageMauvaisePropriete(propriete));
	}
}
