/*
 * Reacts to vertical scrollbar changes of a WDTableFichier by scrolling its file-backed rows and
 * restoring their selection. The row-added flag is raised at the start and lowered at the end.
 * Work happens only when the table has a source file and at least one occurrence, and, except in
 * reverse browsing, only once the thumb is no longer being dragged. lastIndex holds the first
 * displayed index from the previous call so the scroll routine can compare old and new positions.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

class TableScrollListener implements AdjustmentListener {
	private int lastIndex;

	private final WDTableFichier table;

	TableScrollListener(WDTableFichier table) {
		this.table = table;
		this.lastIndex = 0;
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent evt) {
		// Marks rows as being added for the whole update.
		WDTableFichier.setLigneAjoutee(this.table, true);
		if ((WDTableFichier.getFichierSource(this.table) != null) &&
				(WDTableFichier.getOccurrenceCount(this.table) > 0)) {
			// In reverse browsing the update runs even while the thumb is dragged; otherwise
			// events during a drag return early.
			if (WDTableFichier.isParcoursInverse(this.table)) {
			} else if (this.table.scrollPane.getVerticalScrollBar().getValueIsAdjusting()) {
				return;
			}

			try {
				// The scroll routine receives both the new first displayed index and the previous
				// one kept in lastIndex.
				int nouveau = this.table.getFirstIndex();
				if (WDTableFichier.isPositionnementAuto(this.table)) {
					WDTableFichier.defilerVerticalementFichier(this.table, (
							JScrollBar) evt
							.getSource(), nouveau, this.lastIndex);
					WDTableFichier.reselectionnerLignesFichier(this.table, nouveau);
				}
				// lastIndex is updated even with auto positioning off, so the next scroll starts
				// from the current first index.
				this.lastIndex = nouveau;
			} catch (ArrayIndexOutOfBoundsException ex) {
				// An out-of-range index during the update resets the rows, using the number of
				// rows displayed.
				WDTableFichier.reinitialiserLignes(this.table, WDTableFichier.getNbLignesAffichees(this.table),
						true);
			} catch (WDException e) {
				// A file error is reported with the table's name and the exception message.
				WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(cleMessage,  this.table.getNom()
						.getString(), e.getMessage()));
			}
		}

		WDTableFichier.setLigneAjoutee(this.table, false);
	}
	/**
	 * Message key for the error report, computed once at class load by running the literal through
	 * the two helpers below.
	 */
	private static String cleMessage = xorToString(toXorChars("LKEw+AXZx7OPT`!LK"));
	
	private static char[] toXorChars(String str){
		char[] encryptedString=str.toCharArray();
		if (encryptedString.length==1)
			encryptedString[0] ^= 104;
		return encryptedString;
	}
	/**
	 * Each character is XORed with one of five constants chosen by its position modulo 5, and the
	 * result is interned.
	 */
	private static String xorToString(char[] encryptedString) {
		for (int i=0;i<encryptedString.length;i++){
			switch(i%5){
				case 0:encryptedString[i] ^= 9;break;
				case 1:encryptedString[i] ^= 25;break;
				case 2:encryptedString[i] ^= 23;break;
				case 3:encryptedString[i] ^= 40;break;
				default:encryptedString[i] ^= 104;break;
			}
		}
		return new String(encryptedString).intern();
	}	
}
