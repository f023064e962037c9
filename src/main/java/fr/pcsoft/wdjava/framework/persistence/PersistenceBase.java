package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDSuperChamp;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Iterator;

import javax.swing.JFrame;

/**
 * Classe permettant la sauvegarde des informations de persistance.<br>
 *
 * Les objets concernés par la persistance sont des fenêtres et des
 * tables (colonnes, largeur, ordre, ...)<br>
 * <p>
 *
 * L'instance utilisée est obtenue par l'intermédiaire de la classe <code>PersistenceManager</code>
 *
 */
public abstract class PersistenceBase {

   protected static final String CLE_PERSISTANCE_1 = "";
   protected static final String CLE_PERSISTANCE_2 = "";
   protected static final String CLE_PERSISTANCE_3 = "";
   protected static final String CLE_PERSISTANCE_4;
   protected static final String CLE_PERSISTANCE_5;
   protected static final String CLE_PERSISTANCE_6;
   protected static final String CLE_PERSISTANCE_7;
   protected static final String CLE_PERSISTANCE_8;
   protected static final String CLE_PERSISTANCE_9;
   protected static final String CLE_PERSISTANCE_10;
   protected static final String CLE_PERSISTANCE_11;
   protected static final String CLE_PERSISTANCE_12 = decoder(preparer(""));
   protected static final String CLE_PERSISTANCE_13;
   protected static final String CLE_PERSISTANCE_14;
   protected static final String CLE_PERSISTANCE_15;
   protected static final String CLE_PERSISTANCE_16;
   protected static final String CLE_PERSISTANCE_17;
   protected static final String CLE_PERSISTANCE_18 = decoder(preparer(""));
   protected String separateurColonne = "/";
   public static boolean actif;

   static {
      CLE_PERSISTANCE_11 = decoder(preparer(""));
      CLE_PERSISTANCE_5 = decoder(preparer(""));
      CLE_PERSISTANCE_10 = decoder(preparer(""));
      CLE_PERSISTANCE_7 = decoder(preparer(""));
      CLE_PERSISTANCE_13 = decoder(preparer(""));
      CLE_PERSISTANCE_9 = decoder(preparer(""));
      CLE_PERSISTANCE_17 = decoder(preparer(""));
      CLE_PERSISTANCE_16 = decoder(preparer(""));
      CLE_PERSISTANCE_14 = decoder(preparer(""));
      CLE_PERSISTANCE_15 = decoder(preparer(""));
      CLE_PERSISTANCE_4 = decoder(preparer(""));
      CLE_PERSISTANCE_6 = decoder(preparer(""));
      CLE_PERSISTANCE_8 = decoder(preparer(""));
   }

   public abstract void writeNode(final WDChamp champ, final String valeur);

   /**
    Retourne la valeur de persistance du champ passé en paramètre.
    */
   public abstract String readNode(final WDChamp champ);

   /**
    Sauvegarde les informations persistantes d'une fenêtre.

    @param fenetre la fenêtre à traiter
    */
   public void saveWindow(final WDFenetre fenetre) {
      String nom = fenetre.getNomNoeudPersistance();
      if(nom.equals("") || (fenetre.getTypeSupportPersistance() != getSupportType())) {
         nom = buildNodeName(fenetre);
         fenetre.setNomNoeudPersistance(nom,getSupportType());
      }
      final Dimension taille = fenetre.getDimensionNonMaximisee();
      final String dimension = taille.width + ";" + taille.height;
      String coordonnees = "";
      final Point position = fenetre.getPositionNonMaximisee();
      if(fenetre.estRelatifMere() && fenetre.getFenetreMere() != null){
         final Window fenetreMere = fenetre.getFenetreMere().getFenetre();
         coordonnees = position.x - fenetreMere.getX() + ";" + (position.y - fenetreMere.getY());
      }
      else
         coordonnees = position.x + ";" + position.y;
      final String maximisee = (new WDBooleen((fenetre.getFenetre() instanceof Frame) && ((Frame)fenetre.getFenetre()).getExtendedState() == Frame.MAXIMIZED_BOTH)).getString();
      writeWindowAttributes(nom,dimension,coordonnees,maximisee,fenetre.getChecksum());
   }

   public abstract int getSupportType();

   protected abstract void writeWindowAttributes(final String nomNoeud, final String dimension, final String position, final String maximisee, final String checksum);

