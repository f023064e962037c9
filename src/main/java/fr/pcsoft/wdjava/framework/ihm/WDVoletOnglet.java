package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.bulle.ToolTipHelper;
import fr.pcsoft.wdjava.framework.ihm.image.ImageTools;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class WDVoletOnglet extends BaseComposantOnglet {
    /**
     * Le pere du volet.
     */
    private WDOnglet              pere;

    /**
     * L'indice du volet.
     */
    private int                   indiceVolet = 0;

    /**
     * L'indice de la tab.
     */
    private int                   indiceTab   = -1;

    /**
     * Le libelle du volet.
     */
    private WDChaine              libelle     = new WDChaine();

    /**
     * Le booleen concernant la visibilité du volet.
     */
    private boolean               visible     = true;

    /**
     * Le chemin de l'image du volet.
     */
    private String                cheminImage = null;

    /**
     * Les clés des messages.
     */
    private static String[]       messagesErreur;

    /**
     * Constructeur du volet d'onglet
     */
    public WDVoletOnglet() {
        panneau.setFocusCycleRoot(true);
        panneau.setOpaque(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent getCompPrincipal() {
        return panneau;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent getCompConteneur() {
        return panneau;
    }

    /**
     * Le volet n'accepte pas la propriété valeur.
     */
    public void setValeur(WDObjet pValeur) {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messagesErreur[1], getNomType()) + "\n" + WDMSG.getMessageWithArg(messagesErreur[0], getNomType()));
    }

    /**
     * Le volet n'accepte pas la propriété valeur.
     */
    public WDObjet getValeur() {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messagesErreur[1], getNomType()) + "\n" + WDMSG.getMessageWithArg(messagesErreur[0], getNomType()));
        return null;
    }

    @Override
    public String getNomType() {
        return WDMSG.getMessage(messagesErreur[5]);
    }

    /**
     * Retourne le libelle du volet.
     *
     * @return le libelle du volet.
     */
    public WDChaine getLibelle() {
        return libelle;
    }

    /**
     * Définit le libelle du volet.
     *
     * @param pChaine Le nouveau libelle du volet.
     */
    @Override
    public void setLibelle(String pChaine) {
        libelle.setValeur(pChaine);
        if (indiceTab != -1) {
            ((JTabbedPane) pere.getCompPrincipal()).setTitleAt(indiceTab, WDAPIJava.traiterRaccourciLibelle(pChaine, this));
        }
    }

    /**
     * Définit le tooltip du volet.
     *
     * @param pChaine Le nouveau tooltip du volet.
     */
    @Override
    public void setBulle(String pChaine) {
        super.setBulle(pChaine);
        if (indiceTab != -1) {
            ToolTipHelper.appliquerBulleOnglet((JTabbedPane) pere.getCompPrincipal(), pChaine, indiceTab);
        }
    }

    /**
     * Le volet ne supporte pas la propriété couleur.
     *
     * @param interCouleur La nouvelle couleur.
     */
    public void setCouleur(int interCouleur) {
        erreurAppelPropriete(WDMSG.getHelp(messagesErreur[4]));
    }

    /**
     * Le volet ne supporte pas la propriété couleur de fond.
     *
     * @param interCouleur La nouvelle couleur de fond.
     */
    public void setCouleurFond(int interCouleur) {
        erreurAppelPropriete(WDMSG.getHelp(messagesErreur[3]));
    }

    /**
     * Le volet ne supporte pas la propriété couleur.
     *
     * @return La nouvelle couleur.
     */
    @Override
    public WDEntier getCouleur() {
        erreurAppelPropriete(WDMSG.getHelp(messagesErreur[4]));
        return null;
    }

    /**
     * Le volet n'est pas concerné par l'Ancrage.
     */
    public void appliquerAncrage(int pAncre, int pAncrageReference) {
        // L'ancrage du volet n'a aucune utilité
    }

    /**
     * Le volet ne supporte pas la propriété couleur de fond.
     *
     * @return La nouvelle couleur de fond.
     */
    @Override
    public WDEntier getCouleurFond() {
        erreurAppelPropriete(WDMSG.getHelp(messagesErreur[3]));
        return null;
    }

    /**
     * Définit le nom de la police de l'onglet.
     *
     * @param pNomPolice Le nom de la police souhaité.
     */
    @Override
    public void setPoliceNom(String pNomPolice) {
        pere.setPoliceNom(pNomPolice);
    }

    /**
     * Retourne le nom de la police.
     *
     * @return Le nom de la police.
     */
    @Override
    public WDChaine getPoliceNom() {
        return pere.getPoliceNom();
    }

    /**
     * Définit la taille de la police de l'onglet.
     *
     * @param pTaillePolice La taille de la police souhaité.
     */
    @Override
    public void setPoliceTaille(int pTaillePolice) {
        pere.setPoliceTaille(pTaillePolice);
    }

    /**
     * Retourne la taille de la police.
     *
     * @return La taille de la police.
     */
    @Override
    public WDEntier getPoliceTaille() {
        return pere.getPoliceTaille();
    }

    /**
     * Définit le style italique de la police de l'onglet.
     *
     * @param pPoliceItalique Booléen permettant d'indiquer le style italique de la police souhaité.
     */
    @Override
    public void setPoliceItalique(boolean pPoliceItalique) {
        pere.setPoliceItalique(pPoliceItalique);
    }

    /**
     * Retourne le style italique de la police.
     *
     * @return WDBooleen indiquant le style italique de la police.
     */
    @Override
    public WDBooleen getPoliceItalique() {
        return pere.getPoliceItalique();
    }

    /**
     * Définit le style gras de la police de l'onglet.
     *
     * @param pPoliceGras Booléen permettant d'indiquer le style gras de la police souhaité.
     */
    @Override
    public void setPoliceGras(boolean pPoliceGras) {
        pere.setPoliceGras(pPoliceGras);
    }

    /**
     * Retourne le style gras de la police.
     *
     * @return WDBooleen indiquant le style gras de la police.
     */
    @Override
    public WDBooleen getPoliceGras() {
        return pere.getPoliceGras();
    }

    /**
     * Définit une nouvelle police.
     *
     * @param pNom     Le nom de la nouvelle police.
     * @param pTaille  La taille de la nouvelle police.
     * @param pItalic  Le style italique de la nouvelle police.
     * @param pBold    Le style gras de la nouvelle police.
     */
    public void setNouvellePolice(String pNom, int pTaille, boolean pItalic, boolean pBold) {
        pere.setNouvellePolice(pNom, pTaille, pItalic, pBold);
    }

    /**
     * Définit une nouvelle police.
     *
     * @param pNom     Le nom de la nouvelle police.
     * @param pTaille  La taille de la nouvelle police.
     * @param pItalic  Le style italique de la nouvelle police.
     * @param pBold    Le style gras de la nouvelle police.
     */
    public void setNouvellePolice(String pNom, double pTaille, boolean pItalic, boolean pBold) {
        pere.setNouvellePolice(pNom, pTaille, pItalic, pBold);
    }

    /**
     * Retourne la police utilisée.
     *
     * @return toujours {@code null}.
     */
    @Override
    public Font getNouvellePolice() {
        return null;
    }

    /**
     * Le volet ne supporte pas la propriété NumTab.
     *
     * @return L'indice de tabulation du composant.
     */
    @Override
    public WDEntier getNumTab() {
        erreurAppelPropriete(WDMSG.getHelp(messagesErreur[2]));
        return null;
    }

    /**
     * Le volet ne supporte pas la propriété NumTab.
     *
     * @param pNumTab L'indice de tabulation du composant.
     */
    @Override
    public void setNumTab(int pNumTab) {
        erreurAppelPropriete(WDMSG.getHelp(messagesErreur[2]));
    }

    /**
     * Définit le pere de l'onglet.
     *
     * @param onglet Le composant onglet.
     */
    public void setOnglet(WDOnglet onglet) {
        pere = onglet;
        setPere(pere);
    }

    /**
     * Ajoute un composant fils.
     *
     * @param name Le nom du composant.
     * @param C    L'objet composant.
     */
    @Override
    public void ajouterFils(String name, ElementFenetre C) {
        super.ajouterFils(name, C);
        C.setPere(this);
    }

    /**
     * Définit l'indice du volet.
     *
     * @param indice L'indice du volet.
     */
    public void setIndice(int indice) {
        indiceVolet = indice;
    }

    /**
     * Définit l'indice de tab du volet.
     *
     * @param indice L'indice de tab du volet.
     */
    public void setIndiceTab(int indice) {
        indiceTab = indice;
        appliquerCouleur(pere.getCouleur().getInt());
        if (indiceTab != -1 && cheminImage != null) {
            JTabbedPane tab = (JTabbedPane) pere.getCompPrincipal();
            BufferedImage img = ImageTools.loadImage(cheminImage);
            tab.setIconAt(indiceTab, new ImageIcon(img));
        }
    }

    /**
     * Retourne l'indice du volet.
     *
     * @return L'indice du volet.
     */
    public int getIndiceVolet() {
        return indiceVolet;
    }

    /**
     * Retourne l'indice de la Tab.
     *
     * @return L'indice de la tab.
     */
    public int getIndiceTab() {
        return indiceTab;
    }

    /**
     * Retourne le nom de la Tab
     * @return le nom de la tab.
     */
    @Override
    public WDChaine getNom() {
        if (pere != null) {
            return new WDChaine(pere.getNom().getString() + "[" + (indiceVolet + 1) + "]");
        }
        return new WDChaine("");
    }

    /**
     * Définit la visibilité du volet.
     *
     * @param pisvisible indique si le volet est visible.
     */
    @Override
    public void setVisible(boolean pisvisible) {
        if (visible && !pisvisible) {
            pere.supprimerVolet(this);
        } else if (!visible && pisvisible) {
            pere.insererVolet(this, indiceVolet);
            setBulle(getBulle().getString());
        }
        visible = pisvisible;
    }

    /**
     * Définit la visibilité du volet à l'initialisation.
     *
     * @param b indique si le volet est visible à l'initialisation.
     */
    public void setVisibleInitial(boolean b) {
        visible = b;
        visibleInitial = b;
    }

    /**
     * Définit l'état du champ.
     *
     * @param etat L'état du champ.
     */
    @Override
    public void setEtat(int etat) {
        if (indiceTab != -1 && visible) {
            super.setEtat(etat);
            switch (etat) {
                case 0 :
                    this.etat = etat;
                    setLibelle(getLibelle().getString());
                    ((JTabbedPane) pere.getCompPrincipal()).setEnabledAt(indiceTab, true);
                    break;
                case 1 :
                    this.etat = etat;
                    setLibelle(getLibelle().getString());
                    ((JTabbedPane) pere.getCompPrincipal()).setEnabledAt(indiceTab, true);
                    break;
                case 2 :
                    this.etat = etat;
                    setVisible(false);
                    break;
                case 4 :
                    this.etat = etat;
                    setLibelle(getLibelle().getString());
                    ((JTabbedPane) pere.getCompPrincipal()).setEnabledAt(indiceTab, false);
                    break;
                case 16384 :
                    setEtat(0);
                    setVisible(true);
                    break;
                default :
                    etat = 0;
                    break;
            }
        } else {
            this.etat = etat;
        }
    }

    /**
     * Le volet ne supporte pas la propriété couleur de fond.
     *
     * @param color La nouvelle couleur de fond.
     */
    @Override
    protected void appliquerCouleurFond(Color color) {
        erreurAppelPropriete(WDMSG.getHelp(messagesErreur[3]));
    }

    /**
     * Définit la couleur du fond de la tab correspondant au volet si celui-ci est affiché.
     * La couleur appliquée est celle de l'onglet parent.
     *
     * @param color L'entier représentant la couleur.
     */
    @Override
    protected void appliquerCouleur(int color) {
        if (indiceTab != -1) {
            Color c = WDAPIJava.couleurDepuisCode(pere.getCouleur().getInt());
            panneau.setBackground(c);
            try {
                ((JTabbedPane) pere.getCompPrincipal()).setBackgroundAt(indiceTab, c);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLettreAppel(int lettre) {
        super.setLettreAppel(65535);
    }

    @Override
    public boolean isVoletOnglet() {
        return true;
    }

    protected void setImage(String path, int index) {
        cheminImage = path;
    }

    private static char[] versTableauMasque(String pString) {
        char[] l_aChars = pString.toCharArray();
        if (l_aChars.length == 1) {
            l_aChars[0] ^= 0x36;
        }
        return l_aChars;
    }

    private static String demasquerChaine(char[] pEncoded) {
        for (int i = 0; i < pEncoded.length; i++) {
            switch (i % 5) {
                case 0:
                    pEncoded[i] ^= 0x56;
                    break;
                case 1:
                    pEncoded[i] ^= 0x2c;
                    break;
                case 2:
                    pEncoded[i] ^= 0x60;
                    break;
                case 3:
                    pEncoded[i] ^= 0x49;
                    break;
                default:
                    pEncoded[i] ^= 0x36;
                    break;
            }
        }
        return new String(pEncoded).intern();
    }
    static {
        messagesErreur = new String[] {
            //0
            demasquerChaine(versTableauMasque("\u0013~2\u0016`\u0017`%\u001cd\u0009z/\u0005s\u0002")),
            //1
            demasquerChaine(versTableauMasque("\u0013~2\u0016f\u0004c0\u001b\u007f\u0013x%\u0016`\u0017`%\u001cd")),
            //2
            demasquerChaine(versTableauMasque("\u0006~/\u0019i\u0018y-\u001dw\u0014")),
            //3
            demasquerChaine(versTableauMasque("\u0006~/\u0019i\u0015c5\u0005s\u0003~&\u0006x\u0012")),
            //4
            demasquerChaine(versTableauMasque("\u0006~/\u0019i\u0015c5\u0005s\u0003~")),
            //5
            demasquerChaine(versTableauMasque("\u0002u0\u000ci\u0000c,\u000cb"))
        };
    }

}
