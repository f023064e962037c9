package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.ext.ui.IWDSuperControl;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.cadre.BordureExterieure;
import fr.pcsoft.wdjava.framework.ihm.bulle.ToolTipHelper;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Collection;
import java.util.HashMap;

import javax.swing.JLabel;

public class WDSuperChamp extends BaseComposantOnglet implements IWDSuperControl {
    /**
     * La liste des variables globales.
     */
    private HashMap variablesGlobales = new HashMap();
    /**
     * La valeur initiale.
     */
    private WDObjet valeurInitiale = new WDChaine("");
    /**
     * La valeur du composant.
     */
    private WDObjet valeur = new WDChaine();

    private boolean estInitialise = false;

    /**
     * Constructeur par défaut du superchamp
     */
    public WDSuperChamp() {
        activerEcouteurComposant();
    }

    /**
     * Recherche une variable globale.
     *
     * @param nom Le nom de la variable.
     * @return La variable globale du superchamp ou {@code null} si inexistante.
     */
    @Override
    public WDObjet chercheVariableGlobale(final String nom) {
        return (WDObjet) variablesGlobales.get(nom.toLowerCase());
    }

    /**
     * Ajoute une variable globale.
     *
     * @param nom   Le nom de la variable globale.
     * @param objet La variable globale.
     */
    @Override
    public void ajouterVariableGlobale(final String nom, final WDObjet objet) {
        variablesGlobales.put(nom.toLowerCase(), objet);
    }

    /**
     * Ajoute un composant fils.
     *
     * @param name Le nom du composant.
     * @param C    L'objet composant.
     */
    @Override
    public void ajouterFils(final String name, final ElementFenetre C) {
        super.ajouterFils(name, C);

        if (C.isChamp()) {
            final WDChamp ch = (WDChamp) C;
            ch.getPanel().setLocation(ch.getPanel().getX() - panneau.getX(), ch.getPanel().getY() - panneau.getY());
            ch.setSuperChamp(this);
            if (ordreNavigation == -1 || ch.getOrdreNavigation() < ordreNavigation && ch.getOrdreNavigation() > -1) {
                ordreNavigation = ch.getOrdreNavigation();
            }
            if (m_numTab <= 0 || ch.m_numTab != -1 && ch.m_numTab < m_numTab) {
                m_numTab = ch.m_numTab;
            }
        }
    }

    /**
     * Initialize la superChamp.
     */
    @Override
    public void init() {
        WDAppelContexte.getContexte().initPCode(116, this);
        try {
            declarerGlobale();
        } finally {
            WDAppelContexte.getContexte().finPCode();
        }
        super.init();
    }

