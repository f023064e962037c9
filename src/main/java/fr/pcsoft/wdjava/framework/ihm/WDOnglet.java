package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.ext.ui.IWDTabbedPane;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.bulle.ToolTipHelper;
import fr.pcsoft.wdjava.framework.ihm.ui.OngletUI;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

public class WDOnglet extends BaseComposantOnglet implements IWDTabbedPane {

   private JTabbedPane tabbedPane;
   /**
    * libelle du panneau.
    */
   private LabelPart libelleHelper = new LabelPart(this);

   private ArrayList volets = new ArrayList();
   /**
    * &Eacute;l&eacute;ment s&eacute;lectionn&eacute;.
    */
   private WDEntier valeur = new WDEntier();
   /**
    * Indice par d&eacute;faut &agrave; la cr&eacute;ation
    */
   private WDEntier valeurInitiale = new WDEntier();
   private int occurrence = 0;

   private ChangeListener changeListener;

   /**
    * Indique un changement en cours lors d'un appel à setValeur
    */
   private boolean changementEnCours = false;

   private OngletUI uiDelegate = null;

   private Color couleurFondActif = SystemColor.control,
         couleurFondInactif = SystemColor.control,
         couleurTexteActif = SystemColor.text,
         couleurTexteInactif = SystemColor.text;

   private Font policeVoletInactif = new Font(messageKeys[0], 0, 12),
         policeVoletActif = new Font(messageKeys[0], Font.BOLD, 12);

   public WDOnglet() {
      super();
      tabbedPane = new OngletTabbedPane(this);
      activerEcouteurComposant();
      panneau.setOpaque(false);
      panneau.add(tabbedPane);
      uiDelegate = new OngletUI(this);
      tabbedPane.setUI(uiDelegate);
      tabbedPane.setFocusCycleRoot(true);
   }

   public void init() {
      super.init();
      activerEcouteurModification();
      tabbedPane.setFont(policeVoletActif);
   }

   public void activerEcouteurModification() {
      if (changeListener == null) {
         changeListener = new OngletChangeListener(this);
         tabbedPane.addChangeListener(changeListener);
      }
   }

   public JComponent getCompPrincipal() {
      return tabbedPane;
   }

   public JComponent getCompConteneur() {
      return tabbedPane;
   }

   public void setValeur(int valeur) {
      tabbedPane.setFocusable(false);
      if (valeur >= 1 && valeur <= tabbedPane.getTabCount()) {
         this.valeur.setValeur(valeur);
         changementEnCours = true;
         tabbedPane.setSelectedIndex(valeur - 1);
         changementEnCours = false;
      }
      tabbedPane.setFocusable(true);
   }

   public void setValeur(WDObjet v) {
      tabbedPane.setFocusable(false);
      int val = v.getInt();
      if (val >= 1 && val <= tabbedPane.getTabCount()) {
         this.valeur.setValeur(val);
         changementEnCours = true;
         tabbedPane.setSelectedIndex(val - 1);
         changementEnCours = false;
      }
      tabbedPane.setFocusable(true);
   }

   public WDObjet getValeur() {
      valeur.setValeur(tabbedPane.getSelectedIndex() + 1);
      return valeur;
   }

   public void setCouleur(int couleur) {
      this.couleur = couleur;
      Color c = WDAPIJava.couleurDepuisCode(couleur);
      this.couleurFondActif = c;
      this.couleurFondInactif = WDAPIJava.couleurEclaircie(c);
   }

   public void setCouleurFond(int couleurFond) {
      this.couleurFond = couleurFond;
      if (couleurFond == -1
            || couleurFond == -16777216) {
         appliquerCouleurFondTransparent();
      } else {
         appliquerCouleurFond(WDAPIJava.couleurDepuisCode(couleurFond));
      }
   }

   protected void appliquerCouleurFond(Color couleur) {
      tabbedPane.setOpaque(true);
      tabbedPane.setBackground(couleur);
   }

   protected void appliquerCouleurFondTransparent() {
      tabbedPane.setOpaque(false);
   }

   public boolean isOnglet() {
      return true;
   }

   public String getNomType() {
      return WDMSG.getMessage(messageKeys[2]);
   }

   public WDObjet getValeurInitiale() {
      return valeurInitiale;
   }

   protected void setValeurInitiale(int indice) {
      valeurInitiale.setValeur(indice);
      setValeur(indice);
   }

   protected void setValeurInitiale(WDObjet valInitiale) {
      valeurInitiale.setValeur(valInitiale);
      setValeur(valInitiale.getInt());
   }

   public WDChaine getLibelle() {
      return libelleHelper.getLibelle();
   }

   public void setLibelle(String libelle) {
      libelleHelper.setLibelle(libelle);
   }

