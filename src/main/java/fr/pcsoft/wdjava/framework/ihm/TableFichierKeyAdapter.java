/*
 * Handles navigation keys on a file-backed table by moving its vertical scroll bar directly, in
 * steps of the row height. In pixel scrolling mode the arrow keys move one row and the page keys
 * one page of rows. Otherwise the bar only moves when the selection is on the first or last row of
 * the page; the key is then consumed and the selection is kept on that row. CTRL+A calls the
 * table's ajouterSelection instead.
 */
package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JScrollBar;

/**
 * Adaptateur utilisé pour la gestion des touches sur la table.
 */
class TableFichierKeyAdapter extends KeyAdapter {
   
   private final WDTableFichier table;

   TableFichierKeyAdapter(WDTableFichier p_table) {
      table = p_table;
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
    */
   public void keyPressed(final KeyEvent e) {      
      // Les touches de défilement sont gérées de façon artificielle.
      if (table.scrollPane == null) return;
      final JScrollBar sb = table.scrollPane.getVerticalScrollBar();
      switch (e.getKeyCode()) {
         // En défilement pixel par pixel, on fait défiler d'une page.
         case KeyEvent.VK_PAGE_UP :
            if (table.defilementPixel)
            {
               // One page is the row height times the rows per page, so 20 pixels × 15 rows moves
               // 300 pixels; setValue keeps the bar within its range.
               sb.setValue(sb.getValue() - WDTableFichier.getHauteurLigne(table) * WDTableFichier.getNbLignesPage(table));
            }
            else if (table.tableSwing.getSelectedRow() == 0) {
              sb.setValue(sb.getValue() - WDTableFichier.getHauteurLigne(table) * WDTableFichier.getNbLignesPage(table));
              // Consuming the key stops the table's own handling from moving the selection off the
              // page. Row 0 is selected again so the selection stays at the top while the content
              // scrolls.
              e.consume();
              table.tableSwing.setRowSelectionInterval(0, 0);
            }
            break;
         // En défilement pixel par pixel, on fait défiler d'une page.     
         case KeyEvent.VK_PAGE_DOWN :            
            if (table.defilementPixel)
            {
               sb.setValue(sb.getValue() + WDTableFichier.getHauteurLigne(table) * WDTableFichier.getNbLignesPage(table));
            }
            else
            // On déplace le défilement si on se trouve à la fin de la page actuelle.
            if (table.tableSwing.getSelectedRow() == WDTableFichier.getNbLignesPage(table) - 1) {
              // The last row of the page is the rows per page minus one, so it is row 14 for 15
              // rows per page.
              sb.setValue(sb.getValue() + WDTableFichier.getHauteurLigne(table) * WDTableFichier.getNbLignesPage(table));
              e.consume();
              table.tableSwing.setRowSelectionInterval(WDTableFichier.getNbLignesPage(table) - 1,
                    WDTableFichier.getNbLignesPage(table) - 1);
            }
            break;
         case KeyEvent.VK_UP :
            if (table.defilementPixel)
            {
               sb.setValue(sb.getValue() - WDTableFichier.getHauteurLigne(table));
            }
            else
            if (table.tableSwing.getSelectedRow() == 0) {
              sb.setValue(sb.getValue() - WDTableFichier.getHauteurLigne(table));
              e.consume();
              table.tableSwing.setRowSelectionInterval(0, 0);
            }
            break;
         case KeyEvent.VK_DOWN :
            if (table.defilementPixel)
            {
               sb.setValue(sb.getValue() + WDTableFichier.getHauteurLigne(table));
            }
            else
            if (table.tableSwing.getSelectedRow() == WDTableFichier.getNbLignesPage(table) - 1) {
              sb.setValue(sb.getValue() + WDTableFichier.getHauteurLigne(table));
              e.consume();
              table.tableSwing.setRowSelectionInterval(WDTableFichier.getNbLignesPage(table) - 1,
                    WDTableFichier.getNbLignesPage(table) - 1);
            }
            break;  
         case KeyEvent.VK_A :
            // Gestion de la touche CTRL + A
            if ( e.getModifiers() == InputEvent.CTRL_MASK) 
            {
               // The modifiers must equal CTRL_MASK exactly, so CTRL+SHIFT+A does nothing here.
               table.ajouterSelection();
               e.consume();
            }
            break;
      }
   }

}