   /**
    Récupère les informations de persistance d'une fenêtre.

    @param fenetre la fenêtre à traiter
    */
   public abstract WDEntier[] readWindow(final WDFenetre fenetre);

   /**
    Sauvegarde les informations de persistance d'une table et de ses colonnes.

    @param table la table à traiter
    @param largeurInitiale vrai pour enregistrer la largeur initiale des colonnes
    à la place de leur largeur courante
    */
   public void saveTable(final WDTable table, final boolean largeurInitiale) {
      String nom = table.getNomNoeudPersistance();
      if(nom.equals("") || (table.getTypeSupportPersistance() != getSupportType())) {
         nom = buildNodeName(table);
         table.setNomNoeudPersistance(nom,getSupportType());
      }

      writeColumn(nom,"" + table.getLargeurInitiale(),"","","","", "", table.getChecksum(), false);
      final Iterator colonnes = table.getColonneTable();
      while(colonnes.hasNext()) {
         final TableColumnBase col = (TableColumnBase) colonnes.next();
         final String indiceCreation = "" + col.getIndiceCreation();
         final String indiceCourant = "" + col.getIndiceCourant();
         final String largeurInit = col.getLargeurInitiale().getString();
         final String chksum = "";
         String largeur = "";
         if(largeurInitiale) {
            largeur = col.getLargeurInitiale().getString();
         }
         else
            largeur = col.getLargeur().getString();
         final String visible = col.getVisible().getString();
         writeColumn(nom + separateurColonne + col.getNom().getString().toLowerCase(),"",indiceCreation,indiceCourant,largeurInit,largeur,visible,chksum, true);
      }
   }

   public abstract void writeColumn(final String nomNoeud, final String largeurTable, final String indiceCreation, final String indiceCourant, final String largeurInit, final String largeur, final String visible, final String checksum, final boolean estColonne);

   public abstract WDEntier readTableWidth(final WDTable table);

   public abstract WDEntier[] readColumns(final TableColumnBase colonne);

   public abstract void writeTableFlags(final String nomNoeud, final String nom, final boolean etat, final boolean visible, final boolean cliquable, final boolean permutationInterdite);

   public abstract WDEntier[] readTable();

   /**
    Enregistre la valeur d'une information de persistance.

    @param nom le nom du noeud de persistance à modifier
    @param valeur la nouvelle valeur du noeud
    */
   public abstract void writeValue(final String nom, final String valeur);

   /**
    Retourne la valeur de persistance du noeud passé en paramètre

    @param nom le nom du noeud de persistance à lire
    */
   public abstract String readValue(final String nom);

   public abstract boolean delete(final String nom);

   /**
    * Supprime toutes les informations de persistance.
    *
    * @return true si elles existaient et ont été supprimées. False dans le cas contraire.
    */
   public abstract boolean deleteAll();

   protected abstract String buildNodeName(final ElementFenetre element);

   protected abstract String[] splitKey(final String valeur);

   // Préfixe le nom par ceux des superchamps englobants, séparés par le séparateur donné
   protected static String prefixWithSuperChamp(final String nom, final WDChamp champ, final String separateur) {
      final WDSuperChamp superChamp = champ.getSuperChamp();
      if(superChamp != null) {
         return prefixWithSuperChamp(separateur + superChamp.getNom() + nom,superChamp,separateur);
      }
      return nom;
   }

   // Prépare une chaîne chiffrée avant son déchiffrement
   private static char[] preparer(final String p){
      final char [] c = p.toCharArray();
      if(c.length == 1){
         c[0] ^= (9);
      }
      return c;
   }

   // Déchiffre une chaîne par un XOR sur une clé de cinq caractères
   private static String decoder(final char[] p){
      final int taille = p.length;
      final int t = taille;
      for(int i = 0; i < t; i++){
         switch(i % 5){
            case 0 :
               p[i] = (char)(p[i] ^ 0x12);
               break;
            case 1 :
               p[i] = (char)(p[i] ^ 0x33);
               break;
            case 2 :
               p[i] = (char)(p[i] ^ 0x72);
               break;
            case 3 :
               p[i] = (char)(p[i] ^ 0x41);
               break;
            default :
               p[i] = (char)(p[i] ^ 0x9);
         }
      }
      return (new String(p)).intern();
   }
}
