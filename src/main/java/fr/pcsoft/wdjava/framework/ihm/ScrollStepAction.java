package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action du timer qui lit progressivement les enregistrements de la table fichier.
 */
class ScrollStepAction implements ActionListener {

   int indiceCourant;
   /**
    * Indice de l'enregistrement atteint lors de l'avance précédente.
    */
   int indicePrecedent;
   
   private final WDTableFichier table;

   ScrollStepAction(WDTableFichier p_table) {
      table = p_table;
      indiceCourant = -1;
      indicePrecedent = -1;
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(final ActionEvent e) {      
    
      long delai = 0;
      
      // On mémorise l'enregistrement courant. 
      indiceCourant = WDTableFichier.getSource(table).getIndex(WDTableFichier.getContexteParcours(table));
      // On doit avancer si c'est la premiere fois que l'on execute cette action.
      if (indicePrecedent == -1)
      {
         if (WDTableFichier.getSource(table).avancer(WDTableFichier.getContexteParcours(table),true,true,0))
         {
            WDTableFichier.setEtatLecture(table,1);
            delai = 1000;
            // La lecture est réalisée avec un délai.
            WDTableFichier.getSource(table).avancerAvecDelai(WDTableFichier.getContexteParcours(table),true,true,delai,0);            
         }  
         else
         {
            WDTableFichier.setEtatLecture(table,0);
            WDTableFichier.getTimer(table).stop();
            WDTableFichier.setTimer(table,null);
            table.scrollPane.getVerticalScrollBar().setMaximum(WDTableFichier.getNbEnregistrements(table) * WDTableFichier.getHauteurLigne(table));
            // On ramène sur l'enregistrement courant.
            if (indiceCourant != -1)
               WDTableFichier.getSource(table).positionner(indiceCourant,0);
            return;   
         }         
      }
      else
      {
         // Délai de 1,5 fois le temps de réponse, avec un minimum d'une seconde.
         
         // Je me positionne sur le dernier enregistrement lu précédement.
         WDTableFichier.getSource(table).positionner(indicePrecedent,0);
         delai = (long) (1.5 * Math.max(1000, WDTableFichier.getTempsReponseMax(table)));
         // La lecture est réalisée avec un délai.
         WDTableFichier.getSource(table).avancerAvecDelai(WDTableFichier.getContexteParcours(table),true,true,delai,0);                  
      }
      
      
      boolean done = WDTableFichier.getSource(table).estFinie();
      if (done) {  
         int count = 0;         
         do {
            if (WDTableFichier.getSource(table).avancerAvecDelai(WDTableFichier.getContexteParcours(table),true,true,1L,0))
               count++;
            done = WDTableFichier.getSource(table).estFinie();            
         } while (!done);
         WDTableFichier.getTimer(table).stop();
         WDTableFichier.setTimer(table,null);
         
        WDTableFichier.ajouterLignesLues(table,count);        
      } else {
        WDTableFichier.majNbLignes(table,delai);
        indicePrecedent = WDTableFichier.getSource(table).getIndex(WDTableFichier.getContexteParcours(table));
      }
      // On ramène sur l'enregistrement courant.
      if (indiceCourant != -1)
         WDTableFichier.getSource(table).positionner(indiceCourant,0);
      
      table.scrollPane.getVerticalScrollBar().setMaximum(WDTableFichier.getNbEnregistrements(table) * WDTableFichier.getHauteurLigne(table));
   }   
}
