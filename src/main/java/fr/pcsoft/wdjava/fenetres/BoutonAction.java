package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.ihm.WDBouton;

/**
 * Classe de "BoutonAction"<br>
 * <br>
 */
class BoutonAction extends WDBouton {

	private final IncidentReportWindow fenetreParente;
	
    private static String[] chaines = {
        xorDecode(toXorChars("@\\=[vg|\u0012m^")),
        xorDecode(toXorChars("Vi\u001bk_c")),
        xorDecode(toXorChars("Cn\u0015mQjm\u0001$]w(\u001eeAs}\u0016v\u0012nmS`\u00dbvi\u001ah")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("0=D2\u0005;1D6\u0000;>F1\n7>B6")),
        xorDecode(toXorChars("F\u00e1\u0007e[n"))
    	};

    /**
     * Contructeur de "BoutonAction"<br>
     * <br>
     * 
     */
    BoutonAction(IncidentReportWindow fenetreParente) {
        super();
        this.fenetreParente = fenetreParente;
    }

    /**
     * Initialisation de l'objet<br>
     * <br>
     */
    @Override
    public void initialiserObjet() {
        super.initialiserObjet();

        setFenetre(fenetreParente.getWDFenetreThis());
        setNouvellePolice(chaines[1], 8.25, false, false);
        setQuid(2576799722965585612l);
        setChecksum(chaines[5]);
        setNom(chaines[0]);
        setType(4);
        setBulle(chaines[2]);
        setLibelle(chaines[6]);
        setMenuContextuelSysteme();
        setCurseurSouris(0);
        setCouleur(0);
        setCouleurFond(-1);
        setNavigable(true);
        setEtatInitial(0);
        setXInitial(2);
        setYInitial(189);
        setLargeurInitiale(24);
        setHauteurInitiale(20);
        setPlan(0);
        setClicDroit("");
        setAncrage(0);
        setImageEtat(1);
        setImageFondEtat(5);
        setLargeurMin(0);
        setHauteurMin(0);
        setLargeurMax(134217727);
        setHauteurMax(134217727);
        setVisibleInitial(true);
        setNumTab(4);
        setAltitude(6);
        setTauxAncrageDroite(1000);
        setTauxAncrageLargeur(1000);
        setTauxAncrageBas(1000);
        setTauxAncrageHauteur(1000);
        setLettreAppel(65535);
        setTypeBouton(0);
        setPresenceLibelle(false);
        setLibelleVAlign(1);
        setLibelleHAlign(1);
        setImage(chaines[4], 0, 2);
        setImageFondTroisImage(false);
        setImageFond(chaines[3], 1, 0, 2);

        activerEcoute();
    }

    /**
     * Clic sur le bouton : affiche ou masque le détail<br>
     * <br>
     */
    @Override
    public void clicSurBoutonGauche() {
        super.clicSurBoutonGauche();
        fenetreParente.toggleDetails();
    }

    /**
     * Active les écouteurs<br>
     * <br>
     */
    @Override
    public void activerEcoute() {
        activerEcouteurClic();
    }

    // Démasquage des chaînes : première étape
    private static char[] toXorChars(String s) {
        char[] tab = s.toCharArray();
        if (tab.length == 1) {
            tab[0] = (char) (tab[0] ^ 50);
        }
        return tab;
    }

    // Démasquage des chaînes : XOR avec une clé cyclique de 5 valeurs
    private static String xorDecode(char[] tab) {
    	int taille = tab.length;

    	for (int i=0;i<taille;i++) {
            switch (i % 5) {
                case 0: tab[i]^=2; break;
                case 1: tab[i]^=8; break;
                case 2: tab[i]^=115; break;
                case 3: tab[i]^=4; break;
                default: tab[i]^=50; break;
            }
    	}
        return new String(tab).intern();
    }
}