    public void declarerGlobale() {
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSuperChamp() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getNomType() {
        return WDMSG.getMessage(cleNomType);
    }

    /**
     * Le superchamp n'est jamais navigable.
     */
    @Override
    public boolean estNavigable(final boolean pLookLastChamp) {
        return false;
    }

    /**
     * Définit la valeur du composant.
     *
     * @param pValeur La nouvelle valeur du composant.
     */
    public void setValeur(final WDObjet pValeur) {
        valeur.setValeur(pValeur);
        affectationProprieteValeur();
    }

    /**
     * Retourne la valeur du composant.
     *
     * @return La valeur du composant.
     */
    public WDObjet getValeur() {
        recuperationProprieteValeur();
        return valeur;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WDObjet getValeurInitiale() {
        return valeurInitiale;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setValeurInitiale(final WDObjet pValeurInitiale) {
        valeurInitiale.setValeur(pValeurInitiale);
        valeur.setValeur(pValeurInitiale);
        if (!pValeurInitiale.getString().equals("")) {
            affectationProprieteValeur();
        }
    }

    /**
     * Initialise l'infobulle.
     *
     * @param bulle La bulle du champ
     */
    @Override
    public void setBulle(final String bulle) {
        super.setBulle(bulle);
        ToolTipHelper.appliquerBulle(panneau, bulle);
    }

    /**
     * Initialise l'état du champ et de ses fils.
     *
     * @param etat L'état du champ.
     */
    @Override
    public void setEtat(final int etat) {
        super.setEtat(etat);
        switch (etat) {
            case 0 :
            case 1 :
            case 4 :
                this.etat = etat;
                break;
            default :
                break;
        }
        for (final WDObjet ctrl : (Collection<WDObjet>) mapFils.values()) {
            if (ctrl.isChamp()) {
                ((WDChamp) ctrl).setEtat(etat);
            }
        }
    }

    /**
     * Initialise la persistance du composant.
     *
     * @param persistant Le booléen indiquant si le champ est persistant.
     */
    @Override
    protected void setPersistant(final boolean persistant) {
        this.persistant = persistant;
    }

    /**
     * Methode par laquelle on déclenche le restaurement du contenu du controle.
     *
     * @return {@code true} si la valeur à bien été restaurée sinon {@code false}.
     */
    @Override
    public boolean restaurerValeur() {
        final boolean resultat = super.restaurerValeur();
        if (resultat) {
            affectationProprieteValeur();
        }
        return resultat;
    }

    /**
     * Définit le cadre extérieur du superchamp.
     */
    @Override
    protected void setCadreExterieur(final int type, final int cBackground, final int cColor1, final int cColor2,
                                     final int weight, final int round) {
        if (cBackground == -1) {
            panneau.setOpaque(false);
        } else {
            panneau.setOpaque(true);
            panneau.setBackground(WDAPIJava.couleurDepuisCode(cBackground));
        }
        cadre = fr.pcsoft.wdjava.framework.ihm.cadre.FabriqueCadre.creerCadre(type, WDAPIJava.couleurDepuisCode(cColor1),
                WDAPIJava.couleurDepuisCode(cColor2), weight, round);
        appliquerCadreExterieur();

        if (type == 17 || type == 18) {
            panneau.forcerLayoutTotal(true);
        }
    }

    /**
     * Défini le cadre extérieur.
     */
    @Override
    protected void appliquerCadreExterieur() {
        if (cadre != null) {
            cadre = new BordureExterieure(new JLabel(), panneau, cadre, 0, decalageBordure, 0);
            panneau.setBorder(cadre);
            margesCadre = cadre.getBorderInsets(panneau);
            // Initialise la tailleInitiale du champ après l'application du cadre
            setTailleChamp(panneau.getWidth(), panneau.getHeight());
        }
    }

    /**
     * Retourne un champ fils. <br/>
     * Si aucun fils direct ne porte ce nom, la recherche est déléguée au parent.
     *
     * @param pNom Le nom du composant recherché.
     * @return Le composant sinon {@code null}.
     */
    @Override
    public WDObjet getElement(final String pNom) {
        ElementFenetre elementFenetre = getFilsDirect(pNom);
        if (elementFenetre != null) {
            return elementFenetre;
        }
        return super.getElement(pNom);
    }

    /**
     * Définit la valeur du contrôle.
     *
     * @param pValue Nouvelle valeur du contrôle.
     */
    @Override
    public void setValue(final String pValue) {
        try {
            setValeur(pValue);
        } catch (final WDException e) {
        }
    }

    /**
     * Indique la valeur du contrôle.
     *
     * @return Valeur du contrôle
     */
    @Override
    public String getValue() {
        try {
            return getValeur().getString();
        } catch (final WDException e) {
        }
        return "";
    }

    private static String cleNomType = demasquerChaine(versTableauMasque("\u0019\u0007?)i\u001e\u000b?)d\u000e\u0016.!f"));

    private static char[] versTableauMasque(final String pString) {
        char[] l_aChars = pString.toCharArray();
        if (l_aChars.length == 1) {
            l_aChars[0] ^= 0x36;
        }
        return l_aChars;
    }

    private static String demasquerChaine(final char[] pEncoded) {
        for (int i = 0; i < pEncoded.length; i++) {
            switch (i % 5) {
                case 0 :
                    pEncoded[i] ^= 0x4d;
                    break;
                case 1 :
                    pEncoded[i] ^= 0x5e;
                    break;
                case 2 :
                    pEncoded[i] ^= 0x6f;
                    break;
                case 3 :
                    pEncoded[i] ^= 0x6c;
                    break;
                default :
                    pEncoded[i] ^= 0x36;
                    break;
            }
        }
        return new String(pEncoded).intern();
    }

}
