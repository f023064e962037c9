package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.ext.ui.IWDTableCell;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;

/**
 * Représente une cellulel de table comprenant les différentes propriétés de mise en forme de celle-ci
 */
public class TableCell extends ElementFenetre implements IWDTableCell {

	/**
	 * Indice de création de la colonne à la quelle appartient la cellule dans la {@link WDTable}
	 */
	int columnIndex;

	/**
	 * L'indice (à partir de 0) de ligne à la quelle appartient la cellule dans la {@link WDTable}  
	 */
	int rowIndex;

	/**
	 * La {@link WDTable} à la quelle appartient la {@link TableCell}
	 */
	WDTable table;

	/**
	 * Constructeur.
	 * @param table {@link WDTable} Composant table contenant la cellule.
	 * @param rowIndex  {@int int} Indice (0-n) de la ligne contenant la cellule.
	 * @param columnIndex {@int int} Indice (1-n) de la colonne contenant  la cellule
	 */
	public TableCell(WDTable table, int rowIndex, int columnIndex) {
		super();
		this.table = table;
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex - 1;
	}

	/**
	 * Fixer le nom de la cellule (propriété Nom)
	 * @param pNom nom de la cellule.
	 */
	public void setNom(String pNom) {
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(lookupStrings[1],
				WDMSG.getHelp(lookupStrings[0])));
	}

	/**
	 * Donner Le nom de la cellule de type {@link WDChaine} ( propriété Nom).
	 * @return le nom de la cellule.
	 */
	public WDChaine getNom() {
		TableColumnBase tColBase = findColumn();
		if (tColBase != null) {
			return new WDChaine(tColBase.getNom().getString() + "[" //$NON-NLS-1$
					+ (rowIndex + 1) + "]"); //$NON-NLS-1$
		}
		return new WDChaine();
	}

	/**
	 * Fixer le type de la cellule.
	 * @param isTypeColonne 1 si le type de la cellule est le même que celui de sa colonne (par défaut).
	 * 0 si la cellule choisit son type
	 */
	public void setType(int isTypeColonne) {
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(lookupStrings[1],
				WDMSG.getHelp(lookupStrings[3])));
	}

	/**
	 * Donner le type de cellule.
     * Identique au type de la colonne à la quelle appartient la cellule.
	 * @return {@link WDEntier}
	 */
	public WDEntier getType() {
		TableColumnBase tColBase = findColumn();
		if (tColBase != null) {
			return tColBase.getType();
		}
		return new WDEntier();
	}

	/**
	 * Remplir la cellule avec la valeur.
	 * @param pValeur {@link WDObjet} valeur de la cellule.
	 */
	public void setValeur(WDObjet pValeur) {
		table.getTableModele().setValueAt(pValeur.getString(), rowIndex,
				columnIndex);
	}

	/**
	 * Obtenir la valeur stockée de la cellule.
	 * @return la contenu de la cellule.
	 */
	public WDObjet getValeur() {
		WDObjet lCellValue = ((TableCellRenderer2) findColumn().getColonneTable().getCellRenderer()).getValeur(rowIndex,columnIndex);
		if (lCellValue != null) {
			return lCellValue;
		}
		return findColumn().convertToWDObjet(""); //$NON-NLS-1$
	}

	/**
	 * Conversions : une cellule vaut sa valeur (COLONNE[LIGNE] employé comme une valeur).
	 */
	public String getString() {
		return getValeur().getString();
	}

	public int getInt() {
		return getValeur().getInt();
	}

	public double getDouble() {
		return getValeur().getDouble();
	}

	public boolean getBoolean() {
		return getValeur().getBoolean();
	}

	/**
	 * Obtenir la valeur affichée de la cellule
     * @return le contenu de la cellule.
	 */
	public WDObjetChaine getValeurAffichee() {		
		return (WDObjetChaine)((TableCellRenderer2) findColumn().getColonneTable().getCellRenderer()).getValeurAffichee(rowIndex,columnIndex);
	}

	/**
	 * Donner le nom du type de la cellule.
	 */
	public String getNomType() {
		return WDMSG.getFormattedTitle(lookupStrings[4]);
	}

	/**
	 * Changer la couleur du texte utilisée dans la cellule.
	 * @param pCode code de la nouvelle couleur du texte.
	 */
	public void setCouleur(int pCode) {
		table.getTableModele().setCellColor(rowIndex, columnIndex, WDAPIJava.couleurDepuisCode(pCode));
	}

	/**
	 * Changer la couleur de fond de la cellule.
	 * @param pCode code de la nouvelle couleur de fond.
	 */
	public void setCouleurFond(int pCode) {
		table.getTableModele().setCellBackground(rowIndex, columnIndex, WDAPIJava.couleurDepuisCode(pCode));
	}

	/**
	 * Obtenir la couleur de police de la cellule sélectionnée.
	 * @return {@link WDEntier} couleur de la police.
	 */
	public WDEntier getCouleur() {
		Color cc = table.getTableModele().getCellColor(rowIndex, columnIndex);
		if (cc == null) {
			cc = table.getCouleurRGB(findColumn(), rowIndex);
		}
		return new WDEntier(WDAPIJava.codeCouleur(cc));
	}

	/**
	 * Obtenir la couleur du fond de la cellule sélectionnée.
	 * @return {@link WDEntier} couleur du fond.
	 */
	public WDEntier getCouleurFond() {
		Color cc = table.getTableModele().getCellBackground(rowIndex, columnIndex);
		if (cc == null) {
			cc = table.getCouleurFondRGB(findColumn(), rowIndex);
		}
		return new WDEntier(WDAPIJava.codeCouleur(cc));
	}

	/**
	 * Appliquer un style gras à la cellule.
	 * @param pStyleGras true pour appliquer le style gras. false pour supprimer le style gras.
	 */
	public void setPoliceGras(boolean pStyleGras) {
		Font lFont = getCellFont();
		int lStyle = 0;
		if (pStyleGras) {
			lStyle = Font.BOLD;
		}
		if (lFont.isItalic()) {
			lStyle |= Font.ITALIC;
		}
		applyFont(lFont.deriveFont(lStyle));
	}

	/**
	* Détecte si l'aspect gras est appliqué sur la cellule sélectionnée.
	* @return true si l'aspect de font est gras.
	*/
	public WDBooleen getPoliceGras() {
		Font lFont = getCellFont();
		return new WDBooleen(lFont.isBold());
	}

	/**
	 * Appliquer ou retirer le style italic sur la cellule.
	 * @param pStyleItalique true pour activer le style, false pour le retirer.
	 */
	public void setPoliceItalique(boolean pStyleItalique) {
		Font lFont = getCellFont();
		int lStyle = 0;
		if (lFont.isBold()) {
			lStyle = Font.BOLD;
		}
		if (pStyleItalique) {
			lStyle |= Font.ITALIC;
		}
		applyFont(lFont.deriveFont(lStyle));
	}

	/**
	 * Détecter si la cellule sélectionnée à l'aspect italique de police.
	 * @return true si l'aspect est italique.
	 */
	public WDBooleen getPoliceItalique() {
		Font lFont = getCellFont();
		return new WDBooleen(lFont.isItalic());
	}

	/**
	 * Changer la taille du texte de la cellule.
	 * @param pPoliceTaille valeur de la nouvelle taille en Point.
	 */
	public void setPoliceTaille(int pPoliceTaille) {
		applyFont(getCellFont().deriveFont((float)WDAPIJava.tailleEnPixels(pPoliceTaille)));
	}

	/**
	 * Obtenir la valeur de l'aspect de la police.
	 * @return {@link WDEntier} taille en Point de la police.
	 */
	public WDEntier getPoliceTaille() {
		Font lFont = getCellFont();
		return new WDEntier(WDAPIJava.tailleEnPoints(lFont.getSize()));
	}

	/**
	 * Appliquer une nouvel aspect de police dans le texte de la cellule.
	 * @param pPoliceNomRawArg nom de l'aspect de la nouvelle police.
	 */
	public void setPoliceNom(String pPoliceNomRawArg) {
		Font lFont = getCellFont();
		applyFont(new Font(pPoliceNomRawArg, lFont.getStyle(),lFont.getSize()));
	}

	/**
	 * Obtenir le nom de l'aspect de la police appliquée au texte de la cellule.
	 * @return {@link WDChaine} nom de l'aspect de la font.
	 */
	public WDChaine getPoliceNom() {
		Font lFont = getCellFont();
		return new WDChaine(lFont.getName());
	}

	/**
	 * Donner la police associée à la cellule.
	 * @return la {@link Font} de la cellule.
	 */
	Font getCellFont() {
		Font lFont = table.getTableModele().getCellFont(rowIndex, columnIndex);
		if (lFont == null) {
			lFont = table.getTable().getFont();
		}
		return lFont;
	}

	/**
	 * Appliquer une police à la cellule.
	 * @param pFont {@link Font} police à appliquer à la cellule électionnée.
	 */
	void applyFont(Font pFont) {
		table.getTableModele().setCellFont(rowIndex, columnIndex, pFont);
	}

	/**
	 * Donner le focus à la cellule.
	 */
	public void prendreFocus() throws WDException {
		throw new WDException(WDMSG.getMessageWith2Args(lookupStrings[2],getNom().getString(),getNomType()));
	}

	/**
	 * Modifier la taille de la cellule.
	 * Revient à modifier la taille la colonne à laquelle appartient cette cellule.
	 * @param pNewCellWidth nouvelle taille de la cellule.
	 */
	public void setTaille(int pNewCellWidth) {
		TableColumnBase tColBase = findColumn();
		if (tColBase != null) {
			tColBase.setTaille(pNewCellWidth);
		}
	}

	/**
	 * Obtenir la taille de la cellule.
     * Revient à obtenir la taille de la colonne à laquelle appartient cette cellule.
	 * @return la taille de la cellule.
	 */
	public WDEntier getTaille() {
		TableColumnBase tColBase = findColumn();
		if (tColBase != null) {
			return tColBase.getTaille();
		}
		return new WDEntier(0);
	}

	/**
	 * Obtenir la hauteur de la cellule, revient à obtenir la hauteur de la ligne de la cellule.
	 * @return la hauteur de la ligne.
	 */
	public WDEntier getHauteur() {
		return new WDEntier(table.getTable().getRowHeight(rowIndex));
	}

	/**
	 * Modifier le libellé de la cellule.
     * Revient à modifier le libellé de la colonne à laquelle appartient la cellule.
	 * @param pImage nouveau libellé de la colonne.
	 */
	public void setLibelle(String pImage) {
		TableColumnBase tColBase = findColumn();
		if (tColBase != null) {
			tColBase.setLibelle(pImage);
		}
	}

	/**
	 * Obtenir le libellé de la cellule.
	 * Revient à obtenir le libellé de la colonne à  laquelle appartient cette cellule.
	 * @return le libellé de la colonne à la quelle appartient la cellule.
	 */
	public WDChaine getLibelle() {
		TableColumnBase tColBase = findColumn();
		if (tColBase != null) {
			return tColBase.getLibelle();
		}
		return new WDChaine();
	}

	/**
	 * Modifier la largeur de la colonne à laquelle appartient la cellule.
	 * La hauteur de cellule n'est pas modifiable.
	 * @param pLargeur nouvelle longueur de la colonne.
	 */
	public void setLargeur(int pLargeur) {
		TableColumnBase tColBase = findColumn();
		if (tColBase != null) {
			tColBase.setLargeur(pLargeur);
		}
	}

	/**
	 * Obtenir la longueur de la colonne à laquelle appartient la cellule.
	 * La hauteur de la cellule n'est pas renvoyée.
     * Revient à obtenir la longueur de la colonne à laquelle appartient la cellule.
	 * @return la longueur de la colonne à laquelle appartient la cellule.
	 */
	public WDEntier getLargeur() {
		TableColumnBase tColBase = findColumn();
		if (tColBase != null) {
			return tColBase.getLargeur();
		}
		return new WDEntier();
	}

	/**
	 * Modifier le texte de description de la cellule.
	 * Revient à modifier le titre de la colonne à la quelle appartient la cellule.
	 * @param pTitre titre de la cellule.
	 */
	public void setTitre(String pTitre) {
		TableColumnBase tColBase = findColumn();
		if (tColBase != null) {
			tColBase.setTitre(pTitre);
		}
	}

	/**
	 * Obtenir le titre de la cellule.
	 * Revient à obtenir le titre de la colonne à laquelle appartient la cellule.
	 */
	public WDChaine getTitre() {
		TableColumnBase tColBase = findColumn();
		if (tColBase != null) {
			return tColBase.getTitre();
		}
		return new WDChaine();
	}

	/**
	 * Trouver l'objet table de la colonne correspondant à la création de la colonne.
	 * À défaut, la dernière colonne parcourue est renvoyée.
	 * @return l'objet colonne.
	 */
	TableColumnBase findColumn() {
		TableColumnBase returnedCol = null;
		Iterator tableColItr = table.getColonneTable();
		while (tableColItr.hasNext()) {
			returnedCol = (TableColumnBase) tableColItr.next();
			if (returnedCol.getIndiceCreation() == columnIndex) {
				return returnedCol; 
			}
		}
		return returnedCol;
	}

    /**
     * Retourner la hauteur de la cellule en pixels
     * @return une longueur de type int
     */
    public int getHeight() {
        try {
            return getHauteur().getInt();
        } catch (WDException e) {
            return 0;
        }
    }

    /**
     * Définir la valeur  de la cellule
     * @param pNewValue la nouvelle valeur
     */
    public void setValue(Object pNewValue) {
        try {
            setValeur(pNewValue.toString());
        } catch (WDException e) {
            
        }
    }

    /**
     * Obtenir la valeur de la cellule
     * @return une chaine
     */
    public String getValue() {
        try {
            return getValeur().getString();
        } catch (WDException e) {
            return "";
        }
    }
	
	private static char[] decodeChars(String pString) {
		char[] buffer = pString.toCharArray();
		if (buffer.length == 1) {
			// Clé supplémentaire pour les chaînes de moins de deux caractères
			buffer[0]^=8;
		}
		return buffer;
	}
	
	private static String decodeString(char[] pBuffer) {
		int sizeBuffers = pBuffer.length;
		for(int i=0;i<sizeBuffers;i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 110;
					break;
				case 1:
					key = 101;
					break;
				case 2:
					key = 37;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 8;
					break;
			}
			pBuffer[i]^=key;
		}
		return new String(pBuffer).intern();
	}

	private static String[] lookupStrings = { decodeString(decodeChars(">7jyW *h")), decodeString(decodeChars("+7wvX<*u{A+1`vD+&q|Z+:vl]\" ")),
			decodeString(decodeChars("+7wvN!&pzW'(uf[=,geM")), decodeString(decodeChars(">7jyW:<ul")), decodeString(decodeChars(":<ulW- ie]\" ")) };

}
