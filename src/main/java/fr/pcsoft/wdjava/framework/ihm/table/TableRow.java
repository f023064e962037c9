package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.ext.ui.IWDTableCell;
import fr.pcsoft.wdjava.ext.ui.IWDTableRow;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;

/**
 * Représente les ligne d'un WDTable.
 * <span class="JavaLangue">This class gathers properties associated to a row in a table.</span>
 */
public class TableRow extends ElementFenetre implements IWDTableRow {

	WDTable table;

	/**
	 * Indice de la ligne dans la table (à partir de 0).
	 */
	int rowIndex = 1;

	/**
	 * Créer une instance d'un WDTableRow.
	 * @param pTable (WDTable) table englobant.
	 * @param pIndex (int) indice dans la table (1-n).
	 */
	public TableRow(WDTable pTable, int pIndex) {
		table = pTable;
		rowIndex = pIndex - 1;
	}

	/**
	 * Changer le contenu d'une ligne de table.
	 * @param pText (WDChaine) texte à afficher.
	 */
	public void setValeur(WDObjet pText) {
		String ret = ""; //$NON-NLS-1$
		if (pText != null) {
			ret = pText.getString();
		}
		MemoryRow lRowModel = table.getTableModele().getRow(rowIndex);
		lRowModel.setValeurs(table.construitLigne(ret));
	}

	/**
	 * Renvoie le texte associé à la ligne. <span class="WLangue">Pour récupérer le texte affiché, utiliser la fonction ValeurAffichée de la ligne.</span>.
	 * @return (WDChaine) texte de la ligne.
	 */
	public WDObjet getValeur() {
		MemoryRow lRowModel = table.getTableModele().getRow(rowIndex);
		return new WDChaine(lRowModel.getTexte());
	}

