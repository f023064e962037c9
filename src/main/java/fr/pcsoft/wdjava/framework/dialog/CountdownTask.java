package fr.pcsoft.wdjava.framework.dialog;

import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * Tâche de compte à rebours de <code>TimedOptionPane</code>.
 *
 */
class CountdownTask extends TimerTask {

    int remaining;

    private final TimedOptionPane owner;

    private static String[] strings = {
            decodeString(decodeToChars("H")),
            decodeString(decodeToChars("K$"))
    };

    /**
     * Construit une nouvelle tâche de compte à rebours.
     *
     * @param owner   L'instance <code>TimedOptionPane</code> propriétaire.
     * @param timeout Le délai en centièmes de seconde.
     */
    public CountdownTask(TimedOptionPane owner, int timeout) {
        this.owner = owner;
        this.remaining = timeout / 100;
        this.remaining = Math.max(1, remaining);
    }

    /**
     * Met à jour le texte du bouton sélectionné, et passe une seconde de réserve.
     * Dès que la réserve est nulle, la dialogue se ferme en simulant le clic sur
     * le bouton sélectionné.
     */
    @Override
    public void run() {

        if (remaining <= 0) {
            // Le délai est atteint, on simule un clic sur le bouton sélectionné.
            cancel();
            owner.setValue(TimedOptionPane.getSelectedLabel(owner));
        }

        if (owner.getValue() != JOptionPane.UNINITIALIZED_VALUE) {
            // Si l'utilisateur a choisi, pas la peine de continuer
            cancel();
        }

        // Mise à jour du texte du bouton par défaut
        if (TimedOptionPane.getButtons(owner) != null
                && TimedOptionPane.getButtons(owner).length > 0
                && TimedOptionPane.getButtons(owner)[TimedOptionPane.getSelectedIndex(owner)] instanceof JButton) {

            ((JButton) TimedOptionPane.getButtons(owner)[TimedOptionPane.getSelectedIndex(owner)]).setText(TimedOptionPane.getSelectedLabel(owner) + strings[1] + remaining + strings[0]);
            remaining -= 1;
        }
    }

    /**
     * Methode permettant de décoder la chaine ecrypte
     */
    private static char[] decodeToChars(String str) {
        char[] charStr = str.toCharArray();
        if (charStr.length == 1) {
            charStr[0] ^= 10;
        }
        return charStr;
    }

    /**
     * Methode permettant de décoder la chaine ecrypte
     */
    private static String decodeString(char[] str) {
        for (int x = 0, len = str.length; x < len; x++) {
            str[x] ^= x % 5 == 3 ? 90 : (x % 5 == 2 ? 56 : (x % 5 == 0 ? 107 : (x % 5 == 1 ? 12 : 10)));
        }
        return new String(str).intern();
    }

}
