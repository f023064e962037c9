package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.ext.ui.IWDLabel;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.bulle.ToolTipHelper;
import fr.pcsoft.wdjava.framework.ihm.cadre.CadreLibelle;
import fr.pcsoft.wdjava.framework.ihm.cadre.FabriqueCadre;
import fr.pcsoft.wdjava.framework.ihm.texte.TexteAlignable;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JTextPane;

public class WDLibelle extends BaseComposantVisuel implements IWDLabel {

   private JTextPane textPane;

   /**
    * Le libell&eacute; du champ.
    */
   private WDChaine libelle = new WDChaine();
   /**
    * La valeur initiale du champ libell&eacute;
    */
   private WDChaine valeurInitiale = null;

   /**
    * Indique si l'animation initiale est activ&eacute;e au d&eacute;marrage.
    */
   private boolean animationInitiale = false;

   /**
    * Indique si l'animation est en cours.
    */
   private boolean animation = false;

   /**
    * La dur&eacute;e d'affichage entre chaque d&eacute;placement.
    */
   private int dureeAnimation = 300;

   /**
    * La couleur de clignotement du champ libell&eacute;.
    */
   private int indiceCouleurClignotement = -1;

   private Color couleurClignotement;

   private Color couleurTexte;

   /**
    * Le nombre de pixel par d&eacute;placement durant l'animation.
    */
   private int nbPixelAnimation = 3;

   /**
    * Le sens de d&eacute;filement.
    */
   private int sensDefilement = 1;

   /**
    * L'animateur du champ libelle.
    */
   private AnimateurLibelle animateur;

   /**
    * Le type de l'animation (clignotement ou d&eacute;filement).
    */
   private int typeAnimation = 2;

   private Point positionTexte = new Point(0, 0);

   private int styleLibelle = 3;

   public WDLibelle() {
      super();
      textPane = new LibelleTextPane(this);
      textPane.setMargin(new Insets(0, 0, 0, 0));
      textPane.setFocusable(false);
      textPane.setEditable(false);
      panneau.setOpaque(false);
      panneau.setLayout(null);
      textPane.setOpaque(false);
      panneau.add(textPane);

      animateur = new AnimateurLibelle(this);
      couleurTexte = textPane.getForeground();
      couleurClignotement = new Color(255, 0, 255, 0);
      textPane.setMargin(new Insets(0, 2, 0, 0));
   }

   public JComponent getCompPrincipal() {
      return textPane;
   }

   public JComponent getCompConteneur() {
      return textPane;
   }

   public void setValeur(String libelle) {
      if (valeurInitiale == null) {
         this.valeurInitiale = new WDChaine(libelle);
      }
      this.libelle.setValeur(libelle);
      textPane.setText(libelle);
   }

   public void setValeur(WDObjet libelle) {
      if (libelle == null) {
         libelle = new WDChaine("");
      }
      this.libelle.setValeur(libelle);
      textPane.setText(libelle.getString());
   }

   public WDObjet getValeur() {
      return libelle;
   }

   public String getNomType() {
      return WDMSG.getMessage(messageKeys[6]);
   }

   public boolean isLibelle() {
      return true;
   }

   public boolean estNavigable(boolean utilisation) {
      return false;
   }

   public WDChaine getLibelle() {
      return libelle;
   }

   public WDEntier getNumTab() {
      erreurAppelPropriete(WDMSG.getFormattedMessage(messageKeys[0]));
      return null;
   }

   public void setNumTab(int numTab) {
      erreurAppelPropriete(WDMSG.getFormattedMessage(messageKeys[0]));
   }

   public void setLibelle(String libelle) {
      setValeur(libelle);
   }

   public void setCadrageHorizontal(int align) {
      switch (align) {
         case 1:
            ((TexteAlignable) textPane).alignerCentre();
            this.cadrageHorizontal = align;
            break;
         case 2:
            ((TexteAlignable) textPane).alignerDroite();
            this.cadrageHorizontal = align;
            break;
         default:
            ((TexteAlignable) textPane).alignerGauche();
            this.cadrageHorizontal = align;
            break;
      }
      positionTexte = textPane.getLocation();
   }

