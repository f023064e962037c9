package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.exception.FermetureException;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

class FenetreWindowListener extends WindowAdapter {
    private final WDFenetre fenetre;

    FenetreWindowListener(WDFenetre fenetre) {
        this.fenetre = fenetre;
    }

    public void windowClosing(WindowEvent e) {
        if (WDFenetre.getChampFermeture(this.fenetre) == null || !WDFenetre.getChampFermeture(this.fenetre).getCompPrincipal().isShowing() || !WDFenetre.getChampFermeture(this.fenetre).getCompPrincipal().isEnabled()) {
            try {
                this.fenetre.ferme(true, null);
            } catch (FermetureException ignored) {
            }
            WDFenetre.notifierEvenement(this.fenetre, e, 1);
            return;
        }
        WDFenetre.getChampFermeture(this.fenetre).appelPCode(18);
        if (this.fenetre.estOuverte()) {
            try {
                this.fenetre.ferme(true, null);
            } catch (FermetureException ignored) {
            }
            WDFenetre.notifierEvenement(this.fenetre, e, 1);
        }
    }

    public void windowOpened(WindowEvent e) {
        WDFenetre.notifierEvenement(this.fenetre, e, 0);
    }

    public void windowActivated(WindowEvent e) {
        WDAppelContexte.getContexte().setChampFocus(this.fenetre);
        if (this.fenetre.initialized) {
            SwingUtilities.invokeLater(new RafraichissementRunnable(this));
        } else {
            this.fenetre.callsPostInit = true;
        }
        WDFenetre.notifierEvenement(this.fenetre, e, 2);
    }

    public void windowDeactivated(WindowEvent e) {
        if (this.fenetre.initialized) {
            this.fenetre.appelPCode(12);
        }
        WDFenetre.notifierEvenement(this.fenetre, e, 3);
    }

    static WDFenetre getFenetre(FenetreWindowListener listener) {
        return listener.fenetre;
    }
}
