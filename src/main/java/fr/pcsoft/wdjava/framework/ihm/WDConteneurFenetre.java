package fr.pcsoft.wdjava.framework.ihm;

public class WDConteneurFenetre extends BaseComposantOnglet {
  /**
   * Coordonnée X du décalage. Associée au déplacement de la fenêtre via le fond.
   */
  private int offsetX = 0;

  /**
   * Coordonnée Y du décalage. Associée au déplacement de la fenêtre via le fond.
   */
  private int offsetY = 0;

  /**
   * Constructeur.
   *
   * @param fenetre
   */
  public WDConteneurFenetre(WDFenetre fenetre) {
    setFenetre(fenetre);
  }

  public void initialiserObjet() {
    super.initialiserObjet();

    // Initialisation des sous-objets
    initialiserSousObjets();
  }

  /**
   * Retourne le conteneur de la fenêtre. Pour un conteneur de fenêtre, il s'agit de la fenêtre elle-même.
   *
   * @return la fenêtre
   */
  public WDFenetre getConteneurFenetre() {
    return fenetre;
  }

  /**
   * @wd Déplace la fenêtre par le fond.
   * Permet de déplacer la fenêtre en cliquant sur le fond de la fenêtre et en laissant le bouton appuyé.
   */
  public void deplacerParLeFond() {
    // abonnement au clic
    panneau.addMouseListener(new EcouteurClicFond(this));
    // abonnement au déplacement
    panneau.addMouseMotionListener(new EcouteurDeplacementFond(this));
  }

  // Méthodes utilisées par les écouteurs de déplacement par le fond

  static int setOffsetX(WDConteneurFenetre conteneur, int offsetX) {
    conteneur.offsetX = offsetX;
    return offsetX;
  }

  static int setOffsetY(WDConteneurFenetre conteneur, int offsetY) {
    conteneur.offsetY = offsetY;
    return offsetY;
  }

  static int getOffsetX(WDConteneurFenetre conteneur) {
    return conteneur.offsetX;
  }

  static int getOffsetY(WDConteneurFenetre conteneur) {
    return conteneur.offsetY;
  }

  /*
   * Chaîne XORée, décodée puis placée dans le pool de chaînes de Java.
   */
  public static final String CHAINE_INTERNE = xorToString( toCharArrayXor( "" ) );
  
  private static char[] toCharArrayXor( String s ) {
    char[] tab = s.toCharArray();
    if ( tab.length == 1 ) {
      tab[ 0 ] ^= 'V';
    }
    return tab;
  }

  private static String xorToString( char[] aCar ) {
    int x = 0;
    for ( int i = 0, nMax = aCar.length; i < nMax; i++ ) {
      switch ( i % 5 ) {
        case 0:
          x = 60;
          break;
        case 1:
          x = 88;
          break;
        case 2:
          x = 46;
          break;
        case 3:
          x = 25;
          break;
        default:
          x = 86;
          break;
      }
      aCar[ i ] = (char)( aCar[ i ] ^ x );
    }
    return new String( aCar ).intern();
  }
}
