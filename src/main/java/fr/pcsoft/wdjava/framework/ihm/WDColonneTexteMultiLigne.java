package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.table.EditeurCelluleTexte;
import fr.pcsoft.wdjava.framework.ihm.table.TextAreaCellRenderer;

import javax.swing.JTextPane;

/**
 * Gestion d'une colonne d'une table sous la forme d'un texte multiligne.
 *
 * @see WDColonneTexte
 */
public class WDColonneTexteMultiLigne extends WDColonneTexte {
  /*************************************************************************
   * Attributs propres à la colonne de type ChaineMultiligne (le reste est hérité)
   *************************************************************************/

  /**
   * Champ multiligne permettant la saisie dans la colonne.
   */
  private WDChampSaisieMultiLigne champSaisie = null;

  /**
   * Champ multiligne permettant l'affichage dans la colonne.
   */
  private WDChampSaisieMultiLigne champAffichage = null;

  /**
   * Editeur de la cellule.
   */
  private EditeurCelluleTexte editeurCellule = null;

  /**
   * Rendu utilisé pour l'affichage des colonnes multiligne
   */
  private TextAreaCellRenderer rendu = null;

  /**
   * Initialise l'objet.
   */
  public void initialiserObjet() {
    super.initialiserObjet();

    // La colonne est multiligne
    setMultiligne(true);

    // Définit l'editeur de la colonne
    EditeurCelluleTexte editeur = new EditeurCelluleTexte(wdTable, this);
    colonneTable.setCellEditor(editeur);
    champSaisie = editeur.getChampSaisie();

    // Définit le renderer de la colonne
    rendu = new TextAreaCellRenderer(wdTable, this);
    colonneTable.setCellRenderer(rendu);
    champAffichage = rendu.getChamp();
    wdTable.zone = (JTextPane) champAffichage.getCompPrincipal();

    // On indique à la table qu'elle contient une colonne multiligne
    wdTable.setAvecColonneMultiligne( true );
  }

  /** Ne fait aucune action pour cette colonne */
  public void activerEcouteurModification(){}

  /**
   * Positionne l'attribut champ obligatoire de la colonne.
   *
   * @param nParam
   *          flag d'obligation de saisie de la colonne.
   */
  protected void setSaisieObligatoire(boolean nParam) {
    champSaisie.setSaisieObligatoire(nParam);
  }

  /**
   * Indique si la colonne doit passer à la suivante si le nombre de caractères
   * en saisie est atteint.
   *
   * @param nParam
   *          indique si le passage à la colonne suivante doit se
   *          faire automatiquement ou non.
   */
  protected void setFinSaisieAutomatique(boolean nParam) {
    champSaisie.setFinSaisieAutomatique(nParam);
  }

  /**
   * Active ou non le fait que la première saisie efface toute la chaine.
   *
   * @param nParam
   *          flag d'effacement automatique du contenu.
   */
  public void setEffacementAutomatique(boolean nParam) {
    champSaisie.setEffacementAutomatique(nParam);
  }

  /**
   * Indique si une chaine vide doit stocker un NULL à la place d'une
   * chaine vide.
   *
   * @param nParam
   *          Flag indiquant si la chaine vide doit être
   *          stockée en tant que NULL ou tel quel.
   */
  protected void setNullSiVide(boolean nParam) {
    champSaisie.setNullSiVide(nParam);
  }

  /**
   * Cadre horizontalement le texte dans la zone de saisie.
   *
   * @param nParam
   */
  public void setCadrageHorizontal(int nParam) {
    champSaisie.setCadrageHorizontal(nParam);
    champAffichage.setCadrageHorizontal(nParam);
    cadrageHorizontal = champAffichage.getCadrageHorizontal().getInt();
    // rafraichissement de l'affichage
    wdTable.getTable().repaint();
  }

  /**
   * Cadre verticalement le texte dans la zone de saisie.
   *
   * @param nParam
   */
  public void setCadrageVertical(int nParam) {
    // Assigne le nouvel alignement
    switch (nParam) {
      case 0:
        // Pose l'alignement en haut
        rendu.alignTop();
        cadrageVertical = nParam;
        break;
      case 1:
        // Pose l'alignement au centre
        rendu.alignMiddle();
        cadrageVertical = nParam;
        break;
      default:
        // Pose l'alignement en bas
        rendu.alignBottom();
        cadrageVertical = 2;
        break;
    }

    // rafraichissement de l'affichage
    wdTable.getTable().repaint();
  }

  /**
   * Définit le défilement horizontal de la zone de saisie.
   *
   * @param nParam
   */
  protected void setDefilementHorizontal(boolean nParam) {
    champSaisie.setDefilementHorizontal(nParam);
  }

  /**
   * Définit le défilement vertical de la zone de saisie.
   *
   * @param nParam
   */
  protected void setDefilementVertical(boolean nParam) {
    champSaisie.setDefilementVertical(nParam);
  }