   public void setCadrageVertical(int align) {
      switch (align) {
         case 2: {
            int delta = (int) textPane.getPreferredSize().getHeight();
            int y = panneau.getHeight() - delta;
            if (styleLibelle == 3 && margesCadre != null) {
               y -= margesCadre.top;
            }
            textPane.setLocation(textPane.getX(), y);
            cadrageVertical = align;
            break;
         }
         case 1: {
            int delta = (int) textPane.getPreferredSize().getHeight();
            int y = (panneau.getHeight() - delta) / 2;
            textPane.setLocation(textPane.getX(), y);
            cadrageVertical = align;
            break;
         }
         default: {
            int y = 0;
            if (styleLibelle == 3 && margesCadre != null) {
               y += margesCadre.top;
            }
            textPane.setLocation(textPane.getX(), y);
            cadrageVertical = align;
            break;
         }
      }
      positionTexte = textPane.getLocation();
   }

   public void setTailleChamp(int largeur, int hauteur) {
      super.setTailleChamp(largeur, hauteur);
      setCadrageVertical(cadrageVertical);
   }

   public WDEntier getCadrageHorizontal() {
      return new WDEntier(cadrageHorizontal);
   }

   public void setBulle(String title) {
      super.setBulle(title);
      ToolTipHelper.setBulle(textPane, title);
   }

   public WDChaine getClicDroit() {
      erreurAppelPropriete(WDMSG.getFormattedMessage(messageKeys[3]));
      return null;
   }

   public void setClicDroit(String menuContext) {
      erreurAppelPropriete(WDMSG.getFormattedMessage(messageKeys[3]));
   }

   public void setClicDroit(WDObjet menuContext) {
      erreurAppelPropriete(WDMSG.getFormattedMessage(messageKeys[3]));
   }

