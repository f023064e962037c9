package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.ihm.WDImage;

class ImageFenetre extends WDImage {

	final private IncidentReportWindow fenetre;

	// Chaînes stockées masquées, démasquées au chargement de la classe
	private static String[] chaines = {decoder(versCaracteres(":YD\u001e]1UD\u001aX1ZG\u001c]9XK\u001d")), decoder(versCaracteres("\\\r\u001bG\u0007i")), decoder(versCaracteres("A!4w#f\u000f\u001aL\u000ff\u0018")),
	        decoder(versCaracteres(""))};
	
	ImageFenetre(IncidentReportWindow pWD_Fenetre) {
	   super();
	   fenetre = pWD_Fenetre;
	}

	   
    // (Re)Initialise l'image a modifier
   public void initialiserObjet() {
      super.initialiserObjet();
      setFenetre(fenetre.getWDFenetreThis());
      setNouvellePolice("", 0.000000000000000000E+000, false, false);
      setQuid(2576799722964471485L);
      setChecksum(chaines[0]);
      setNom(chaines[2]);
      setType(30001);
      setBulle("");
      setLibelle("");
      setMenuContextuelSysteme();
      setCurseurSouris(0);
      setCouleur(-16777216);
      setCouleurFond(-1);
      setEtatInitial(0);
      setXInitial(7);
      setYInitial(7);
      setLargeurInitiale(48);
      setHauteurInitiale(48);
      setValeurInitiale(chaines[3]);
      setPlan(0);
      setClicDroit("");
      setAncrage(0);
      setLargeurMin(0);
      setHauteurMin(0);
      setLargeurMax(134217727);
      setHauteurMax(134217727);
      setVisibleInitial(true);
      setAltitude(1);
      setTauxAncrageDroite(1000);
      setTauxAncrageLargeur(1000);
      setTauxAncrageBas(1000);
      setTauxAncrageHauteur(1000);
      setTransparence(3);
      setLettreAppel(0);
      setPositionImage(1);
      setSymetrie(0);
      setPresenceLibelle(false);
      setStyleLibelle(0, chaines[1], -1.100000000000000000E+001, false, false, 0);
      setCadreExterieur(1, -1, -251658240, -218103808, 4, 4);
      activerEcoute();      
   }
   
   public void activerEcoute() {
	   
   }

   private static char[] versCaracteres(String chaine) {
      char[] caracteres = chaine.toCharArray();
      if (caracteres.length == 1) {
         caracteres[0] ^= 0x6a;
      }
      return caracteres;
   }

    // Demasque les caracteres par XOR avec une cle cyclique
   private static String decoder(char[] caracteres) {
      for (int i = 0; i < caracteres.length; i++) {
         int cle;
         switch (i % 5) {
            case 0:
               cle = 8;
               break;
            case 1:
               cle = 108;
               break;
            case 2:
               cle = 115;
               break;
            case 3:
               cle = 40;
               break;
            default:
               cle = 106;
               break;
         }
         caracteres[i] = (char) (caracteres[i] ^ cle);
      }
      return new String(caracteres).intern();
   }
}
