package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.ext.ui.IWDOption;
import fr.pcsoft.wdjava.ext.ui.IWDRadioButton;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * Objet graphique de type {@code Sélecteur} / {@code Radio Buttons}.
 */
public class WDSelecteur extends OptionGroupControl implements IWDRadioButton {

    /**
     * Groupe de bouton.
     */
    private ButtonGroup groupeBoutons = new ButtonGroup();


    /**
     * Index de l'option sélectionnée
     */
    private WDEntier indexValeur = new WDEntier();

    /**
     * Ecouteur pour la gestion de la modification de la valeur.
     */
    protected ItemListener ecouteurModification;

    /**
     * Constructeur.
     */
    public WDSelecteur() {
        super();
    }

    /**
     * Active l'écouteur permettant la détection de la modification de la valeur.
     */
    @Override
    public void activerEcouteurModification() {
        if (ecouteurModification == null) {
            ecouteurModification = new EcouteurSelecteur(this);
            for (int i = 0; i < optionCount; i++) {
                ((JToggleButton) (options[i].getCompPrincipal())).addItemListener(ecouteurModification);
            }
        }
    }

    /**
     * {@code <Mise en Place>} La valeur de l'objet est mise à l'index {@code pIndex}. <br>
     * Si l'index est à -1, aucune option n'est sélectionnée. <br>
     * <p>
     * <b>N.B.</b>: Les index sont de 1 à N. <br>
     *
     * @param pIndex Index de l'option sélectionnée
     */
    public void setValeur(int pIndex) {
        selectionLocked = true;
        if (pIndex == -1) {
            indexValeur.setValeur(pIndex);
            for (int i = 0; i < optionCount; i++) {
                options[i].setValeur(false);
            }
        } else {
            pIndex--;
            if (pIndex >= 0 && pIndex < optionCount) {
                indexValeur.setValeur(pIndex + 1);
                options[pIndex].setValeur(true);
            }
        }
        selectionLocked = false;
    }

    /**
     * {@code <Mise en Place>} La valeur de l'objet graphique est l'index {@code pIndex}. <br>
     * Si pIndex est à -1, aucune option n'est sélectionnée. <br>
     * <p>
     * <b>N.B.</b>: Les index sont de 1 à N. <br>
     *
     * @param pIndex Index de l'option sélectionnée
     */
    public void setValeur(WDObjet pIndex) {
        setValeur(pIndex.getInt());
    }

    /**
     * Indique l'index de l'option sélectionnée. <br>
     *
     * @return Index de l'option sélectionnée
     */
    public WDObjet getValeur() {
        int i = 0;
        for (; i < optionCount; i++) {
            if (options[i].getBoolean()) {
                break;
            }
        }
        if (i == optionCount) {
            indexValeur.setValeur(-1);
            return indexValeur;
        }
        indexValeur.setValeur(i + 1);
        return indexValeur;
    }

    /**
     * @see fr.pcsoft.wdjava.framework.ihm.ElementFenetre#getNomType()
     */
    @Override
    public String getNomType() {
        return WDMSG.getMessage(cleNomType);
    }

    /**
     * Indique la valeur initiale de l'option. <br>
     *
     * @return Valeur de l'option initiale
     */
    public WDObjet getValeurInitiale() {
        return selectedOption;
    }

    /**
     * Initialise la sélection de l'option (de 1 à N). <br>
     *
     * @param pIndex index de la sélection initiale
     */
    protected void setValeurInitiale(int pIndex) {
        selectedOption.setValeur(pIndex);
        setValeur(pIndex);
    }

    /**
     * Initialise la sélection de l'option (de 1 à N). <br>
     *
     * @param pIndex index de la sélection initiale
     * @see #setValeurInitiale(int)
     */
    protected void setValeurInitiale(WDObjet pIndex) {
        selectedOption.setValeur(pIndex);
        setValeurInitiale(pIndex.getInt());
    }

    /**
     * Ajoute une option au groupe et lui attribut comme libellé {@code libelle}.
     *
     * @param libelle Libellé de l'option à ajouter.
     * @return {@code true} si l'option est ajoutée, {@code false} si elle ne l'est pas.
     */
    public boolean ajouterOption(String libelle) {
        WDOptionSelecteur l_opt = new WDOptionSelecteur();
        l_opt.setLibelle(libelle);
        return ajouterOption(l_opt);
    }

