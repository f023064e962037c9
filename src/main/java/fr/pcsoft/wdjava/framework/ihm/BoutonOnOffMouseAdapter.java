package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BoutonOnOffMouseAdapter extends MouseAdapter  {   
   
   private final WDBoutonOnOff bouton;

   BoutonOnOffMouseAdapter(WDBoutonOnOff p_btn) {
      bouton = p_btn;
   }
   
   /* (non-Javadoc)
    * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
    */
   public void mouseEntered(final MouseEvent e) {
      // On positionnne l'état de survol du bouton
      bouton.boutonSwing.getModel().setRollover(true);            
      // On met le rendu du bouton à jour.
      bouton.gestionnaireRendu.mettreAJourRendu(bouton.boutonSwing);
   }

   /* (non-Javadoc)
    * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
    */
   public void mouseExited(final MouseEvent e) {
      // On retire l'état de survol du bouton
      bouton.boutonSwing.getModel().setRollover(false);  
      // On met le rendu du bouton à jour.
      bouton.gestionnaireRendu.mettreAJourRendu(bouton.boutonSwing);
   }

   /* (non-Javadoc)
    * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
    */
   public void mousePressed(final MouseEvent e) {
      // On met le rendu du bouton à jour.      
      bouton.gestionnaireRendu.mettreAJourRendu(bouton.boutonSwing);
   }
   
   /* (non-Javadoc)
    * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
    */
   public void mouseReleased(final MouseEvent e) {
      // On met le rendu du bouton à jour.
      bouton.gestionnaireRendu.mettreAJourRendu(bouton.boutonSwing);
   }
   
}
