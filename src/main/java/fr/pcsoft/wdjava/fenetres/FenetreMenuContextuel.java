package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel;

class FenetreMenuContextuel extends WDMenuContextuel {
   final private IncidentReportWindow fenetre;

    // Déclaration de l'objet OptionMenuFenetre
   public OptionMenuFenetre mWD_Option1;

   // Chaînes stockées masquées, démasquées au chargement de la classe
   private static String[] chaines = {decoder(versCaracteres("=V\u0001d\u0010\u0008")), decoder(versCaracteres("$r'^\" Y\nb\u0019\u000cY\u001d"))};

      // Constructeur de la classe
   FenetreMenuContextuel(IncidentReportWindow pWD_Fenetre) {
      super();
      fenetre = pWD_Fenetre;
      
               // Creation des composants
      mWD_Option1 = new OptionMenuFenetre(this, true); 
      
           }

   
    // Initialise les sous-objets
   public void initialiserSousObjets() {
      mWD_Option1.initialiserObjet();		
      ajouterMenu(mWD_Option1);
   }
   
   
    // (Re)Initialise le menu contextuel
   public void initialiserObjet() {
      super.initialiserObjet();
      setFenetre(fenetre.getWDFenetreThis());
      setNom(chaines[1]);
      setType(40001);
      setStyleOptionRepos(-150994944, -150994943, chaines[0], -1.100000000000000000E+001, false, false);
      setStyleOptionSurvol(-176160768, -184549376, chaines[0], -1.100000000000000000E+001, false, false);
      initialiserSousObjets();
   }

    // Donne acces a la fenetre du menu
   static IncidentReportWindow getFenetre(FenetreMenuContextuel menu) {
      return menu.fenetre;
   }

   private static char[] versCaracteres(String chaine) {
      char[] caracteres = chaine.toCharArray();
      if (caracteres.length == 1) {
         caracteres[0] ^= 0x7d;
      }
      return caracteres;
   }

    // Demasque les caracteres par XOR avec une cle cyclique
   private static String decoder(char[] caracteres) {
      for (int i = 0; i < caracteres.length; i++) {
         int cle;
         switch (i % 5) {
            case 0:
               cle = 105;
               break;
            case 1:
               cle = 55;
               break;
            case 2:
               cle = 105;
               break;
            case 3:
               cle = 11;
               break;
            default:
               cle = 125;
               break;
         }
         caracteres[i] = (char) (caracteres[i] ^ cle);
      }
      return new String(caracteres).intern();
   }
}
