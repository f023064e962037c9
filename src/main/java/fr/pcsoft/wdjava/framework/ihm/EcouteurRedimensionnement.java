package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Ecouteur de redimensionnement des panneaux image. <br>
 */
class EcouteurRedimensionnement implements ComponentListener {
    /**
     * Le composant ecouté.
     */
    private final PanneauImage composant;

    /**
     * Constructeur de l'écouteur redimensionnement.
     *
     * @param pComposant Le composant.
     */
    EcouteurRedimensionnement(PanneauImage pComposant) {
        composant = pComposant;
    }

    /**
     * Appelé lorsque le composant est caché.
     */
    @Override
    public void componentHidden(ComponentEvent pE) {
        // On ne fait rien là dedans
    }

    /**
     * Appelé lorsque le composant est déplacé.
     */
    @Override
    public void componentMoved(ComponentEvent pE) {
        // On ne fait rien là dedans
    }

    /**
     * Appelé lorsque le composant est redimensionné.
     */
    @Override
    public void componentResized(ComponentEvent pE) {
        if ((PanneauImage.getImageOriginale(composant) == null || PanneauImage.getImageRedimensionnee(composant) == null) && PanneauImage.getCadre(composant) != null) {
            composant.chargerImage(PanneauImage.getCheminImage(composant));
        }
    }

    /**
     * Appelé lorsque le composant est affiché.
     */
    @Override
    public void componentShown(ComponentEvent pE) {
        // On ne fait rien là dedans
    }
}
