package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

/**
 * Action du timer de déplacement virtuel dans la table fichier.
 */
class ScrollTimerAction implements ActionListener {
   
   private final WDTableFichier table;
   
   ScrollTimerAction(WDTableFichier p_table) {
      table = p_table;
   }
   
   public void actionPerformed(final ActionEvent e) {
      // Le délai vaut 1,5 fois le temps de réponse, avec un minimum d'une seconde.
      final long delai = (long) (1.5 * Math.max(1000, WDTableFichier.getTempsReponseMax(table)));    			  			
      try {   
         final long val = WDTableFichier.getSource(table).getConnexion().tableVirtualMove(WDTableFichier.getSource(table).getHandleFichier(),WDTableFichier.getContexteParcours(table).getPosition(),delai,0);
         // On arrête le timer si le déplacement est inférieur au délai
         if (val < delai) {
            WDTableFichier.getTimer(table).stop();
            WDTableFichier.setTimer(table,null);
         }
         WDTableFichier.majNbLignes(table,val);              
         table.scrollPane.getVerticalScrollBar().setMaximum(WDTableFichier.getNbEnregistrements(table) * WDTableFichier.getHauteurLigne(table));
      } catch (final RemoteException e1) {
         WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e1);
      } catch (final WDJNIException e2) {
         WDAPISQL.erreurJNI(e2);
      }
   }

}
