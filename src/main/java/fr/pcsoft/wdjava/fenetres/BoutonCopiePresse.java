package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIDiversSTD;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;

class BoutonCopiePresse extends WDBouton {
	final private IncidentReportWindow fenetre;

	// Chaînes stockées masquées, démasquées au chargement de la classe
	private static String[] chaines = {decoder(versCaracteres(";R!Q\u0001\u000e")),
	        decoder(versCaracteres("")),
	        decoder(versCaracteres("")),
	        decoder(versCaracteres("-g\u0007a/\u0000C [\u001e")), decoder(versCaracteres(",\\9W\u0009\u001d")),
	        decoder(versCaracteres(",\\9W\u0009\u001d\u0013%[L\u000b\u00da=_\u0005\u0003\u0013-_\u0002\u001c\u0013%[L\u001fA,M\u001f\n\u001e9_\u001c\u0006V;M")),
	        decoder(versCaracteres("]\u0006~\u0008[V\n~\u000c^V\u0005}\u0009_\\\u0005{\u0007"))};
	
	BoutonCopiePresse(IncidentReportWindow pWD_Fenetre) {
		   super();
		   fenetre = pWD_Fenetre;
	}

    public void initialiserObjet() {
        super.initialiserObjet();
        setFenetre(fenetre.getWDFenetreThis());
        setNouvellePolice(chaines[0], 8.250000000000000000E+000, false, false);
        setQuid(2576799722965782220L);
        setChecksum(chaines[6]);
        setNom(chaines[3]);
        setType(4);
        setBulle(chaines[5]);
        setLibelle(chaines[4]);
        setMenuContextuelSysteme();
        setCurseurSouris(0);
        setCouleur(0);
        setCouleurFond(12632256);
        setNavigable(true);
        setEtatInitial(0);
        setXInitial(378);
        setYInitial(508);
        setLargeurInitiale(80);
        setHauteurInitiale(20);
        setPlan(0);
        setClicDroit("");
        setAncrage(5);
        setImageEtat(5);
        setImageFondEtat(5);
        setLargeurMin(0);
        setHauteurMin(0);
        setLargeurMax(134217727);
        setHauteurMax(134217727);
        setVisibleInitial(true);
        setNumTab(12);
        setAltitude(7);
        setTauxAncrageDroite(1000);
        setTauxAncrageLargeur(1000);
        setTauxAncrageBas(1000);
        setTauxAncrageHauteur(1000);
        setLettreAppel(65535);
        setTypeBouton(0);
        setPresenceLibelle(true);
        setLibelleVAlign(1);
        setLibelleHAlign(2);
        setImage(chaines[1], 0, 1);
        setImageFondTroisImage(false);
        setImageFond(chaines[2], 1, 0, 2);
        activerEcoute();
    }

    public void clicSurBoutonGauche() {
    	super.clicSurBoutonGauche();
    	WDAPIDiversSTD.versPressePapier(fenetre.mWD_Onglet1.mWD_AfficheDetail);
    }
    
   public void activerEcoute() {
	   activerEcouteurClic();
   }

    private static char[] versCaracteres(String chaine) {
        char[] caracteres = chaine.toCharArray();
        if (caracteres.length == 1) {
            caracteres[0] ^= 0x6c;
        }
        return caracteres;
    }

    // Demasque les caracteres par XOR avec une cle cyclique
    private static String decoder(char[] caracteres) {
        for (int i = 0; i < caracteres.length; i++) {
            int cle;
            switch (i % 5) {
                case 0:
                    cle = 111;
                    break;
                case 1:
                    cle = 51;
                    break;
                case 2:
                    cle = 73;
                    break;
                case 3:
                    cle = 62;
                    break;
                default:
                    cle = 108;
                    break;
            }
            caracteres[i] = (char) (caracteres[i] ^ cle);
        }
        return new String(caracteres).intern();
    }
}
