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
			int[] nexr = new int[WDListeFichier.getSelectedRows(this.list).length + (fin - deb)
					+ 1];
			System.arraycopy(WDListeFichier.getSelectedRows(this.list), 0, nexr, 0, WDListeFichier
					.getSelectedRows(this.list).length);
			int avant = WDListeFichier.getFirstVisibleIndex(this.list);
			for (int i = 0; i < fin - deb + 1; i++) {
				nexr[WDListeFichier.getSelectedRows(this.list).length + i] = avant + deb
						+ i;
			}
			WDListeFichier.setSelectedRows(this.list, nexr);
			Arrays.sort(WDListeFichier.getSelectedRows(this.list));
		}
	}

	@Override
	public void setSelectionInterval(int deb, int fin) {
		super.setSelectionInterval(deb, fin);
		if (!WDListeFichier.isRestoringValue(this.list)) {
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
