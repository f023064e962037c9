package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Fenetre de rapport d'incident du framework (erreur WLangage ou exception Java).<br>
 * Ouverte par WDException et Launcher avec 5 parametres : titre, detail affiche,
 * message, message detaille, pile d'appels. Le bouton de detail affiche ou masque
 * l'onglet "detail / pile" ; le bouton Quitter termine le programme.
 */
public class IncidentReportWindow extends WDFenetre {

	// Hauteur masquee avec le detail (onglet et bouton de copie)
	private static final int HAUTEUR_DETAIL = 318;

	public ImageFenetre mWD_Image;
	public LibelleTitre mWD_Titre;
	public ChampSaisieMultiLigneA mWD_Message;
	public BoutonAction mWD_Detail;
	public OngletPrincipal mWD_Onglet1;
	public BoutonCopiePresse mWD_CopiePresse;
	public BoutonQuitter mWD_Quitter;
	public FenetreMenuContextuel mWD_MenuContextuel;

	private boolean detailAffiche = true;

	public IncidentReportWindow() {
		super();
	}

	protected void creerChamps() {
		mWD_Image = new ImageFenetre(this);
		mWD_Titre = new LibelleTitre(this);
		mWD_Message = new ChampSaisieMultiLigneA(this);
		mWD_Detail = new BoutonAction(this);
		mWD_Onglet1 = new OngletPrincipal(this);
		mWD_CopiePresse = new BoutonCopiePresse(this);
		mWD_Quitter = new BoutonQuitter(this);
		mWD_MenuContextuel = new FenetreMenuContextuel(this);
	}

	public void initialiserObjet() {
		setNom("IncidentReportWindow");
		setType(1);
		setBulle("");
		setCouleur(0);
		setCouleurFond(0xf0f0f0);
		setXInitial(0);
		setYInitial(0);
		setLargeurInitiale(560);
		setHauteurInitiale(570);
		setTitre("");
		setClicDroit("");
		setLargeurMin(-1);
		setHauteurMin(-1);
		setLargeurMax(20000);
		setHauteurMax(20000);
		setBarreDeMessage(false);
		setPositionFenetre(2);
		setBarreDeTitre(true);
		setTypeCadre(0);
		setRedimensionnable(true);
		setDeplacementParLeFond(false);
		setPersistant(false);
		setGFI(false);
		mWD_Image.initialiserObjet();
		m_conteneur.ajouterFils("IMG_Incident", mWD_Image);
		mWD_Titre.initialiserObjet();
		m_conteneur.ajouterFils("LIB_Titre", mWD_Titre);
		mWD_Message.initialiserObjet();
		m_conteneur.ajouterFils("SAI_Message", mWD_Message);
		mWD_Detail.initialiserObjet();
		m_conteneur.ajouterFils("BTN_Detail", mWD_Detail);
		mWD_Onglet1.initialiserObjet();
		m_conteneur.ajouterFils("Onglet1", mWD_Onglet1);
		mWD_CopiePresse.initialiserObjet();
		m_conteneur.ajouterFils("BTN_Copier", mWD_CopiePresse);
		mWD_Quitter.initialiserObjet();
		m_conteneur.ajouterFils("BTN_Quitter", mWD_Quitter);
		mWD_MenuContextuel.initialiserObjet();
		ajouterMenuContextuel(mWD_MenuContextuel);
	}

	/**
	 * Parametres de l'ouverture : titre, detail affiche, message, message detaille, pile d'appels.
	 */
	public void declarerGlobale(WDObjet[] _params) {
		if (_params == null) return;
		if (_params.length > 0) setTitre(_params[0].getString());
		if (_params.length > 2) mWD_Message.setValeur(_params[2]);
		if (_params.length > 3) mWD_Onglet1.mWD_AfficheDetail.setValeur(_params[3]);
		if (_params.length > 4) mWD_Onglet1.mWD_AffichePile.setValeur(_params[4]);
		if (_params.length > 1 && !_params[1].getBoolean()) toggleDetails();
	}

	/**
	 * Affiche ou masque le detail (onglet detail / pile et bouton de copie) en agrandissant ou reduisant la fenetre.
	 */
	public void toggleDetails() {
		detailAffiche = !detailAffiche;
		mWD_Onglet1.setVisible(detailAffiche);
		mWD_CopiePresse.setVisible(detailAffiche);
		if (getFenetre() != null) {
			int largeur = getFenetre().getWidth();
			int hauteur = getFenetre().getHeight();
			if (largeur == 0) largeur = largeurInitiale;
			if (hauteur == 0) hauteur = hauteurInitiale;
			setTailleChamp(largeur, hauteur + (detailAffiche ? HAUTEUR_DETAIL : -HAUTEUR_DETAIL));
		}
	}
}
