package fr.pcsoft.wdjava.framework.dialog;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre$WDGlassPane;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.awt.Container;
import java.awt.Window;
import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Boite de dialogue <code>OptionPane</code> affichée avec un délai de fermeture automatique.
 * Si un délai avant fermeture est défini dans le contexte d'exécution, la fermeture de la boite
 * de dialogue est automatique après ce délai.
 */
@SuppressWarnings("serial")
public class TimedOptionPane extends JOptionPane {

    /**
     * Le nombre maximal de caractères par ligne du texte du message.
     */
    private int maxCharactersPerLineCount = 100;

    /**
     * Le titre de la boite de dialogue.
     */
    private String title = "";

    /**
     * La fenêtre parente à laquelle est rattachée la boîte de dialogue.
     * Peut être <code>null</code>.
     */
    private Window window = null;

    /**
     * La fenêtre WDFenetre parente. Peut être <code>null</code>.
     */
    private WDFenetre parentFenetre = null;

    /**
     * Les composants du panneau des boutons de choix.
     */
    private Object[] buttons = null;

    /**
     * L'indice du bouton qui sera choisi en cas de fermeture de la dialogue par délai.
     */
    private int selectedIndex = 0;

    /**
     * Le libellé du bouton qui sera choisi en cas de fermeture de la dialogue par délai.
     */
    private String selectedLabel = "";

    public static final String placeholder = decodeString(decodeToChars(""));

    public static int openCount = 0;

    /**
     * Construction d'une boite de dialogue <code>OptionPane</code> avec le type de message donné et une fenêtre parente.
     *
     * @param message String   le texte du message.
     * @param type    int      le type du message.
     * @param mere    WDFenetre la fenêtre parent éventuelle. Peut être <code>null</code>
     * @see JOptionPane#ERROR_MESSAGE
     * @see JOptionPane#INFORMATION_MESSAGE
     * @see JOptionPane#PLAIN_MESSAGE
     * @see JOptionPane#QUESTION_MESSAGE
     * @see JOptionPane#WARNING_MESSAGE
     */
    public TimedOptionPane(String message, int type, WDFenetre mere) {
        setMessage(message);
        setMessageType(type);

        if (mere != null) {
            // Le titre de la boîte de dialogue est toujours le titre du parent
            this.title = mere.getTitre().getString();

            // On récupère la fenêtre du parent
            window = mere.getFenetre();
        }

        this.parentFenetre = mere;
    }

    /**
     * Construction d'une <code>TimedOptionPane</code>.
     *
     * @param message      String      le texte du message.
     * @param type         int         le type du message.
     * @param option       int         type d'option utilisée.
     * @param options      Object[]    tableau avec les options personnalisées du dialogue.
     * @param initialValue Object      valeur sélectionnée par défaut par le dialogue.
     * @param mere         WDFenetre    la fenetre parente.
     * @see JOptionPane#DEFAULT_OPTION
     * @see JOptionPane#YES_NO_OPTION
     * @see JOptionPane#YES_NO_CANCEL_OPTION
     * @see JOptionPane#OK_CANCEL_OPTION
     */
    public TimedOptionPane(String message, int type, int option, Object[] options, Object initialValue, WDFenetre mere) {
        setMessage(message);
        setMessageType(type);

        if (mere != null) {
            // Le titre de la boîte de dialogue est toujours le titre du parent
            this.title = mere.getTitre().getString();

            // On récupère la fenêtre du parent
            window = mere.getFenetre();
        }

        this.parentFenetre = mere;

        setOptionType(option);
        setOptions(options);
        setInitialValue(initialValue);
    }

    /**
     * Lit le nombre maximal de caractères par ligne autorisé pour le texte du message.
     *
     * @return int.
     */
    public int getMaxCharactersPerLineCount() {
        return maxCharactersPerLineCount;
    }

    /**
     * Montre la boîte de dialogue.
     */
    public void showDialog() {

        // Crée la boite de dialogue avec son titre
        final JDialog dialog = createDialog(null, title);

        // Initialise la sélection par défaut du dialogue
        selectInitialValue();

        if (WDAppelContexte.getContexte() != null && WDAppelContexte.getContexte().getDelaiAvantFermeture() != 0) {
            // Lance le compte à rebours de fermeture automatique de la boite
            // de dialogue.
            buttons = ((Container) getComponent(1)).getComponents();

            if (getInitialValue() != null) {
                for (int i = 0; i < buttons.length; i++) {
                    if (buttons[i] instanceof JButton && getInitialValue().toString().equals(((JButton) buttons[i]).getText())) {
                        selectedIndex = i;
                        selectedLabel = ((JButton) buttons[i]).getText();
                        break;
                    }
                }
            } else {
                selectedIndex = 0;
                selectedLabel = ((JButton) buttons[0]).getText();
            }

            int delai = WDAppelContexte.getContexte().getDelaiAvantFermeture();

            CountdownTask timer = new CountdownTask(this, delai);
            new Timer().schedule(timer, 0, 1000);
        }

        WDFenetre$WDGlassPane glass = null;

        // Active le glass pane de la fenêtre parente pendant l'affichage
        // de la boite de dialogue si la fenêtre est en GFI.
        if (parentFenetre != null && parentFenetre.getGFI() && parentFenetre.getGlassPane() != null) {
            glass = parentFenetre.getGlassPane();
            glass.activerGFI();
        }

        // Affiche la boite de dialogue.
        dialog.show();

        if (glass != null) {
            // Désactive le glass pane de la fenêtre ayant instanciée la boite
            // de dialogue.
            glass.desactiverGFI();
        }
    }

    /**
     * Calculs et retourne l'indice du bouton sélectionné par un clic
     * sur un des boutons de la boite de dialogue.
     *
     * @return int l'indice du bouton. Vaut 0 si l'indice est inconnu.
     */
    public int computeSelectedIndex() {

        if (getValue() == null) {
            // Aucune valeur choisie : on renvoie l'indice du bouton
            // 'annuler' (oui/non/annuler) ou 'non' (autres cas)
            return (getOptionType() == JOptionPane.YES_NO_CANCEL_OPTION ? 2 : 1);
        }

        Object[] options = getOptions();
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                if (getValue().toString().equals(options[i].toString())) {
                    return i;
                }
            }
        } else if (getValue() instanceof Integer) {
            // Boutons standard : la valeur est le code du bouton ('annuler' vaut 2
            // mais est le second bouton en ok/annuler)
            int value = ((Integer) getValue()).intValue();
            return (getOptionType() == JOptionPane.OK_CANCEL_OPTION && value == JOptionPane.CANCEL_OPTION) ? 1 : value;
        }
        return 0;
    }

    static String getSelectedLabel(TimedOptionPane param) {
        return param.selectedLabel;
    }

    static Object[] getButtons(TimedOptionPane param) {
        return param.buttons;
    }

    static int getSelectedIndex(TimedOptionPane param) {
        return param.selectedIndex;
    }

    /**
     * Methode permettant de décoder la chaine ecrypte
     */
    private static char[] decodeToChars(String str) {
        char[] charStr = str.toCharArray();
        if (charStr.length == 1) {
            charStr[0] ^= 53;
        }
        return charStr;
    }

    /**
     * Methode permettant de décoder la chaine ecrypte
     */
    private static String decodeString(char[] str) {
        for (int x = 0, len = str.length; x < len; x++) {
            str[x] ^= x % 5 == 3 ? 5 : (x % 5 == 2 ? 27 : (x % 5 == 0 ? 66 : (x % 5 == 1 ? 49 : 53)));
        }
        return new String(str).intern();
    }
}
