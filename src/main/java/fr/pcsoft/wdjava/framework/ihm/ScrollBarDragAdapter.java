/*
 * Shows a tooltip popup with the range of visible elements when the left button is pressed on the
 * thumb of a tooltip scroll bar, and schedules its closing on release. The press handler tests the
 * thumb rectangle of either of two skin UIs; with any other UI the popup is never shown. The popup
 * is kept in the scroll bar's popup field, which the release handler checks, and the closing
 * runnable reaches the scroll bar through getComposant.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkin;
import fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkinAlt;
import fr.pcsoft.wdjava.framework.ihm.tooltip.TooltipPopup;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.plaf.ScrollBarUI;

/**
 * Gestion du déplacement à la souris sur l'ascenseur.
 */
class ScrollBarDragAdapter extends MouseAdapter {  
   
    private final TooltipScrollBar composant;  
    private final SelectableListField zoneSelection;

    ScrollBarDragAdapter(TooltipScrollBar comp,SelectableListField p_zoneSelection) {
      composant = comp;
      zoneSelection = p_zoneSelection;
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(final MouseEvent evt) {
      if (javax.swing.SwingUtilities.isLeftMouseButton(evt)) {
         boolean isShown = false;
         final ScrollBarUI ui = composant.getUI();
         if (ui instanceof ScrollBarSkin ) {
            if (((ScrollBarSkin)ui).getThumbRect().contains(evt.getPoint()))
               isShown = true;
         }
         else 
         if (ui instanceof ScrollBarSkinAlt) {
            if (((ScrollBarSkinAlt)ui).getThumbRect().contains(evt.getPoint()))
               isShown = true;
         }
         if (isShown) {
            composant.popup = new TooltipPopup();
            composant.popup.setElementsRange(TooltipScrollBar.getChamp(composant).getIndicePremierElement(), 
                                             TooltipScrollBar.getChamp(composant).getIndiceDernierElement(),
                                             TooltipScrollBar.getChamp(composant).getNbTotalElement());
            final Point location = evt.getPoint();
            // The popup is offset 16 pixels right and down from the click, so (40,10) becomes
            // (56,26), before the point is converted to screen coordinates.
            location.y += 16;
            location.x += 16;
            SwingUtilities.convertPointToScreen(location,composant);
            composant.popup.afficher(location);         
         }         
      }      
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(final MouseEvent evt) {
      if (javax.swing.SwingUtilities.isLeftMouseButton(evt)) {
         // Closing is deferred with invokeLater, so it runs after the current mouse event has been
         // handled.
         if (composant.popup != null)
         	javax.swing.SwingUtilities.invokeLater(new FermeturePopupRunnable(this));      
      }
    }

   static TooltipScrollBar getComposant(ScrollBarDragAdapter s) {      
      return s.composant;
   }

   
}