   public WDEntier getOccurrence() {
      return new WDEntier(occurrence);
   }

   public void setBulle(String bulle) {
      super.setBulle(bulle);
      ToolTipHelper.setBulle(tabbedPane, bulle);
   }

   public void setEtat(int etat) {
      super.setEtat(etat);
      switch (etat) {
         case 0:
            this.etat = etat;
            setLibelle(getLibelle().getString());
            tabbedPane.setEnabled(true);
            break;
         case 4:
            this.etat = etat;
            setLibelle(getLibelle().getString());
            tabbedPane.setEnabled(false);
            break;
         case 1:
            this.etat = etat;
            setLibelle(getLibelle().getString());
            tabbedPane.setEnabled(true);
            break;
      }
      // Propagation aux éventuels champs contenus dans l'onglet (même au non
      // visible)
      WDObjet ch;
      Iterator e = mapFils.values().iterator();
      while (e.hasNext()) {
         ch = (WDObjet) e.next();
         if (ch.isChamp()) {
            ((WDChamp) ch).setEtat(etat);
         }
      }

   }

   public void setOrientation(int orientation) {
      tabbedPane.setTabPlacement(orientation);
   }

   protected void setPersistant(boolean persistance) {
      this.persistant = persistance;
   }

   public boolean restaurerValeur() {
      boolean ret = super.restaurerValeur();
      if (ret)
         appelPCode(17);
      return ret;
   }

   public void ajouterVolet(WDVoletOnglet volet) {
      volet.activerEcouteurComposant();
      volets.add(volet);
      mapFils.putAll(volet.getFilsDirect());

      JLayeredPane panel = volet.getPanel();
      if (volet.getVisibleInitial().getBoolean()) {
         occurrence++;
         tabbedPane.addTab(WDAPIJava.traiterRaccourciLibelle(volet.getLibelle().getString(), this), panel);
         if (m_bLettreAppel) {
            setLettreAppel(65535);
         }
         volet.setIndiceTab(tabbedPane.getTabCount() - 1);
      }
      volet.setIndice(volets.size() - 1);
      if (occurrence == valeurInitiale.getInt()) {
         tabbedPane.setSelectedIndex(occurrence - 1);
      }
      volet.setEtat(volet.getEtat().getInt());
      // Redimensionnement aller-retour du panneau du volet
      panel.setSize(new Dimension(panel.getWidth() - 1, panel.getHeight()));
      panel.setSize(new Dimension(panel.getWidth() + 1, panel.getHeight()));
   }

   public void supprimerVolet(WDVoletOnglet volet) {
      int indice = volet.getIndiceVolet();
      if (volet.getIndiceTab() != -1) {
         int i;
         tabbedPane.removeTabAt(volet.getIndiceTab());
         volet.setIndiceTab(-1);
         occurrence--;
         /*
          * On ajuste les indices des volets en onglet qui suivent le volet
          * supprimé
          */
         for (i = indice + 1; i < volets.size(); i++) {
            volet = (WDVoletOnglet) volets.get(i);
            if (volet
                  .getIndiceTab() != -1) {
               volet.setIndiceTab(volet.getIndiceTab() - 1);
            }
         }
      }
   }

   public void insererVolet(WDVoletOnglet volet, int indice) {
      WDVoletOnglet voletSuivant;
      int i, indiceOnglet = 0, index;
      index = tabbedPane.getSelectedIndex();

      for (i = indice - 1; i >= 0; i--) {
         voletSuivant = (WDVoletOnglet) volets.get(i);
         if (voletSuivant.getIndiceTab() != -1) {
            indiceOnglet = voletSuivant.getIndiceTab() + 1;
            break;
         }
      }
      tabbedPane.insertTab(WDAPIJava.traiterRaccourciLibelle(volet.getLibelle().getString(), this), null, volet
            .getPanel(), "", indiceOnglet);
      if (m_bLettreAppel) {
         setLettreAppel(65535);
      }
      volet.setIndiceTab(indiceOnglet);
      occurrence++;
      /* On incrémente les indices des volets qui suivent le volet inséré */
      for (i = indice + 1; i < volets.size(); i++) {
         voletSuivant = (WDVoletOnglet) volets.get(i);
         if (voletSuivant
               .getIndiceTab() != -1) {
            voletSuivant
                  .setIndiceTab(voletSuivant.getIndiceTab() + 1);
         }
      }
      /*
       * On a inséré l'onglet à un endroit inférieur ou égal à selectedIndex,
       * alors on décale selectedIndex
       */
      if (indiceOnglet <= index) {
         changementEnCours = true;
         tabbedPane.setSelectedIndex(index + 1);
         changementEnCours = false;
      }
   }

