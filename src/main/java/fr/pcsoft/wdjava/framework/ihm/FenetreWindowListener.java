/*
 * Passes one WDFenetre's window events to the window and to its listeners through
 * notifierEcouteursStatic, with codes 0 opened, 1 closing, 2 activated and 3 deactivated. Closing
 * either closes the window directly or first runs the abandon button's code.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.exception.FatalError;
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
        // Closes directly when there is no abandon button, or when it is hidden or disabled; a
        // FatalError from ferme is ignored so the listeners are still notified.
        if (WDFenetre.getAbandonButton(this.fenetre) == null || !WDFenetre.getAbandonButton(this.fenetre).getCompPrincipal().isShowing() || !WDFenetre.getAbandonButton(this.fenetre).getCompPrincipal().isEnabled()) {
            try {
                this.fenetre.ferme(true, null);
            } catch (FatalError ignored) {
            }
            WDFenetre.notifierEcouteursStatic(this.fenetre, e, 1);
            return;
        }
        WDFenetre.getAbandonButton(this.fenetre).appelPCode(18);
        // The button's code may already have closed the window, so close and notify only if it is
        // still open.
        if (this.fenetre.estOuverte()) {
            try {
                this.fenetre.ferme(true, null);
            } catch (FatalError ignored) {
            }
            WDFenetre.notifierEcouteursStatic(this.fenetre, e, 1);
        }
    }

    public void windowOpened(WindowEvent e) {
        WDFenetre.notifierEcouteursStatic(this.fenetre, e, 0);
    }

    public void windowActivated(WindowEvent e) {
        WDAppelContexte.getContexte().setChampFocus(this.fenetre);
        // Before initialization, no refresh is scheduled; callsPostInit is set instead.
        if (this.fenetre.initialized) {
            SwingUtilities.invokeLater(new RafraichissementRunnable(this));
        } else {
            this.fenetre.callsPostInit = true;
        }
        WDFenetre.notifierEcouteursStatic(this.fenetre, e, 2);
    }

    public void windowDeactivated(WindowEvent e) {
        if (this.fenetre.initialized) {
            this.fenetre.appelPCode(12);
        }
        WDFenetre.notifierEcouteursStatic(this.fenetre, e, 3);
    }

    static WDFenetre getFenetre(FenetreWindowListener listener) {
        return listener.fenetre;
    }
}