	/**
	 * Obtenir le texte affiché dans la cellule. <span class="WLangue"> Le texte est composé de chaque
     * cellule du tableau séparé par le séparateur tabulation (\t).</span><span class="JavaLangue">The text is composed of every cells in the table separated by tabulation</span>
	 * @return texte affiché dans la cellule
	 */
	public WDObjetChaine getValeurAffichee() {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < table.getNbColonne(); i++) {
			if (i > 0) {
				ret.append("\t"); //$NON-NLS-1$
			}
			ret.append(get(i + 1).getValeurAffichee());
		}
		return new WDChaine(ret.toString());
	}

	/**
	 * Obtenir le type du composant courant.
	 * @return le nom du type du composant.
	 */
	public String getNomType() {
		return WDMSG.getFormattedTitle(lookupStrings[6]);
	}

	/**
	 * Modifier le type d'un composant.
	 * <span class="JavaLangue">PAS IMPLEMENTE</span>
	 * @param pType le type du composant
	 */
	public void setType(int pType) {
		erreurAppelPropriete(WDMSG.getHelp(lookupStrings[3]));
	}

	/**
	 * Obtenir le type du composant (entier
	 * correspondant à une constante de la catégorie composant).
     * <span class="JavaLangue">UNSUPPORTED</span>.
	 * @return le type du composant
	 */
	public WDEntier getType() {
		erreurAppelPropriete(WDMSG.getHelp(lookupStrings[3]));
		return null;
	}

	/**
	 * Modifier l'état de la ligne.
	 * <span class="JavaLangue">UNSUPPORTED</span> : signale une erreur d'appel de propriété.
	 * @param pEtat (int) état.
	 */
	public void setEtat(int pEtat) {
		erreurAppelPropriete(WDMSG.getHelp(lookupStrings[1]));
	}

	/**
	 * Obtenir l'état de la ligne.
	 * <span class="JavaLangue">UNSUPPORTED</span> : signale une erreur d'appel de propriété.
	 * @return null.
	 */
	public WDEntier getEtat() {
		erreurAppelPropriete(WDMSG.getHelp(lookupStrings[1]));
		return null;
	}

	/**
	 * Le nom d'une ligne ne peut pas être modifié : signale une erreur.
	 * @param pNouveauNom nouveau nom.
	 */
	public void setNom(String pNouveauNom) {
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(lookupStrings[4],
				WDMSG.getHelp(lookupStrings[5])));
	}

	/**
	 * Obtenir le nom de la ligne. Ce nom définit la ligne de manière unique dans la table.
	 * <span class="WLangue">Le nom de la ligne est de la forme <nomposant><numligne>.</span>
	 * <span class="JavaLangue"><U>The line name has is composed of the table name followed by the row number</U></span>
	 * @return (WDChaine) nom de la ligne dans la table (1-n).
	 */
	public WDChaine getNom() {
		return new WDChaine(table.getNom() + "[" + (rowIndex + 1) + "]"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Récupérer la ligne de table associée à la ligne.
	 * @return Ligne de la table.
	 */
	public MemoryRow _getLigneTable() {
    	return table.getTableModele().getRow(rowIndex);
    }

	/**
	 * Changer la couleur de texte utilisée pour la ligne.<BR>
	 * @param pCouleurText (int) code de la couleur de texte.
	 */
	public void setCouleur(int pCouleurText) {
		_getLigneTable().setCouleur(WDAPIJava.couleurDepuisCode(pCouleurText));
	}

	/**
	 * Couleur de texte utilisée dans cette ligne.
	 * <span class="WLangue">Si la couleur n'a pas été définie, la couleur des lignes paires ou impaires de la table est utilisée selon le rang de la ligne.</span>
	 * @return (WDEntier) couleur de texte.
	 */
	public WDEntier getCouleur() {
		Color cc = _getLigneTable().getCouleur();
		if (cc == null) {
			if (rowIndex % 2 == 0) {

				cc = table.getCouleurLignePaire();
			} else {
				cc = table.getCouleurLigneImpaire();

			}
		}
		return new WDEntier(WDAPIJava.codeCouleur(cc));
	}

	/**
	 * Modifier la couleur de fond de la ligne.
	 * @param pCouleurFond (int) code de la couleur de fond.
	 */
	public void setCouleurFond(int pCouleurFond)

	{
		_getLigneTable().setCouleurFond(WDAPIJava.couleurDepuisCode(pCouleurFond));
	}

	/**
	 * Couleur de fond utilisée dans cette ligne.
     * <span class="WLangue">Si la couleur n'a pas été définie, la couleur de fond des lignes paires ou impaires de la table est utilisée selon le rang de la ligne.</span>
	 * @return int
	 */
	public WDEntier getCouleurFond()

	{
		Color lCouleurFond = _getLigneTable().getCouleurFond();
		if (lCouleurFond == null)

		{
			if (rowIndex % 2 == 0) {

				lCouleurFond = table.getCouleurFondLignePaire();
			} else {
				lCouleurFond = table.getCouleurFondLigneImpaire();

			}
		}
		return new WDEntier(WDAPIJava.codeCouleur(lCouleurFond));
	}

	/**
     * Grossir ou non la police de la ligne
     * @param pGrasActif 
     */
	public void setPoliceGras(boolean pGrasActif) {
		MemoryRow lRowModel = _getLigneTable();
		Font lFont = getRowFont(lRowModel);
		int lStyle = 0;
		if (pGrasActif) {
			lStyle = Font.BOLD;
		}
		if (lFont.isItalic()) {
			lStyle |= Font.ITALIC;
		}
		lRowModel.setPolice(lFont.deriveFont(lStyle));
	}

    /**
     * Donner le style Gras
     * @return Vrai ou faux 
     */
	public WDBooleen getPoliceGras() {
		Font lFont = getRowFont(_getLigneTable());
        return new WDBooleen(lFont.isBold());
	}

	/**
	 * Mettre en italic
	 * @param pItalicActif
	 */
	public void setPoliceItalique(boolean pItalicActif) {
		MemoryRow lRowModel = _getLigneTable();
		Font lFont = getRowFont(lRowModel);
		int lStyle = 0;
		if (lFont.isBold()) {
			lStyle = Font.BOLD;
		}
		if (pItalicActif) {
			lStyle |= Font.ITALIC;
		}lRowModel.setPolice(lFont.deriveFont(lStyle));
	}

	/**
	 * Détecter si le style Italic est appliqué
	 * @return Vrai ou faux 
	 */
	public WDBooleen getPoliceItalique() {
		Font lFont = getRowFont(_getLigneTable());
		return new WDBooleen(lFont.isItalic());
	}
	
	/**
	 * Modifier le nom de la police de la ligne
	 * @param pNomPolice
	 */
	public void setPoliceNom(String pNomPolice) {
		MemoryRow lRowModel = _getLigneTable();
		Font lFont = getRowFont(lRowModel);
		lRowModel.setPolice(new Font(pNomPolice, lFont .getStyle(), lFont .getSize()));
	}
	
	public WDChaine getPoliceNom() {
		Font lFont = getRowFont(_getLigneTable());
		return new WDChaine(lFont .getName());
	}
	
	public void setPoliceTaille(int pTaillePolice) {
		MemoryRow lRowModel = _getLigneTable();
		Font lFont = getRowFont(lRowModel);
		lRowModel.setPolice(lFont .deriveFont((float)WDAPIJava.tailleEnPixels(pTaillePolice)));
	}
	
	public WDEntier getPoliceTaille() {
		Font lFont = getRowFont(_getLigneTable());
		return new WDEntier(WDAPIJava.tailleEnPoints(lFont .getSize()));
	}
	
	private Font getRowFont(MemoryRow pRow) {
		if (pRow.getPolice() != null) {
			return pRow.getPolice();
		}
		return table.getTable().getFont();
	}
	
	/**
	 * Modifier la hauteur d'une ligne de table en pixels.
	 * @param pHauteur (int) hauteur de la ligne.
	 */
	public void setHauteur(int pHauteur) {
		if (pHauteur < 1) {
			return;
		}
		table.getTable().setRowHeight(rowIndex, pHauteur);
	}

	/**
	 * Hauteur de la ligne (en pixels).
     *  * <span class="JavaLangue">//get the row height.</span>
	 * @return (WDEntier) (int) hauteur de la ligne.
	 */
	public WDEntier getHauteur()

	{
		return new WDEntier(table.getTable().getRowHeight(rowIndex));
	}

	/**
	 * Sélectionner ou désélectionner une ligne de table.
	 * @param pSelectionne (WDBooleen)
	 * <BR> • vrai
	 * <span class="WLangue">(valeur</span>
	 * <span class="JavaLangue">(or any other non null value)</span>
	 * =1): <span class="WLangue">la ligne est sélectionnée.</span> <span class="JavaLangue">//The LineSelected property is True and the row is selected.</span></BR>
     * <BR> • <span class="WLangue">faux(valeur</span><span class="JavaLangue">False (or any other null value)</span>=0)
     * <span class="WLangue"> : la ligne est désélectionnée</span><span class="JavaLangue">//The LineSelected property is False and the row is unselected.</span>
	 */
	public void setSelectionnee(boolean pSelectionne)

	{
		try {
			if (pSelectionne) {
				table.ajouterSelection(new int[] { rowIndex + 1 });
			} else {
				table.supprimerSelection(new int[] { rowIndex + 1 });
			}
		} catch (WDException e) {
			WDAPIJava.lancerErreur(e.getMessage());
		}
	}

	/**
	 * La ligne est-elle sélectionnée ? 
	 * @return (WDBooleen) pSelectionnee vrai (valeur=1)si la ligne est sélectionnée, 
	 * faux (valeur=0) sinon.
	 */
	public WDBooleen getSelectionnee()

	{
		return new WDBooleen(table.getTable().isRowSelected(rowIndex));
	}

	/**
	 * Obtenir la cellule de la ligne d'indice <POSITION>. 
	 * @param pPosition indice de la cellule dans la ligne (1-n).
	 * @return TableCell 
	 */
	public WDObjet get(int pPosition)

	{
		if (pPosition < 1 || pPosition > table.getTable().getColumnCount()) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(lookupStrings[8],
					table.getNom().getString())
					+ "" + (rowIndex + 1) + lookupStrings[7] //$NON-NLS-1$
					+ WDMSG.getMessageWith4Args(lookupStrings[0], "" + pPosition, getNom().getString(), "", "" + table.getTable().getColumnCount())); //$NON-NLS-1$
			return null;
		}
		table.editerCellule(-1, -1);//Termine l'edition
		return new TableCell(table, rowIndex, pPosition);
	}

	public void prendreFocus() throws WDException

	{
		throw new WDException(WDMSG.getMessageWith2Args(lookupStrings[2], getNom().getString(), getNomType()));
	}

	/**
	 * Modifier la hauteur de la ligne en pixels.
	 * @param pHeight (int) hauteur de la ligne.
	 */
	public void setRowHeight(int pHeight) {
		try {
			setHauteur(pHeight);
		} catch (WDException e) {
			
		}
	}

	/**
	 * Hauteur de la ligne (en pixels).
     * <span class="JavaLangue">//get the row height.</span>
	 * @return (int) hauteur de la ligne.
	 */
	public int getRowHeight() {
		try {
			return getHauteur().getInt();
		} catch (WDException e) {
			return 0;
		}
	}

	/**
	 * La ligne est-elle sélectionnée ? <span class="JavaLangue">//The LineSelected property is True and the row is selected.</span>
	 * @return vrai si la ligne est sélectionnée, faux sinon.
	 */
	public boolean isSelected() {
		try {
			return getSelectionnee().getBoolean();
		} catch (WDException e) {
			return false;
		}
	}

	/**
	 * Sélectionner ou désélectionner une ligne de table.//The LineSelected property is True/False and the row is selected/unselected.
	 * @param pIsSelected vrai pour sélectionner la ligne.
	 */
	public void setSelected(boolean pIsSelected) {
		try{
			setSelectionnee(pIsSelected);
		}catch (WDException e) {
			
		}
	}

	/**
	 * Obtenir le contenu d'une ligne de table.
	 * @return texte de la ligne, ou une chaîne vide en cas d'erreur.
	 */
	public String getValue() {
		try {
			return getValeur().getString();
		} catch (WDException e) {
			return ""; //$NON-NLS-1$
		}
		
	}

	/**
	 * Changer le contenu d'une ligne de table.
	 * @param pNouveauVal texte à afficher.
	 */
	public void setValue(String pNouveauVal) {
		try {
			setValeur(pNouveauVal);
		} catch (WDException e) {
			
		}
		
	}

	/**
	 * Récupérer la cellule de la colonne à partir de son indice.<br>
     * @param idx {@code int} - indice 1-n de la colonne
     * @return {@link IWDTableCell} la cellule ou {@code null} si c'est un autre type de composant
     * @exception IllegalArgumentException si aucun composant n'est disponible à cet 
     * indice.
     * @see fr.pcsoft.wdjava.ext.ui.IWDTableRow#getCell(int)
	 */
	public IWDTableCell getCell(int idx) {
		WDObjet lCol;
		try {
			lCol = get(idx);
			if (lCol instanceof IWDTableCell) {
				return (IWDTableCell) lCol;
			}
		} catch (ClassCastException e) {
			//Silence
		}catch (WDException e) {
			throw new IllegalArgumentException(WDMSG.getMessageWith4Args(lookupStrings[0],"" + idx, //$NON-NLS-1$
				getNom().getString(), "", "" + (table.getOccurrence().getInt() + 1))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}
	
	private static char[] decodeChars(String pString) {
		char[] buffer = pString.toCharArray();
		if (buffer.length == 1) {
			// Clé supplémentaire pour les chaînes de moins de deux caractères
			buffer[0]^=59;
		}
		return buffer;
	}
	
	private static String decodeString(char[] pBuffer) {
		int sizeBuffers = pBuffer.length;
		for(int i=0;i<sizeBuffers;i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 12;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 71;
					break;
				case 3:
					key = 106;
					break;
				default:
					key = 59;
					break;
			}
			pBuffer[i]^=key;
		}
		return new String(pBuffer).intern();
	}

	private static String[] lookupStrings = { decodeString(decodeChars("I\u0007\u00155xC\u0019\u0008$uI\n\u000e$\u007fE\u0016\u0002")),
			decodeString(decodeChars("\\\u0007\u0008:dI\u0001\u0006>")), decodeString(decodeChars("I\u0007\u00155}C\u0016\u00129dE\u0018\u0017%h_\u001c\u0005&~")),
			decodeString(decodeChars("\\\u0007\u0008:dX\u000c\u0017/")), decodeString(decodeChars("I\u0007\u00155k^\u001a\u00178rI\u0001\u00025wI\u0016\u0013?iI\n\u0014/n@\u0010")),
			decodeString(decodeChars("\\\u0007\u0008:dB\u001a\n")), decodeString(decodeChars("X\u000c\u0017/d@\u001c\u0000$~")), decodeString(decodeChars(",oM")),
			decodeString(decodeChars("I\u0007\u00155wE\u0012\u0009/dX\u0014\u0005&~")) };

}