   public WDObjet get(int index) {
      if (index > 0 && index <= volets.size()) {
         return (WDVoletOnglet) volets.get(index - 1);
      } else {
         WDAPIJava.lancerErreur(WDMSG.getMessageWith4Args(messageKeys[1],
               "" + index, getNom().getString(), "1", ""
               + volets.size()));
         return null;
      }
   }

   protected void setCadreExterieur(int type, int style, int couleur1,
                                    int backgroundColor, int backgroundColor2, int epaisseur) {
      if (uiDelegate != null) {
         uiDelegate.setCadre(type, WDAPIJava
               .couleurDepuisCode(style), WDAPIJava
               .couleurDepuisCode(couleur1), WDAPIJava
               .couleurDepuisCode(backgroundColor), backgroundColor2, epaisseur);
      }
   }

   protected void setStyleVoletActif(int couleurFond, int couleurTexte,
                                     int style, int dimension, String nomPolice, double taillePolice,
                                     boolean italique, boolean gras, int epaisseurSoulignement) {
      this.couleurFondActif = WDAPIJava.couleurDepuisCode(style);
      this.couleurTexteActif = WDAPIJava.couleurDepuisCode(dimension);
      policeVoletActif = WDAPIJava.creerPoliceTaille(nomPolice, taillePolice, italique, gras);
   }

   protected void setStyleVoletInactif(int couleurFond, int couleurTexte,
                                       int style, int dimension, String nomPolice, double taillePolice,
                                       boolean italique, boolean gras, int epaisseurSoulignement) {
      couleurFondInactif = WDAPIJava.couleurDepuisCode(style);
      couleurTexteInactif = WDAPIJava.couleurDepuisCode(dimension);
      policeVoletInactif = WDAPIJava.creerPoliceTaille(nomPolice, taillePolice, italique, gras);
   }

   protected void setImage(String fond, boolean remplissageMosaique) {
      if (uiDelegate != null) {
         uiDelegate.setImageFond(fond, remplissageMosaique);
      }
   }

   public Font getPoliceVoletActif() {
      return policeVoletActif;
   }

   public Font getPoliceVoletInactif() {
      return policeVoletInactif;
   }

   public void setTailleChamp(int longueur, int hauteur) {
      super.setTailleChamp(longueur, hauteur);
      tabbedPane.setSize(longueur, hauteur);
   }

   public int getTabCount() {
      try {
         return getOccurrence().getInt();
      } catch (WDException e) {
      }
      return 0;
   }

   /* === GETTER POUR LES CLASSES INTERNES === */
   static boolean setChangementEnCours(WDOnglet wdOnglet,
                                       boolean changement) {
      wdOnglet.changementEnCours = changement;
      return wdOnglet.changementEnCours;
   }

   static Color getCouleurFondActifOf(WDOnglet wdOnglet) {
      return wdOnglet.couleurFondActif;
   }

   static Color getCouleurFondInactifOf(WDOnglet wdOnglet) {
      return wdOnglet.couleurFondInactif;
   }

   static Color getCouleurTexteActifOf(WDOnglet wdOnglet) {
      return wdOnglet.couleurTexteActif;
   }

   static Color getCouleurTexteInactifOf(WDOnglet wdOnglet) {
      return wdOnglet.couleurTexteInactif;
   }

   static JTabbedPane getTabbedPaneOf(WDOnglet wdOnglet) {
      return wdOnglet.tabbedPane;
   }

   static boolean isChangementEnCours(WDOnglet wdOnglet) {
      return wdOnglet.changementEnCours;
   }

   /**
    * d&eacute;code un tableau de caract&egrave;res obfusqu&eacute;
    *
    * @param chars String
    * @return char[]
    */
   private static char[] decodeChars(final String chars) {
      final char[] c = chars.toCharArray();
      if (c.length == 1) {
         c[0] ^= 72;
      }
      return c;
   }

   /**
    * d&eacute;code une cha&icirc;ne de caract&egrave;res obfusqu&eacute;e
    *
    * @param chars char[]
    * @return String
    */
   private static String decodeString(final char[] chars) {
      for (int i = 0, l = chars.length; i < l; i++) {
         chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 126
               : (i % 5 == 1 ? (int) '/' : (i % 5 == 2 ? (int) 112 : (i % 5 == 3 ? (int) 113 : (int) 'H')))));
      }

      return new String(chars).intern();

   }

   private static String[] messageKeys = new String[]{
         decodeString(decodeChars("*N\u0018\u001e%\u001f")),
         decodeString(decodeChars(";}\".\u00010k92\r!j<4\u0005;a$")),
         decodeString(decodeChars("*v 4\u00171a7=\r*"))
   };

}
