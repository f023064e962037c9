package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Représentation graphique / vue d'une ligne de la table, une ligne est composée de cellules
 * contenant les différentes informations affichées à l'utilisateur.
 */
public class TableModelRow extends TableRow {

    private MemoryRow rowModel = null;
	
	/**
	 * Constructeur d'une TableModelRow.
	 * @param pTable la table qu'elle représente.
	 * @param pIndex l'indice de la ligne dans la table.
	 * @param pLigneModel le modèle de ligne à laquelle elle fait référence.
	 */
    public TableModelRow(WDTable pTable, int pIndex, MemoryRow pLigneModel) {
		super(pTable,pIndex);
		rowModel = pLigneModel;
	}

    /**
     * Affecter une valeur à la ligne puis redessiner la table.
     * @param pValeur la valeur de la ligne.
     */
	public void setValeur(WDObjet pValeur) {
		String ret = ""; //$NON-NLS-1$
		if (pValeur != null) {
			ret = pValeur.getString();
		}
		if (rowModel != null) {
			rowModel.setValeurs(table.construitLigne(ret));
		}
		table.getTable().repaint();
	}

	/**
	 * Retourner la valeur  de la ligne
     * @return retourne un objet
	 */
	public WDObjet getValeur() {
		if (rowModel != null) {
			return new WDChaine(rowModel.getTexte());
		}
		return new WDChaine();
	}

    /**
     * Changer la hauteur de la ligne.
     * @param pHauteurLigne la nouvelle hauteur en pixel.
     */
	public void setHauteur(int pHauteurLigne) {
		int lRowIndex = rowIndex - table.getFirstIndex();
		if (lRowIndex >= 0 && lRowIndex < table.getRowCount()) {
			table.getTable().setRowHeight(lRowIndex, Math.max(1, pHauteurLigne));
		}
	}

    /**
     * Obtenir la hauteur de la ligne en pixel.
     * @return la hauteur en pixel.
     */
	public WDEntier getHauteur() {
		int lRowIndex = rowIndex - table.getFirstIndex();
		if (lRowIndex >= 0 && lRowIndex < table.getRowCount()) {
	        return new WDEntier(table.getTable().getRowHeight(lRowIndex));
		}
		return new WDEntier(table.getTable().getRowHeight());
	}

	/**
	 * Obtenir la valeur du record associé.
     * @return le record associée à l'enregistrement de la ligne de la table.
	 */
	public WDObjet getRecordValue() {
		if (rowModel != null && rowModel.estLigneFichier()) {
            return ((FileRow)rowModel).getValeurEnregistrement();
		}
		return new WDChaine();
	}

	/**
     * Obtenir une cellule de la ligne en fonction de son indice.
     * @param pIndiceColonne l'indice de la colonne
     * @return la cellule, ou null si l'indice de la colonne est hors limite.
	 */
	public WDObjet get(int pIndiceColonne) {
		int nbColonnes = table.getTable().getColumnCount();
		if (pIndiceColonne < 1 || pIndiceColonne > nbColonnes) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(lookupStrings[2],table.getNom().getString())
					+ "" + (rowIndex + 1) + lookupStrings[1] //$NON-NLS-1$
					+ WDMSG.getMessageWith4Args(lookupStrings[0], "" + pIndiceColonne, //$NON-NLS-1$
							getNom().getString(), "", "" + nbColonnes)); //$NON-NLS-1$
			return null;
		}
		table.editerCellule(-1, -1);//Termine l'edition
		return new TableRecordCell(table, rowIndex, pIndiceColonne, rowModel);
	}

	/**
	 * Récupérer la ligne de table associée à la ligne.
	 * @return Ligne de la table.
	 */
    public MemoryRow _getLigneTable() { 
    	return rowModel;
    }
	
	 
	private static char[] decodeChars(String pString) {
		char[] buffer = pString.toCharArray();
		if (buffer.length == 1) {
			// Clé supplémentaire pour les chaînes de moins de deux caractères
			buffer[0]^=58;
		}
		return buffer;
	}
	
	private static String decodeString(char[] pBuffer) {
		int sizeBuffers = pBuffer.length;
		for(int i=0;i<sizeBuffers;i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 16;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 6;
					break;
				case 3:
					key = 57;
					break;
				default:
					key = 58;
					break;
			}
			pBuffer[i]^=key;
		}
		return new String(pBuffer).intern();
	}

	private static String[] lookupStrings = { decodeString(decodeChars("U\u0017Tfy_\u0009IwtU\u001aOw~Y\u0006C")),
			decodeString(decodeChars("0\u007f\u000c")),
			decodeString(decodeChars("U\u0017TfvY\u0002H|eD\u0004Du\u007f")) };

}
