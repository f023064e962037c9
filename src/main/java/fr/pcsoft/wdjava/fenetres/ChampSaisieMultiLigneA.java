package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

class ChampSaisieMultiLigneA extends WDChampSaisieMultiLigne {
	final private IncidentReportWindow fenetre;

	   // Chaînes stockées masquées, démasquées au chargement de la classe
	   private static String[] chaines = {decoder(versCaracteres("~sE8HHA\u007f\u0006bH")), decoder(versCaracteres("\u001f\u0007;Q2\u0014\u000b;U7\u0014\u00048P<\u0014\u0003:R")),
	           decoder(versCaracteres("ySd\u0008hL")),
	           decoder(versCaracteres(""))};

	    // Constructeur de la classe
	   ChampSaisieMultiLigneA(IncidentReportWindow pWD_Fenetre) {
		      super();
		      fenetre = pWD_Fenetre;		           	
	   }

	   
	    // (Re)Initialise le champ a modifier
	   public void initialiserObjet() {
	      super.initialiserObjet();
	      setFenetre(fenetre.getWDFenetreThis());
	      setRectLibelle(0, 2, 6, 111);
	      setXInterne(6);
	      setYInterne(2);
	      setNouvellePolice(chaines[2], 8.250000000000000000E+000, false, false);
	      setQuid(2576799722964799165L);
	      setChecksum(chaines[1]);
	      setNom(chaines[0]);
	      setType(20001);
	      setBulle("");
	      setLibelle("");
	      setMenuContextuel(WDFenetre.mWD_NO_CONTEXT_MENU);
	      setCurseurSouris(0);
	      setTypeSaisie(0);
	      setMasqueSaisie(new WDEntier(0));
	      setTaille(0);
	      setCouleur(0);
	      setCouleurFond(16777215);
	      setNavigable(true);
	      setEtatInitial(1);
	      setXInitial(63);
	      setYInitial(66);
	      setLargeurInitiale(483);
	      setHauteurInitiale(115);
	      setValeurInitiale(chaines[3]);
	      setPlan(0);
	      setClicDroit("");
	      setCadrageHorizontal(0);
	      setMotDePasse(false);
	      setAncrage(8);
	      setLargeurMin(0);
	      setHauteurMin(0);
	      setLargeurMax(134217727);
	      setHauteurMax(134217727);
	      setVisibleInitial(true);
	      setNumTab(2);
	      setAltitude(4);
	      setTauxAncrageDroite(1000);
	      setTauxAncrageLargeur(1000);
	      setTauxAncrageBas(1000);
	      setTauxAncrageHauteur(1000);
	      setDefilementHorizontal(false);
	      setDefilementVertical(true);
	      setAscenseurHorizontal(2);
	      setAscenseurVertical(0);
	      setSaisieObligatoire(false);
	      setEffacementAutomatique(false);
	      setFinSaisieAutomatique(false);
	      setLettreAppel(65535);
	      setSelectionEnAffichage(false);
	      setNullSiVide(false);
	      setPersistant(false);
	      setPresenceLibelle(true);
	      setStyleLibelle(0, chaines[2], -1.100000000000000000E+001, false, false, 4);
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
	         caracteres[0] ^= 5;
	      }
	      return caracteres;
	   }

	    // Demasque les caracteres par XOR avec une cle cyclique
	   private static String decoder(char[] caracteres) {
	      for (int i = 0; i < caracteres.length; i++) {
	         int cle;
	         switch (i % 5) {
	            case 0:
	               cle = 45;
	               break;
	            case 1:
	               cle = 50;
	               break;
	            case 2:
	               cle = 12;
	               break;
	            case 3:
	               cle = 103;
	               break;
	            default:
	               cle = 5;
	               break;
	         }
	         caracteres[i] = (char) (caracteres[i] ^ cle);
	      }
	      return new String(caracteres).intern();
	   }
}
