/*
 * Mirrors the Swing list selection of a WDListeFichier into a sorted array of absolute row
 * numbers, each being the list's first visible index plus the view row. The base selection is
 * always updated first, and the mirror is skipped while the list is restoring a value. Adding
 * merges new rows without duplicates, setting replaces the array, and removing delegates to
 * retirerSelectionStatic.
 */
package fr.pcsoft.wdjava.framework.ihm;

import java.util.Arrays;

import javax.swing.DefaultListSelectionModel;

class ListFichierSelectionModel extends DefaultListSelectionModel {
	private final WDListeFichier list;

	ListFichierSelectionModel(WDListeFichier list) {
		this.list = list;
	}

	@Override
	public void addSelectionInterval(int deb, int fin) {
		super.addSelectionInterval(deb, fin);
		if (!WDListeFichier.isRestoringValue(this.list)) {
			// Sized for the worst case where every row of the interval is new, e.g. 3 stored rows
			// and deb=5, fin=2 give 3+4=7 slots.
			int[] nexr = new int[WDListeFichier.getSelectedRows(this.list).length + Math.abs(fin - deb)
					+ 1];
			System.arraycopy(WDListeFichier.getSelectedRows(this.list), 0, nexr, 0, WDListeFichier
					.getSelectedRows(this.list).length);
			int avant = WDListeFichier.getFirstVisibleIndex(this.list);
			int cpt = 0;
			for (int i = 0; i < Math.abs(fin - deb) + 1; i++) {
				// Une ligne déjà sélectionnée n'est pas ajoutée une seconde fois
				if (Arrays.binarySearch(WDListeFichier.getSelectedRows(this.list), avant + Math.min(deb, fin) + i) < 0) {
					// Rows are stored offset by the first visible index, so view row 2 with first
					// visible index 100 becomes 102; the binarySearch above relies on the stored
					// array staying sorted.
					nexr[WDListeFichier.getSelectedRows(this.list).length + cpt++] = avant + Math.min(deb, fin)
							+ i;
				}
			}
			// Trimmed to the rows actually added, then sorted so later binarySearch calls remain
			// valid.
			WDListeFichier.setSelectedRows(this.list, Arrays.copyOf(nexr, WDListeFichier.getSelectedRows(this.list).length + cpt));
			Arrays.sort(WDListeFichier.getSelectedRows(this.list));
		}
	}

	@Override
	public void setSelectionInterval(int deb, int fin) {
		super.setSelectionInterval(deb, fin);
		if (!WDListeFichier.isRestoringValue(this.list)) {
			// The stored rows are replaced by the view's selected indices, each shifted by the
			// first visible index.
			int	[] indices = this.list.list.getSelectedIndices();
			WDListeFichier.setSelectedRows(this.list, new int[indices.length]);
			for (int i = 0; i < WDListeFichier.getSelectedRows(this.list).length; i++) {
				WDListeFichier.getSelectedRows(this.list)[i] = WDListeFichier
						.getFirstVisibleIndex(this.list)
						+ indices[i];
			}
		}
	}

	@Override
	public void removeSelectionInterval(int debut, int fin) {
		super.removeSelectionInterval(debut, fin);
		if (!WDListeFichier.isRestoringValue(this.list)) {
			WDListeFichier.retirerSelectionStatic(this.list, debut, fin);
		}
	}
}
