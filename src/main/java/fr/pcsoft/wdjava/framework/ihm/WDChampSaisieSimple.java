package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.ihm.cadre.FabriqueCadre;
import fr.pcsoft.wdjava.framework.persistence.PersistenceManager;
import fr.pcsoft.wdjava.support.CryptFacade;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.undo.UndoManager;

/**
 * Classe de gestion d'un champ de saisie simple.
 *
 * @see TextInputField
 */
public class WDChampSaisieSimple extends TextInputField {
  private boolean focusEnCours = false;

  private static String[] touchesRaccourci
    = { xorDecode(toXorChars("J=T\u0013\u0001F>\u001a=")), xorDecode(toXorChars("\\<^\u0008"))};

  /**
   * Constructeur par défaut.
   */
  public WDChampSaisieSimple() {
    super();
    getCompLibelle().setVerticalAlignment(SwingConstants.TOP);

    // Création de la zone de saisie
    textComponent = new ZoneSaisieTexte(this);
    FiltreDocumentSaisie filtre = new FiltreDocumentSaisie(this);
    ((AbstractDocument) textComponent.getDocument()).setDocumentFilter(filtre);

    // install focus listener
    textComponent.addFocusListener(new EcouteurFocusChampSaisie(this));

    // install scrollpane for zone de saisie
    scrollPane = new JScrollPane(textComponent);
    scrollPane.setBorder(BorderFactory.createEmptyBorder());
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    scrollPane.setHorizontalScrollBarPolicy(
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    panneau.add(scrollPane);

    // ajout de la possibilité d'annulation
    undoManager = new UndoManager();
    EcouteurEditionAnnulable auditeurModifAnnulable = new EcouteurEditionAnnulable(this);
    textComponent.getDocument().addUndoableEditListener(auditeurModifAnnulable);

    // raccourci clavier associé à une action de saisie
    ActionRaccourciSaisie action = new ActionRaccourciSaisie(this, touchesRaccourci[1]);
    textComponent.getActionMap().put(touchesRaccourci[1], action);
    textComponent.getInputMap().put(KeyStroke.getKeyStroke(touchesRaccourci[0]), touchesRaccourci[1]);
  }

  /**
   * Renvoie la valeur de la zone de saisie au format texte.
   *
   * @return une chaîne de caractères contenant la valeur de la zone de saisie.
   */
  public WDObjetChaine getValeurAffichee() {
    return new WDChaine(textComponent.getText());
  }

  /**
   * Cadre le texte dans la zone de saisie.
   *
   * @param nValeur
   *          valeur donnant le cadrage. Cette valeur peut prendre l'une des
   *          constantes suivantes :
   *          <ul>
   *          <li>CONST_HORIZONTAL_NORMAL,</li>
   *          <li>CONST_HORIZONTAL_CENTRE,</li>
   *          <li>CONST_HORIZONTAL_DROITE.</li>
   *          </ul>
   *
   */
  public void setCadrageHorizontal(int nValeur) {
    switch (nValeur) {
      case 1:
        ((JTextField)textComponent).setHorizontalAlignment(SwingConstants.CENTER);
        cadrageHorizontal = nValeur;
        break;
      case 2:
        ((JTextField)textComponent).setHorizontalAlignment(SwingConstants.RIGHT);
        cadrageHorizontal = nValeur;
        break;
      default:
        ((JTextField)textComponent).setHorizontalAlignment(SwingConstants.LEFT);
        cadrageHorizontal = 0;
    }
  }

  /**
   * Renvoie la valeur courante du cadrage horizontal.
   *
   * @return sous la forme d'un WDEntier, la valeur de la constante de cadrage horizontal.
   * Cette valeur peut prendre l'une des constantes suivantes :
   *          <ul>
   *          <li>CONST_HORIZONTAL_NORMAL,</li>
   *          <li>CONST_HORIZONTAL_CENTRE,</li>
   *          <li>CONST_HORIZONTAL_DROITE.</li>
   *          </ul>
   */
  public WDEntier getCadrageHorizontal() {
    return new WDEntier(cadrageHorizontal);
  }

  /**
   * Définit le mode d'affichage de l'ascenseur horizontal de la zone de saisie.
   *
   * @param nParam
   *          Mode d'affichage de l'ascenseur horizontal. Peut prendre les
   *          valeurs suivantes :
   *          <ul>
   *          <li>CONST_ASCENSEUR_HORIZONTAL_NORMAL,</li>
   *          <li>CONST_ASCENSEUR_HORIZONTAL_DESACTIVE</li>
   *          </ul>
   */
  protected void setAscenseurHorizontal(int nParam) {
    switch (nParam) {
      case 2:
        // on desactive les ascenseurs
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        break;
      default:
        // taille normale
        scrollPane.setHorizontalScrollBarPolicy(
            JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        break;
    }
  }

  /**
   * Configure les paramètres de la bordure.
   *
   * @param nModeAffichage
   *          mode d'affichage de la bordure.
   * @param nTypeBordure
   *          type de bordure.
   * @param nCouleurGauche
   *          code couleur gauche.
   * @param nCouleurDroite
   *          code couleur droite.
   * @param nEpaisseurGauche
   *          epaisseur gauche. Concerne la bordure gauche pour une bordure de
   *          type biseau.
   * @param nEpaisseurDroite
   *          epaisseur droite. Concerne la bordure droite pour une bordure de
   *          type biseau.
   */
  protected void setCadreInterne(int nModeAffichage, int nTypeBordure,
      int nCouleurGauche, int nCouleurDroite, int nEpaisseurGauche,
      int nEpaisseurDroite) {
    // on calcul les paramètres de la bordure
    Border bdGauche = FabriqueCadre.creerCadre(nModeAffichage, WDAPIJava.couleurDepuisCode(nCouleurGauche),
        WDAPIJava.couleurDepuisCode(nCouleurDroite), nEpaisseurGauche, nEpaisseurDroite);

    bordureInterne = bdGauche;
    if (bdGauche == null)
      textComponent.setBorder(BorderFactory.createEmptyBorder());
    else
      // Ajout d'un retrait horizontal de 2 pixels à gauche et à droite
      textComponent.setBorder(new CompoundBorder(bdGauche, new EmptyBorder(0, 2, 0, 2)));
  }

  /**
   * Détermine si le champ de saisie peut contenir un texte multiligne ou
   * non.
   *
   * @return toujours faux.
   */
  public WDBooleen getMultiligne() {
    return new WDBooleen(false);
  }

  /**
   * Sauvegarde manuelle de la valeur du champ
   */
  @Override
  public void sauverValeur() {
    // On s'assure de l'activation de la sauvegarde de la valeur
    if (persistant) {
      String strValeur = getValeur().getString();

      if (motDePasse) {
        try {
          strValeur = CryptFacade.encrypt(strValeur);
        } catch (Exception e) {
          strValeur = "";
        }
      }

      PersistenceManager.getStore().writeNode(this, strValeur);
    }
  }

  /**
   * Récupération manuelle de la valeur du champ depuis la persistance.
   */
  @Override
  public boolean restaurerValeur() {
    // On s'assure de l'activation de la sauvegarde de la valeur
    if (persistant) {
      String strValeur = PersistenceManager.getStore().readNode(this);

      if (strValeur != null && !strValeur.equals("")) {
        if (motDePasse) {
          try {
            strValeur = CryptFacade.decrypt(strValeur);
          } catch (Exception e) {
            strValeur = "";
          }
        }

        setValeur(strValeur);

        return true;
      }
    }

    return false;
  }

  // Accesseurs de l'indicateur focusEnCours

  static boolean setFocusEnCours(WDChampSaisieSimple champ, boolean focusEnCours) {
    return champ.focusEnCours = focusEnCours;
  }

  static boolean isFocusEnCours(WDChampSaisieSimple champ) {
    return champ.focusEnCours;
  }

  private static char[] toXorChars(String value) {
    char tabChar[] = value.toCharArray();
    if ( tabChar.length == 1 ) {
      tabChar[ 0 ] = (char)( tabChar[ 0 ] ^ 's' );
    }
    return tabChar;
  }

  /*
   * Décode une chaîne XORée (clé de 5 caractères), puis la place dans le pool de chaînes de Java.
   */
  private static String xorDecode( char[] aCar ) {
    int x = 0;
    for ( int i = 0, nMax = aCar.length; i < nMax; i++ ) {
      switch ( i % 5 ) {
        case 0:
          x = 41;
          break;
        case 1:
          x = 82;
          break;
        case 2:
          x = 58;
          break;
        case 3:
          x = 103;
          break;
        default:
          x = 115;
          break;
      }
      aCar[ i ] = (char)( aCar[ i ] ^ x );
    }
    return new String( aCar ).intern();
  }
}