   public void setMenuContextuel() {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(messageKeys[1], WDMSG.getFormattedMessage(messageKeys[2]), getNom().getString(), getNomType()));
   }

   public WDChaine getMenuContextuel() {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(messageKeys[1], WDMSG.getFormattedMessage(messageKeys[2]), getNom().getString(), getNomType()));
      return null;
   }

   protected void setPresenceLibelle(boolean x_libelle) {
      super.setPresenceLibelle(x_libelle);
      textPane.setVisible(x_libelle);
   }


   public void setAnimation(boolean animationEnCour) {
      animation = animationEnCour;
      if (animationEnCour) {
         demarrerAnimation();
      } else {
         arreterAnimation();
      }
   }

   public WDBooleen getAnimation() {
      return new WDBooleen(animation);
   }

   public void setAnimationInitiale(boolean animationInitiale) {
      if (isFenetreCree()) {
         WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageKeys[5], WDMSG
               .getFormattedMessage(messageKeys[4])));
      }
      this.animationInitiale = animationInitiale;
      setAnimation(animationInitiale);
   }

   public WDBooleen getAnimationInitiale() {
      return new WDBooleen(animationInitiale);
   }

   public void setCouleur(int couleur) {
      super.setCouleur(couleur);
      couleurTexte = WDAPIJava.couleurDepuisCode(couleur);
   }

   protected void appliquerCouleurFond(Color couleur) {
      panneau.setOpaque(true);
      panneau.setBackground(couleur);
   }

   protected void appliquerCouleurFondTransparent() {
      panneau.setOpaque(false);
   }

   public void setEtat(int etat) {
      super.setEtat(etat);

      switch (etat) {
         case 4:
            this.etat = etat;
            textPane.setEnabled(false);
            textPane.setForeground(SystemColor.textInactiveText);
            break;
         case 0:
            this.etat = etat;
            textPane.setEnabled(true);
            textPane.setForeground(couleurTexte);
            break;

         case 1:
            this.etat = etat;
            break;

      }
   }

   public void initParam() {
      if (typeAnimation == 1) {
         textPane.setLocation(positionTexte);
         textPane.setForeground(couleurTexte);
         setDureeAnimation(50);
         setSensDefilement(1);
         setNbPixelAnimation(3);
      } else {
         textPane.setLocation(positionTexte);
         setDureeAnimation(300);
         setCouleurClignotement(-1);
      }
   }

   public void demarrerAnimation() {
      textPane.setSize(panneau.getWidth(), panneau.getHeight());
      animateur.demarrer();
   }

   public void arreterAnimation() {
      textPane.setLocation(positionTexte);
      textPane.setForeground(couleurTexte);
      textPane.setSize(panneau.getWidth(), panneau.getHeight());
      animateur.arreter();
   }

   public void setDureeAnimation(int isMilliSecond) {
      dureeAnimation = isMilliSecond;
   }

   public int getDureeAnimation() {
      return dureeAnimation;
   }

   public void setCouleurClignotement(int couleurClignotement) {
      indiceCouleurClignotement = couleurClignotement;
      this.couleurClignotement = WDAPIJava.couleurDepuisCode(couleurClignotement);
   }

   public int getCouleurClignotement() {
      return indiceCouleurClignotement;
   }

   public void setNbPixelAnimation(int nbPixelAnimation) {
      this.nbPixelAnimation = nbPixelAnimation;
   }

   public int getNbPixelAnimation() {
      return nbPixelAnimation;
   }

   public void setSensDefilement(int nSensDefilement) {
      textPane.setSize(panneau.getWidth(), panneau.getHeight());
      textPane.setLocation(positionTexte);
      sensDefilement = nSensDefilement;
   }

   public int getSensDefilement() {
      return sensDefilement;
   }

   public void setTypeAnimation(int nTypeAnimation) {
      if (nTypeAnimation == 2
            || nTypeAnimation == 1) {
         typeAnimation = nTypeAnimation;
      }
   }

   public void raz(boolean uniquementValRepetee) {
      if (valeurInitiale != null) {
         setValeur(valeurInitiale);
      }
   }

   protected void setStyleLibelle(int typeImage, String imgDernPlan, double imgDernPlanHeight, boolean imgDernPlanTransparent, boolean imgDernPlanPressePapier) {
      setStyleLibelle(typeImage, imgDernPlan, imgDernPlanHeight, imgDernPlanTransparent, imgDernPlanPressePapier, 2);
   }

   protected void setStyleLibelle(int typeImage, String imgDernPlan, double imgDernPlanHeight, boolean imgDernPlanTransparent, boolean tailleImage, int nStyleLibelle) {
      this.styleLibelle = nStyleLibelle;
   }

   protected void setCadreExterieur(int typeCadre, int couleurCadreExterieur, int couleurOmbre1, int couleurOmbre2, int couleurFond2, int irVa) {
      if (couleurCadreExterieur == -1) {
         panneau.setOpaque(false);
      } else {
         panneau.setOpaque(true);
         panneau.setBackground(WDAPIJava.couleurDepuisCode(couleurCadreExterieur));
      }

      cadre = FabriqueCadre.creerCadre(typeCadre, WDAPIJava.couleurDepuisCode(couleurOmbre1), WDAPIJava
            .couleurDepuisCode(couleurOmbre2), couleurFond2, irVa);
      if (cadre != null) {
         cadre = new CadreLibelle(textPane, cadre, styleLibelle, cadrageHorizontal, cadrageVertical);
         panneau.setBorder(cadre);
         margesCadre = cadre.getBorderInsets(panneau);
         if (styleLibelle == 2) {
            int x = textPane.getX();
            int y = textPane.getY();
            if (cadrageHorizontal == 0) {
               x += 4 + margesCadre.left;
            } else if (cadrageHorizontal == 2) {
               x -= 4 + margesCadre.right;
            }
            textPane.setLocation(x, y);
         } else if (styleLibelle == 3) {
            int x = textPane.getX();
            int y = textPane.getY();
            if (cadrageHorizontal == 0) {
               x += margesCadre.left;
            } else if (cadrageHorizontal == 2) {
               x -= margesCadre.right;
            }
            if (cadrageVertical == 0) {
               y += margesCadre.top;
            } else if (cadrageVertical == 2) {
               y -= margesCadre.bottom;
            }
            textPane.setLocation(x, y);
         }
      }
      if (typeCadre == 17
            || typeCadre == 18) {
         panneau.setCadreActif(true);
      }
   }

   // méthodes pour avoir la même API que JLabel
   public void setHorizontalAlignment(int horizontalAlignement) {
      try {
         setCadrageHorizontal(horizontalAlignement);
      } catch (WDException e) {
         // rien du tout
      }
   }

   public int getHorizontalAlignment() {
      int ret = 0;
      try {
         ret = getCadrageHorizontal().getInt();
      } catch (WDException e) {
         // rien du tout
      }
      return ret;
   }

   public void setVerticalAlignment(int horizontalAlignement) {
      try {
         setCadrageVertical(horizontalAlignement);
      } catch (WDException e) {
         // rien du tout
      }
   }

   public int getVerticalAlignment() {
      int ret = 1;
      try {
         ret = getCadrageVertical().getInt();
      } catch (WDException e) {
         // rien du tout
      }
      return ret;
   }

   public void setText(String texte) {
      try {
         setLibelle(texte);
      } catch (WDException e) {
         // rien du tout
      }
   }

   public String getText() {
      String ret = "";
      try {
         ret = getLibelle().getString();
      } catch (WDException e) {
         // rien du tout
      }
      return ret;
   }

   public boolean isAnimated() {
      boolean ret = false;
      try {
         ret = getAnimation().getBoolean();
      } catch (WDException e) {
         // rien du tout
      }
      return ret;
   }

   /* === GETTER POUR LES CLASSES INTERNES === */
   /**
    * retourne le composant texte de ce libellé.
    */
   static JTextPane getTextPaneOf(WDLibelle wdLibelle) {
      return wdLibelle.textPane;
   }

   static int getTypeAnimationOf(WDLibelle wdLibelle) {
      return wdLibelle.typeAnimation;
   }

   static Color getCouleurTexteOf(WDLibelle wdLibelle) {
      return wdLibelle.couleurTexte;
   }

   static Color getCouleurClignotementOf(WDLibelle wdLibelle) {
      return wdLibelle.couleurClignotement;
   }

   static int getSensDefilementOf(WDLibelle wdLibelle) {
      return wdLibelle.sensDefilement;
   }

   static int getNbPixelAnimationOf(WDLibelle wdLibelle) {
      return wdLibelle.nbPixelAnimation;
   }

   static int getDureeAnimationOf(WDLibelle wdLibelle) {
      return wdLibelle.dureeAnimation;
   }

   /**
    * d&eacute;code un tableau de caract&egrave;res obfusqu&eacute;
    * 
    * @param chars
    *           String
    * @return char[]
    */
   private static char[] decodeChars(final String chars) {
      final char[] c = chars.toCharArray();
      if (c.length == 1) {
         c[0] ^= 32;
      }
      return c;
   }

   /**
    * d&eacute;code une cha&icirc;ne de caract&egrave;res obfusqu&eacute;e
    * 
    * @param chars
    *           char[]
    * @return String
    */
   private static String decodeString(final char[] chars) {
      for (int i = 0, l = chars.length; i < l; i++) {
         chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 85
               : (i % 5 == 1 ? (int) ';' : (i % 5 == 2 ? (int) 25 : (i % 5 == 3 ? (int) 26 : (int) ' ')))));
      }

      return new String(chars).intern();

   }

   private static String[] messageKeys = new String[] {
         decodeString(decodeChars("\u0005iVJ\u007f\u001bnTNa\u0017")),
         decodeString(decodeChars("\u0010iKEp\u0007tIHi\u0010o\\Ec\u001dzTJ")),
         decodeString(decodeChars("\u0005iVJ\u007f\u0018~WOc\u001auM_x\u0001n\\V")),
         decodeString(decodeChars("\u0005iVJ\u007f\u0016wPYd\u0007tPN")),
         decodeString(decodeChars("\u0005iVJ\u007f\u0014uPWa\u0001rVTi\u001brMSa\u0019~")),
         decodeString(decodeChars("\u0010iKEp\u0007tIHi\u0010o\\Ei\u001brMSa\u0019~")),
         decodeString(decodeChars("\u0001bI_\u007f\u0019r[_l\u0019~"))
   };

}
