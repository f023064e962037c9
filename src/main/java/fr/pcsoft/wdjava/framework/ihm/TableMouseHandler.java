/*
 * Handles plain left-button presses on a WDTable's JTable, deciding whether the press ends row
 * editing or starts editing the pressed cell. A press in state 4 is swallowed. Leaving a row can
 * first run p-code 20, and a double click on an editable cell can run p-code 18 on the parent
 * field. ligneCourante and selectionUtilisateur are refreshed after either path, and every press
 * is consumed whatever its button or modifiers.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.table.TableCellEditor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableMouseHandler extends MouseAdapter {
  private final WDTable table;

  TableMouseHandler(WDTable table) {
    this.table = table;
  }

  @Override
  public void mousePressed(MouseEvent evt) {
    if ((evt.getButton() == MouseEvent.BUTTON1) && (!evt.isControlDown()) &&
        (!evt.isShiftDown())) {
      // In state 4 the press is consumed with no other effect.
      if (this.table.etat == 4) {
        evt.consume();
        return;
      }

      // Leaving the previous row of an editable table with sortieLigneActive set runs p-code 20
      // before anything else.
      if ((this.table.sortieLigneActive) && (this.table.indiceLigneAvant != this.table.getIndiceLigneSelectionnee()) &&
          (this.table.isEditable())) {
        this.table.appelPCode(20);
      }

      TableColumnBase colonne = this.table.getColonne(this.table.jTable.getSelectedColumn(), false);

      // Editing is refused when the row differs from ligneCourante while selection is not ignored,
      // lies beyond derniereLigne, the table is not editable, or the column is an image column.
      if (((!this.table.ignorerSelection) && (this.table.ligneCourante != this.table.jTable
          .getSelectedRow())) || (this.table.jTable.getSelectedRow() > this.table.derniereLigne) ||
          (!this.table.isEditable()) ||
          (colonne != null) && ((colonne instanceof WDColonneImage))) {
        this.table.setLigneEditee(-1);
        this.table.setLigneEnEdition(false);
        // The selection snaps back to ligneCourante when the press lands past the last row: beyond
        // derniereLigne when editable, at or beyond it otherwise.
        if (this.table.ligneCourante >= 0) {
          if ((this.table.isEditable()) &&
              (this.table.jTable.getSelectedRow() > this.table.derniereLigne)) {
            this.table.jTable.setRowSelectionInterval(this.table.ligneCourante, this.table.ligneCourante);
          }
          else if ((!this.table.isEditable()) && (this.table
              .jTable.getSelectedRow() >= this.table.derniereLigne))
          {
            this.table.jTable.setRowSelectionInterval(this.table.ligneCourante, this.table.ligneCourante);
          }
        }
        this.table.jTable.repaint();
      } else {
        this.table.setLigneEnEdition(true);
        this.table.jTable.repaint();

        int ligne = this.table.jTable.getSelectedRow();
        int colonne2 = this.table.jTable.getSelectedColumn();
        // The pressed row is added to the selection before the editor is started on that cell.
        this.table.jTable.addRowSelectionInterval(ligne, ligne);

        this.table.setLigneEditee(ligne);
        this.table.editerCellule(ligne, colonne2);
        this.table.jTable.setEditingRow(ligne);
        this.table.jTable.setEditingColumn(colonne2);
        ((TableCellEditor)this.table.jTable.getCellEditor(ligne, colonne2)).getComposant()
            .requestFocus();
        // Only a double click with a parent field present runs p-code 18.
        if ((evt.getClickCount() == 2) && (this.table.champParent != null)) {
          this.table.champParent.appelPCode(18);
        }

      }

      // ligneCourante is updated on both paths so the next press compares against this row.
      this.table.ligneCourante = this.table.jTable.getSelectedRow();
      this.table.selectionUtilisateur = true;
    }

    // Presses with another button or with Ctrl or Shift skip everything above but are still
    // consumed.
    evt.consume();
  }
}
