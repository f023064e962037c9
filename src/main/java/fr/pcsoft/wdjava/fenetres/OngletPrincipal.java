package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.ihm.WDOnglet;

class OngletPrincipal extends WDOnglet {

 
    /**
     * Fenetre englobante<br>
     * <br>
     */
	private final IncidentReportWindow fenetreParente;
	
    /**
     * Détail<br>
     * <br>
     */
    public ChampSaisieMultiLigneB mWD_AfficheDetail;
    /**
     * Volet 1<br>
     * <br>
     */
    public VoletDetail mWD_Onglet1_Volet1;
    /**
     * Pile<br>
     * <br>
     */
    public ChampSaisieMultiLigneC mWD_AffichePile;
    /**
     * Volet 2<br>
     * <br>
     */
    public VoletPile mWD_Onglet1_Volet2;
    
    private static String[] chaines = {
       xorDecode(toXorChars("hE\nUy]")), 
       xorDecode(toXorChars("")), 
       xorDecode(toXorChars("")), 
       xorDecode(toXorChars("\u000e\u0011U\u000c#\u0005\u001dU\u0008&\u0005\u0012V\u0002\"\u0008\u0013R\u000b")), 
       xorDecode(toXorChars("sJ\u0005VqH\u0015")) 
    };
    
    /**
     * Constructeur de l'onglet<br>
     */
    OngletPrincipal(IncidentReportWindow fenetreParent) {
        super();
        fenetreParente = fenetreParent;
        mWD_AfficheDetail = new ChampSaisieMultiLigneB(this);
        mWD_Onglet1_Volet1 = new VoletDetail(this);
        mWD_AffichePile = new ChampSaisieMultiLigneC(this);
        mWD_Onglet1_Volet2 = new VoletPile(this);
    }

    /**
     * Initialisation des objets fils de l'onglet<br>
     * <br>
     * 
     */
    @Override
    public void initialiserSousObjets() {
        // Volet
        mWD_Onglet1_Volet1.initialiserObjet();

        ajouterVolet(mWD_Onglet1_Volet1);
        // Volet
        mWD_Onglet1_Volet2.initialiserObjet();

        ajouterVolet(mWD_Onglet1_Volet2);
    }

    /**
     * Initialisation de l'objet<br>
     * <br>
     */
    @Override
    public void initialiserObjet() {
        super.initialiserObjet();

        setFenetre(fenetreParente.getWDFenetreThis());
        setQuid(2576799722964864701l);
        setChecksum(chaines[3]);
        setNom(chaines[4]);
        setType(16);
        setBulle("");
        setLibelle(chaines[2]);
        setMenuContextuelSysteme();
        setCurseurSouris(0);
        setCouleurFond(-1);
        setNavigable(true);
        setEtatInitial(0);
        setXInitial(67);
        setYInitial(187);
        setLargeurInitiale(479);
        setHauteurInitiale(313);
        setValeurInitiale("");
        setPlan(0);
        setAncrage(10);
        setLargeurMin(0);
        setHauteurMin(0);
        setLargeurMax(134217727);
        setHauteurMax(134217727);
        setVisibleInitial(true);
        setNumTab(5);
        setAltitude(5);
        setTauxAncrageDroite(1000);
        setTauxAncrageLargeur(1000);
        setTauxAncrageBas(1000);
        setTauxAncrageHauteur(1000);
        setLettreAppel(65535);
        setPersistant(false);
        setPresenceLibelle(false);
        setCadreExterieur(23, 15269887, 7576479, 6943, 4, 4);
        setStyleVoletActif(1, 0, 15269887, 0, chaines[0], -11.0, true, false, 0);
        setStyleVoletInactif(1, 0, 12632256, 0, chaines[0], -11.0, false, false, 0);
        setImage(chaines[1], true);

        activerEcoute();

        initialiserSousObjets();
    }

    /**
     * Active les écouteurs<br>
     * <br>
     */
    @Override
    public void activerEcoute() {

    }

    static IncidentReportWindow getFenetreParente(
			OngletPrincipal ongletPrincipal) {
		return ongletPrincipal.fenetreParente;
	}
    
	// Démasquage des chaînes : première étape
	private static char[] toXorChars(String s) {
		char[] tab = s.toCharArray();
		if (tab.length == 1) {
			tab[0] ^= 20;
		}
		return tab;
	}

	// Démasquage des chaînes : XOR avec une clé cyclique de 5 valeurs
	private static String xorDecode(char[] tab) {
		int taille = tab.length;

		for (int i = 0; i < taille; i++) {
			char decodeByte;
			switch (i % 5) {
			case 0:
				decodeByte = 60;
				break;
			case 1:
				decodeByte = 36;
				break;
			case 2:
				decodeByte = 98;
				break;
			case 3:
				decodeByte = 58;
				break;
			default:
				decodeByte = 20;
				break;
			}
			tab[i] ^= decodeByte;
		}

		return new String(tab).intern();
	}

}