    /**
     * Ajout une option au groupe. <br>
     *
     * @param pOption Option à ajouter
     * @return {@code true} si l'option est ajoutée, {@code false} si elle ne l'est pas
     */
    public boolean ajouterOption(OptionItem pOption) {
        boolean l_bRes = super.ajouterOption(pOption);
        groupeBoutons.add((JToggleButton) pOption.getCompPrincipal());
        if (selectedOption.getInt() != -1 && optionCount == 1) {
            pOption.setValeur(true);
        } else if (optionCount == selectedOption.getInt()) {
            pOption.setValeur(true);
        }
        return l_bRes;
    }

    /**
     * Indique l'intitulé de l'option.
     *
     * @param pIndex index de l'option
     * @return toujours {@code null}.
     */
    @Override
    public IWDOption getOption(int pIndex) {
        return null;
    }

    /**
     * Définit l'alignement horizontal de tout le groupe. <br>
     *
     * @param pValeur Nouvelle valeur du cadrage horizontal.
     */
    public void setHorizontalAlignment(int pValeur) {
        try {
            setCadrageHorizontal(pValeur);
        } catch (WDException e) {
        }
    }

    /**
     * Indique la valeur du cadrage horizontal du groupe. <br>
     *
     * @return Valeur du cadrage horizontal.
     */
    public int getHorizontalAlignment() {
        try {
            return getCadrageHorizontal().getInt();
        } catch (WDException e) {
        }
        return 0;
    }

    /**
     * Définit l'alignement vertical de tout le groupe. <br>
     *
     * @param pValeur Nouvelle valeur du cadrage vertical.
     */
    public void setVerticalAlignment(int pValeur) {
        try {
            setCadrageVertical(pValeur);
        } catch (WDException e) {
        }
    }

    /**
     * Indique la valeur du cadrage vertical du groupe. <br>
     *
     * @return Valeur du cadrage vertical.
     */
    public int getVerticalAlignment() {
        try {
            return getCadrageVertical().getInt();
        } catch (WDException e) {
        }
        return 0;
    }

    /**
     * Définit le nombre de colonne du groupe. <br>
     *
     * @param pValeur Nouvelle valeur du nombre de colonne.
     */
    public void setColumnCount(int pValeur) {
        try {
            setNombreColonne(pValeur);
        } catch (WDException e) {
        }
    }

    /**
     * Indique le nombre de colonne du groupe. <br>
     *
     * @return Nombre de colonne.
     */
    public int getColumnCount() {
        try {
            return getNombreColonne().getInt();
        } catch (WDException e) {
        }
        return 1;
    }

    /**
     * Indique le nombre d'options du groupe. <br>
     *
     * @return Nombre d'option du groupe.
     */
    public int getOptionCount() {
        try {
            return getOccurrence().getInt();
        } catch (WDException e) {
        }
        return 0;
    }

    /**
     * Définit l'index de l'option sélectionnée. <br>
     *
     * @param pIndex index de l'option sélectionnée.
     */
    public void setSelectedOption(int pIndex) {
        try {
            setValeur(pIndex);
        } catch (WDException e) {
        }
    }

    /**
     * Indique l'index de l'option sélectionnée. <br>
     *
     * @return index de l'option sélectionnée.
     */
    public int getSelectedOption() {
        try {
            return getValeur().getInt();
        } catch (WDException e) {
        }
        return 0;
    }

    /**
     * Indique l'index de l'option initialement sélectionnée. <br>
     *
     * @return index de l'option initialement sélectionnée.
     */
    public int getInitialOption() {
        try {
            return getValeurInitiale().getInt();
        } catch (WDException e) {
        }
        return 0;
    }

    private static String cleNomType = xorDecode(toXorChars("=GkQw:[wQk=[nF"));

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x28;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0 :
                    chars[i] ^= 0x69;
                    break;
                case 1 :
                    chars[i] ^= 0x1e;
                    break;
                case 2 :
                    chars[i] ^= 0x3b;
                    break;
                case 3 :
                    chars[i] ^= 0x14;
                    break;
                default :
                    chars[i] ^= 0x28;
                    break;
            }
        }
        return new String(chars).intern();
    }

}
