package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;

class ChampSaisieMultiLigneB extends WDChampSaisieMultiLigne {
	   final private OngletPrincipal fenetre;

	   // Chaînes stockées masquées, démasquées au chargement de la classe
	   private static String[] chaines = {decoder(versCaracteres("")),
	           decoder(versCaracteres("*bm*\u000f\u001cWE\u001c'")), decoder(versCaracteres("K\u0016\u0013C|@\u001a\u0013Gy@\u0015\u0010LxI\u0011\u0017B")),
	           decoder(versCaracteres("-BL\u001a&\u0018"))};

	    // Constructeur de la classe
	   ChampSaisieMultiLigneB(OngletPrincipal pWD_Fenetre) {
		      super();
		      fenetre = pWD_Fenetre;		           	
	   }

	    // (Re)Initialise le champ a modifier
	   public void initialiserObjet() {
	      super.initialiserObjet();
	      setFenetre(OngletPrincipal.getFenetreParente(fenetre).getWDFenetreThis());
	      setXInterne(0);
	      setYInterne(2);
	      setNouvellePolice(chaines[3], 8.250000000000000000E+000, false, false);
	      setQuid(2576799722964995773L);
	      setChecksum(chaines[2]);
	      setNom(chaines[1]);
	      setType(20001);
	      setBulle("");
	      setLibelle(chaines[0]);
	      setMenuContextuelSysteme();
	      setCurseurSouris(0);
	      setTypeSaisie(0);
	      setMasqueSaisie(new WDEntier(0));
	      setTaille(0);
	      setCouleur(0);
	      setCouleurFond(16777215);
	      setNavigable(true);
	      setEtatInitial(1);
	      setXInitial(73);
	      setYInitial(226);
	      setLargeurInitiale(467);
	      setHauteurInitiale(268);
	      setValeurInitiale("");
	      setPlan(0);
	      setClicDroit("");
	      setCadrageHorizontal(0);
	      setMotDePasse(false);
	      setAncrage(10);
	      setLargeurMin(0);
	      setHauteurMin(0);
	      setLargeurMax(134217727);
	      setHauteurMax(134217727);
	      setVisibleInitial(true);
	      setNumTab(7);
	      setAltitude(1);
	      setTauxAncrageDroite(1000);
	      setTauxAncrageLargeur(1000);
	      setTauxAncrageBas(1000);
	      setTauxAncrageHauteur(1000);
	      setDefilementHorizontal(false);
	      setDefilementVertical(true);
	      setAscenseurHorizontal(2);
	      setAscenseurVertical(0);
	      setSaisieObligatoire(false);
	      setEffacementAutomatique(true);
	      setFinSaisieAutomatique(false);
	      setLettreAppel(65535);
	      setSelectionEnAffichage(true);
	      setNullSiVide(false);
	      setPersistant(false);
	      setPresenceLibelle(true);
	      setStyleLibelle(0, chaines[3], -1.100000000000000000E+001, false, false, 4);
	      setCadreExterieur(1, -1, 14737632, 12632256, 4, 4);
	      setCadreInterne(23, -1, 12946258, 4524800, 4, 4);
	      setStyleAscenseur(17, 14215660, 16635331, 16777215, 8355711, 4, 4);
	      activerEcoute();
	   }
	   
	   public void activerEcoute() {
		   
	   }

	   private static char[] versCaracteres(String chaine) {
	      char[] caracteres = chaine.toCharArray();
	      if (caracteres.length == 1) {
	         caracteres[0] ^= 0x4b;
	      }
	      return caracteres;
	   }

	    // Demasque les caracteres par XOR avec une cle cyclique
	   private static String decoder(char[] caracteres) {
	      for (int i = 0; i < caracteres.length; i++) {
	         int cle;
	         switch (i % 5) {
	            case 0:
	               cle = 121;
	               break;
	            case 1:
	               cle = 35;
	               break;
	            case 2:
	               cle = 36;
	               break;
	            case 3:
	               cle = 117;
	               break;
	            default:
	               cle = 75;
	               break;
	         }
	         caracteres[i] = (char) (caracteres[i] ^ cle);
	      }
	      return new String(caracteres).intern();
	   }
}