  /**
   * Indique si la colonne est un champ "mot de passe" ou pas.
   *
   * @param nParam
   *          flag indiquant si le champ est un mot de passe.
   */
  public void setMotDePasse(boolean nParam) {
    /* Une colonne multiligne ne passe jamais en mode "mot de passe" */
  }

  /**
   * Définit le mode d'affichage de l'ascenseur vertical de la zone de saisie.
   *
   * @param nParam
   *          Mode d'affichage de l'ascenseur vertical.
   */
  protected void setAscenseurVertical(int nParam) {
    champSaisie.setAscenseurVertical(nParam);
  }

  /**
   * Définit le mode d'affichage de l'ascenseur horizontal de la zone de saisie.
   *
   * @param nParam
   *          Mode d'affichage de l'ascenseur horizontal.
   */
  protected void setAscenseurHorizontal(int nParam) {
    champSaisie.setAscenseurHorizontal(nParam);
  }

  /**
   * Définit la position du curseur à la valeur spécifiée..
   *
   * @param nPosition
   *          position à spécifier.
   */
  public void setCurseur(int nPosition) {
    champSaisie.setCurseur(nPosition);
  }

  /**
   * Renvoie la position du curseur dans le champ de saisie.
   *
   * @return la position du curseur
   */
  public WDEntier getCurseur() {
    return champSaisie.getCurseur();
  }

  /**
   * Définit la position du curseur à la valeur spécifiée..
   *
   * @param nPosition
   *          position à spécifier.
   */
  public void setFinCurseur(int nPosition) {
    champSaisie.setFinCurseur(nPosition);
  }

  /**
   * Renvoie la position du curseur dans le champ de saisie.
   *
   * @return la position du curseur
   */
  public WDEntier getFinCurseur() {
    return champSaisie.getFinCurseur();
  }

  /**
   * Assigne la propriété taille du controle de type saisie de la colonne.
   *
   * @param nParam
   *          nombre de caractères pour la colonne.
   */
  public void setTaille(int nParam) {
    champSaisie.setTaille(nParam);
    champAffichage.setTaille(nParam);
  }

  /**
   * Renvoie la taille du controle de type saisie de la colonne.
   *
   * @return la taille de la colonne.
   */
  public WDEntier getTaille() {
    return champSaisie.getTaille();
  }

  /**
   * Assigne un masque de saisie au controle de type saisie de la colonne.
   *
   * @param oParam
   *          masque de saisie.
   */
  public void setMasqueSaisie(WDObjet oParam) {
    champSaisie.setMasqueSaisie(oParam);
    champAffichage.setMasqueSaisie(oParam);
  }

  /**
   * Renvoie le masque de saisie du contrôle de type saisie.
   *
   * @return le masque de saisie.
   */
  public WDObjet getMasqueSaisie() {
    return champSaisie.getMasqueSaisie();
  }

  /**
   * Indique si la colonne est de type "Colonne texte multiligne" ou non.
   *
   * @return true : cette colonne est une Colonne Texte Multiligne.<br>
   *         false : autre cas.
   */
  public boolean isColonneMultiligne() {
    return true;
  }

  /**
   * Assigne une police à la colonne.
   *
   * @param nomFont
   *          nom de police
   * @param taille
   *          taille de la police
   * @param gras
   *          indique si le style de police à utiliser est gras
   * @param italique
   *          indique si le style de police à utiliser est italique
   */
  public void setNouvellePolice(String nomFont, int taille, boolean gras,
      boolean italique) {
    // pose la police via la table
    wdTable.setNouvellePolice(nomFont, taille, gras, italique);
  }

  /**
   * Indique si la colonne accepte la saisie de caractères alphanumériques ou
   * numériques.
   *
   * @param nParam
   *          paramètre indiquant si on autorise la saisie de texte ou de
   *          caractères numériques.
   */
  public void setTypeSaisie(int nParam) {
    champSaisie.setTypeSaisie(nParam);
    champAffichage.setTypeSaisie(nParam);
  }

  /**
   * Renvoie le type de saisie accepté par la colonne.
   *
   * @return le type de saisie
   */
  public WDEntier getTypeSaisie() {
    return champSaisie.getTypeSaisie();
  }

  /**
   * Associe un menu contextuel à la colonne de texte multiligne.
   *
   * @param contexte
   *          instance du menu contextuel à lier à la colonne.
   */
  public void setMenuContextuel(WDObjet contexte) {
    if (contexte == null) {
      return; // un menu null est ignoré
    }
    super.setMenuContextuel(contexte);
    champSaisie.setMenuContextuel(contexte);
  }

  /**
   * Associe le menu contextuel système à la colonne de texte multiligne.
   */
  protected void setMenuContextuelSysteme()
  {
    champSaisie.setMenuContextuelSysteme();
  }

}
