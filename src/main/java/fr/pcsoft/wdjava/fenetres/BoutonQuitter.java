package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;

/**
 * Classe de "BoutonQuitter"<br>
 * <br>
 */
class BoutonQuitter extends WDBouton {

    private final IncidentReportWindow fenetreParente;
    
    private static String[] chaines = {
        xorDecode(toXorChars("[Rp,\u0003aRpa\u0006j\u0017r3\u0005hEc,\u0007j")),
        xorDecode(toXorChars("=\u00025w]6\u000e5sX6\u00016wZ=\u00027v")),
        xorDecode(toXorChars("^Bk5\u001ejE")),
        xorDecode(toXorChars("[Vj.\u0007n")),
        xorDecode(toXorChars(""))
    };

    /**
     * Contructeur de "BoutonQuitter"<br>
     * <br>
     */
    BoutonQuitter(IncidentReportWindow fenetreParente) {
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
        setNouvellePolice(chaines[3], 8.25, false, false);
        setQuid(2576799722964602557l);
        setChecksum(chaines[1]);
        setNom(chaines[2]);
        setType(4);
        setBulle(chaines[0]);
        setLibelle(chaines[2]);
        setMenuContextuelSysteme();
        setCurseurSouris(0);
        setCouleur(0);
        setCouleurFond(12632256);
        setNavigable(true);
        setEtatInitial(0);
        setXInitial(464);
        setYInitial(508);
        setLargeurInitiale(80);
        setHauteurInitiale(20);
        setPlan(0);
        setClicDroit("");
        setAncrage(5);
        setImageEtat(1);
        setImageFondEtat(5);
        setLargeurMin(0);
        setHauteurMin(0);
        setLargeurMax(134217727);
        setHauteurMax(134217727);
        setVisibleInitial(true);
        setNumTab(1);
        setAltitude(3);
        setTauxAncrageDroite(1000);
        setTauxAncrageLargeur(0);
        setTauxAncrageBas(1000);
        setTauxAncrageHauteur(1000);
        setLettreAppel(65535);
        setTypeBouton(3);
        setPresenceLibelle(true);
        setLibelleVAlign(1);
        setLibelleHAlign(1);
        setImage("", 0, 1);
        setImageFondTroisImage(false);
        setImageFond(chaines[4], 1, 0, 2);

        activerEcoute();

    }

    /**
     * Clic sur le bouton : termine le programme<br>
     * <br>
     */
    @Override
    public void clicSurBoutonGauche() {
        super.clicSurBoutonGauche();
        WDAPIVM.finProgramme(false);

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
        	tab[0]^=0x6a;
    	}
    	return tab;
    }

    // Démasquage des chaînes : XOR avec une clé cyclique de 5 valeurs
    private static String xorDecode(char[] tab) {
    	int taille = tab.length;

    	for (int i=0;i<taille;i++) {
            switch (i % 5) {
            	case 0: tab[i]^=0xf; break;
            	case 1: tab[i]^=0x37; break;
            	case 2: tab[i]^=0x2; break;
            	case 3: tab[i]^=0x41; break;
            	default: tab[i]^=0x6a; break;
            }
    	}
    	return new String(tab).intern();
    }
    
}
