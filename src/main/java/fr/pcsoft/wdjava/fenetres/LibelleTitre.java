package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.ihm.WDLibelle;

/**
 * Classe de "LibelleTitre"<br>
 * <br>
 */
class LibelleTitre extends WDLibelle {

	private final IncidentReportWindow fenetreParente;
	
    private static String[] chaines = {
            decodeString(decodeChars("?8j\rw44j\u0009r4;i\u000es:=o\n")),
            decodeString(decodeChars("Yl5T-l")),
            decodeString(decodeChars("Xc8\u001b%\u007f\u007f8N2-d3Z4yh3_5h-8H4-~(I6hc(^")),
            decodeString(decodeChars("AD\u001fd\u0014dy/^")) 
     };

    /**
     * Contructeur de "LibelleTitre"<br>
     * <br>
     */
    LibelleTitre(IncidentReportWindow fenetreParente) {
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
        setNouvellePolice(chaines[1], 8.25, false, true);
        setQuid(2576799722964537021l);
        setChecksum(chaines[0]);
        setNom(chaines[3]);
        setType(3);
        setBulle("");
        setLibelle(chaines[2]);
        setCurseurSouris(0);
        setCouleur(0);
        setCouleurFond(-1);
        setEtatInitial(0);
        setXInitial(63);
        setYInitial(21);
        setLargeurInitiale(473);
        setHauteurInitiale(34);
        setPlan(0);
        setCadrageHorizontal(0);
        setCadrageVertical(0);
        setAncrage(8);
        setLargeurMin(0);
        setHauteurMin(0);
        setLargeurMax(134217727);
        setHauteurMax(134217727);
        setVisibleInitial(true);
        setAltitude(2);
        setTauxAncrageDroite(1000);
        setTauxAncrageLargeur(1000);
        setTauxAncrageBas(1000);
        setTauxAncrageHauteur(1000);
        setTypeAnimation(2);
        setCouleurClignotement(-1);
        setDureeAnimation(300);
        setAnimationInitiale(false);
        setPresenceLibelle(true);
        setStyleLibelle(0, chaines[1], -11.0, true, false, 3);
        setCadreExterieur(1, -1, 14737632, 12632256, 4, 4);

        activerEcoute();

    }

    /**
     * Active les écouteurs<br>
     * <br>
     */
    @Override
    public void activerEcoute() {

    }

    // Démasquage des chaînes : première étape
    private static char[] decodeChars(String string) {
    	char[] tab = string.toCharArray();
    	if (tab.length == 1) {
        	tab[0]^=0x40;
    	}
    	return tab;
    }

    // Démasquage des chaînes : XOR avec une clé cyclique de 5 valeurs
    private static String decodeString(char[] tab) {
    	final int taille = tab.length;

    	for (int i=0;i<taille;i++) {
            switch (i % 5) { 
            	case 0: tab[i]^=13; break;
            	case 1: tab[i]^=13; break;
            	case 2: tab[i]^=93; break;
            	case 3: tab[i]^=59; break;
            	default: tab[i]^=64; break;
            }
    	}
    	return new String(tab).intern();
    }
    
}
