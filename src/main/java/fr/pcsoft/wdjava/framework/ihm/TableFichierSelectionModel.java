/*
 * Selection model for a WDTableFichier that mirrors the Swing selection into a sorted array of
 * absolute row numbers, first displayed index plus view row. Every override returns at once while
 * ignorerSelection is set, and the mirror is skipped while isLigneAjoutee is true. After adding,
 * changing the lead or setting an interval, it marks whether the change came from the user (the
 * inverse of selectionProgrammee) and notifies ligneSelectectionne. setSelectionInterval also
 * positions the source file on the record behind the first row of the interval.
 */
package fr.pcsoft.wdjava.framework.ihm;

import java.util.Arrays;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

import fr.pcsoft.wdjava.framework.ihm.table.FileRow;
import fr.pcsoft.wdjava.framework.ihm.table.MemoryRow;

class TableFichierSelectionModel extends DefaultListSelectionModel {

  private final WDTableFichier table;

  TableFichierSelectionModel(WDTableFichier table) {
    this.table = table;
  }

  @Override
  public void addSelectionInterval(int deb, int fin) {
    // While ignorerSelection is set, neither the Swing selection nor the stored rows change.
    if (this.table.ignorerSelection) {
      return;
    }

    super.addSelectionInterval(deb, fin);
    if (!WDTableFichier.isLigneAjoutee(this.table)) {
      // Sized for every row of the interval being new; the extra slots are cut off below.
      int[] nexr = new int[WDTableFichier.getSelectionLignes(this.table).length +
          Math.abs(fin - deb) + 1];
      System.arraycopy(WDTableFichier.getSelectionLignes(this.table), 0, nexr, 0,
          WDTableFichier.getSelectionLignes(this.table).length);
      int avant = this.table.getFirstIndex();
      int cpt = 0;
      for (int i = 0; i < Math.abs(fin - deb) + 1; i++) {
        // Une ligne déjà sélectionnée n'est pas ajoutée une seconde fois
        if (Arrays.binarySearch(WDTableFichier.getSelectionLignes(this.table), avant + Math.min(deb, fin) + i) < 0) {
          // View row plus first displayed index, e.g. row 4 with first index 20 is stored as 24.
          nexr[WDTableFichier.getSelectionLignes(this.table).length + cpt++] = avant +
              Math.min(deb, fin) + i;
        }
      }
      WDTableFichier.setSelectionLignes(this.table, Arrays.copyOf(nexr,
          WDTableFichier.getSelectionLignes(this.table).length + cpt));
      // Sorting keeps binarySearch valid for the next call.
      Arrays.sort(WDTableFichier.getSelectionLignes(this.table));
    }
    // The user flag is set even when the stored rows were not touched; ligneSelectectionne
    // receives the view index fin.
    this.table.selectionUtilisateur = (!this.table.selectionProgrammee);
    this.table.ligneSelectectionne(fin);
  }

  @Override
  public void setLeadSelectionIndex(int index) {
    if (this.table.ignorerSelection) {
      return;
    }

    // The old lead is captured before super changes it; with no lead yet (-1) the new index stands
    // in, so only anchor..index is cleared below.
    int ancienLead = (getLeadSelectionIndex() != -1) ? getLeadSelectionIndex() : index;
    super.setLeadSelectionIndex(index);
    if (!WDTableFichier.isLigneAjoutee(this.table)) {
      // With no row selected nothing is stored and the notification at the end is skipped.
      if (this.table.jTable.getSelectedRowCount() == 0) {
        return;
      }

      // Outside multiple-interval mode only the lead row is kept, e.g. first index 50 and lead 3
      // give {53}, and the method returns without notifying.
      if (this.table.jTable.getSelectionModel().getSelectionMode() !=
          ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
        int avant = this.table.getFirstIndex();
        WDTableFichier.setSelectionLignes(this.table, new int[] {avant +
            index});
        return;
      }
      else {
        int anchor = getAnchorSelectionIndex();
        // L'ancienne plage est remplacée par la nouvelle (elle peut avoir rétréci)
        WDTableFichier.supprimerPlageSelectionFichier(this.table,
            Math.min(anchor, ancienLead), Math.max(anchor, ancienLead));
        int cpt = 0;
        // Sized to the number of rows Swing reports as selected, which has to hold the stored rows
        // left after the removal plus each new row.
        int[] next2cuidmonchelchaton = new int[this.table.jTable
            .getSelectedRowCount()];
        System.arraycopy(WDTableFichier.getSelectionLignes(this.table), 0,
            next2cuidmonchelchaton, 0,
            WDTableFichier.getSelectionLignes(this.table).length);
        int eniac = this.table.getFirstIndex();
        // Each row from anchor to the new lead, offset by the first displayed index, is appended
        // unless binarySearch finds it already stored.
        for (int i = 0; i < Math.abs(anchor - index) + 1; i++) {
          int next = eniac + Math.min(anchor, index) + i;
          int foo = Arrays.binarySearch(WDTableFichier.getSelectionLignes(this.table),
              next);

          if (foo < 0) {
            next2cuidmonchelchaton[WDTableFichier.getSelectionLignes(this.table).length +
                cpt] = next;
            cpt++;
          }
        }
        WDTableFichier.setSelectionLignes(this.table,
            next2cuidmonchelchaton);
        // Sorting restores the order binarySearch needs.
        Arrays.sort(WDTableFichier.getSelectionLignes(this.table));
      }

    }

    this.table.selectionUtilisateur = (!this.table.selectionProgrammee);
    this.table.ligneSelectectionne(index);
  }

  @Override
  public void setSelectionInterval(int deb, int fin) {
    if (this.table.ignorerSelection) {
      return;
    }

    super.setSelectionInterval(deb, fin);
    if (!WDTableFichier.isLigneAjoutee(this.table)) {
      // The stored rows are rebuilt from the view's selected rows shifted by the first displayed
      // index.
      int[] indices = this.table.jTable.getSelectedRows();

      WDTableFichier.setSelectionLignes(this.table, new int[indices.length]);
      for (int i = 0; i < WDTableFichier.getSelectionLignes(this.table).length; i++) {
        WDTableFichier.getSelectionLignes(this.table)[i] = (this.table.getFirstIndex() + indices[i]);
      }
    }
    // Runs even while rows are being added: a file row at view index deb with a record number
    // other than -1 positions the source on that record.
    MemoryRow l = this.table.modele.getRow(deb);
    if (l.estLigneFichier()) {
    	FileRow lf = (FileRow) l;
      if (lf.getNumeroEnregistrement() != -1) {
        WDTableFichier.getSource(this.table).positionner(lf.getNumeroEnregistrement(), 0);
      }

    }

    this.table.selectionUtilisateur = (!this.table.selectionProgrammee);
    this.table.ligneSelectectionne(fin);
  }

  @Override
  public void removeSelectionInterval(int debut, int fin) {
    if (this.table.ignorerSelection) {
      return;
    }

    super.removeSelectionInterval(debut, fin);
    if (!WDTableFichier.isLigneAjoutee(this.table))
    {
    	// The bounds are ordered with min and max, so a reversed interval clears the same rows.
    	WDTableFichier.supprimerPlageSelectionFichier(this.table, Math.min(debut, fin), Math.max(debut, fin));
    }
  }
}
