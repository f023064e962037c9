/*
 * Implements the shared behaviour of one column of a WDTable: cell values, header text, width and
 * visibility, colours, font, cursor, tooltip, context menu, right-click button and file link.
 * setTable must run before almost every other method, since they dereference wdTable or table, and
 * subclasses must fill tableColumn and headerComponent before the methods that use them. Cell
 * access goes either through the table model at tableColumn's model index or through the 1-based
 * column creationIndex + 1. Setters store their state in fields that getters such as
 * getCouleurRGB, getPoliceColonne and getMouseCursor expose, then repaint the JTable. The
 * English-named methods near the end delegate to the French-named ones, and the messages array is
 * built once when the class loads.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.ext.ui.IWDColumn;
import fr.pcsoft.wdjava.ext.ui.IWDTableCell;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.fieldref.CompositeRef;
import fr.pcsoft.wdjava.framework.hf.fieldref.DeepRef;
import fr.pcsoft.wdjava.framework.hf.fieldref.FieldRef;
import fr.pcsoft.wdjava.framework.ihm.menu.Menu;
import fr.pcsoft.wdjava.framework.ihm.table.TableCell;
import fr.pcsoft.wdjava.framework.ihm.table.TableCellEditor;
import fr.pcsoft.wdjava.framework.ihm.table.TableHeaderRenderer;
import fr.pcsoft.wdjava.framework.ressource.curseur.CursorFactory;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;

public abstract class TableColumnBase extends ElementFenetre implements IWDColumn {

	/**
	 * Owning table, null until setTable; almost every method reaches the JTable and model through
	 * it.
	 */
	protected WDTable wdTable;
	protected JTable table;
	private int initialWidth;
	/**
	 * This column's share of the table's total anchor rate, kept in step with that total by
	 * setTauxAncrageLargeur.
	 */
	private WDEntier anchorWidthRate = new WDEntier();
	/**
	 * Stays null until a subclass assigns it; only the width getters and setters check for null,
	 * so setLibelle, setTitre, setVisible and the value methods need it set first.
	 */
	protected TableColumn tableColumn = null;
	protected TableHeaderRenderer headerComponent;
	/**
	 * 0-based model position of the column; plus one gives the 1-based column used with TableCell
	 * and get(int), and convertColumnIndexToView maps it to the current display position.
	 */
	protected int creationIndex = 0;
	/**
	 * getVisible returns this same object, and setVisible mutates it in place, so a caller holding
	 * it sees later changes.
	 */
	private WDBooleen visible = new WDBooleen(true);
	private boolean visibleInitial = true;
	private boolean sorted = false;
	private boolean sortAscending = true;
	/**
	 * setDeplacable replaces this object, so a reference returned earlier by getDeplacable keeps
	 * the old value.
	 */
	private WDBooleen moveable = new WDBooleen(true);
	private boolean sortable = true;
	private boolean searchEnabled = true;
	protected DocumentListener documentListener;
	/**
	 * Sizes saved when the column is hidden and put back when it is shown again.
	 */
	int savedWidth = 0;
	int savedMinWidth = 0;
	int savedMaxWidth = 0;
	boolean savedResizable = true;
	/**
	 * Tooltip text in the form returned by getToolTipText, derived by storeToolTip; toolTip keeps
	 * the raw text for getBulle.
	 */
	private String htmlToolTip = "";
	private String toolTip = "";
	protected Color foregroundColor = null;
	protected Color backgroundColor = null;
	private Cursor mouseCursor = null;
	/**
	 * Text form of the last cursor set, either the numeric code or the file path, returned by
	 * getCurseurSouris.
	 */
	private String curseurTexte = "";
	protected boolean mandatoryInput = false;
	private String title = "";
	protected Menu contextMenu = null;
	protected boolean contextMenuEnabled = true;
	protected Font font = null;
	/**
	 * Null means no note; getNote then returns an empty WDChaine.
	 */
	private String note = null;
	private boolean multiline = false;
	private FieldRef fileLink = null;

	public TableColumnBase() {
		super();
	}

	/**
	 * Turns on the modification listener after the base initialisation; init also turns on the
	 * selection listener.
	 */
	public void initialiserObjet() {
		super.initialiserObjet();
		activerEcouteurModification();
	}

	public void init() {
		super.init();
		activerEcouteurModification();
		activerEcouteurSelection();
	}

	/**
	 * A change in the column marks both the column and its table as modified.
	 */
	public void modification() {
		super.modification();
		this.setModifie(true);
		wdTable.setModifie(true);
	}

	public void selectionLigne() {
		super.selectionLigne();
		this.setModifie(true);
		wdTable.setModifie(true);
	}
	

	/**
	 * Writes the value's string form to the selected row of the model at this column's model
	 * index, using the selected row index directly. With no selection nothing is written, but the
	 * table is still repainted.
	 */
	public void setValeur(WDObjet objet) {
		int ligne = table.getSelectedRow();
		int indice = tableColumn.getModelIndex();
		if (ligne != -1) {
			wdTable.getTableModele().setValueAt(objet.getString(), ligne, indice);
		}
		wdTable.getTable().repaint();
	}

	/**
	 * With a selection, reads through a TableCell on the selected row and column creationIndex +
	 * 1; without one, returns an empty string.
	 */
	public WDObjet getValeur() {
		if(table.getSelectedRow()!=-1)
			return new TableCell(wdTable, table.getSelectedRow(), creationIndex + 1).getValeur();
		return new WDChaine("");
	}

	public WDObjetChaine getValeurAffichee() {
		if(table.getSelectedRow()!=-1)
			return new TableCell(wdTable, table.getSelectedRow(), creationIndex + 1).getValeurAffichee();
		return new WDChaine("");
	}

	/**
	 * Row i of the table, then column creationIndex + 1 of that row.
	 */
	public WDObjet get(int i) {
		return wdTable.get(i).get(creationIndex + 1);
	}

	// COLONNE[TABLE] : la cellule de la ligne donnée par la valeur de l'indice (la ligne sélectionnée d'une table)
	public WDObjet get(WDObjet indice) {
		return get(indice.getValeur().getInt());
	}

	
	public boolean isColonne() {
		return true;
	}

	public String getNomType() {
		return WDMSG.getFormattedTitle(messages[12]);
	}

	/**
	 * Joins the table's full name and the column name with a dot.
	 */
	public WDChaine getNomComplet() {
		return new WDChaine(wdTable.getNomComplet().getString() + "." + getNom().getString());
	}

	/**
	 * Sets the header directly without updating title, so getTitre can differ from what the header
	 * shows afterwards.
	 */
	public void setLibelle(String s_Libelle) {
		tableColumn.setHeaderValue(s_Libelle);
		table.getTableHeader().repaint();
	}

	public WDChaine getLibelle() {
		return new WDChaine(tableColumn.getHeaderValue().toString());
	}

	/**
	 * The raw text is kept in title for getTitre. If it contains messages[9], every occurrence is
	 * replaced by messages[10] and the result is wrapped in messages[8] and messages[11] before it
	 * goes to the header. replaceAll reads messages[9] as a regular expression.
	 */
	public void setTitre(String s_Titre) {
		title = s_Titre;
		if (s_Titre.indexOf(messages[9]) != -1) {
			s_Titre = s_Titre.replaceAll(messages[9], messages[10]);
			s_Titre = messages[8] + s_Titre + messages[11];
		}
		tableColumn.setHeaderValue(s_Titre);
		table.getTableHeader().repaint();
	}

	public WDChaine getTitre() {
		return new WDChaine(title);
	}

	public WDEntier getOccurrence() {
		return wdTable.getOccurrence();
	}

	/**
	 * Registers the JTable with Swing's shared ToolTipManager only when the table itself has an
	 * empty tooltip, then stores this column's text.
	 */
	public void setBulle(String s_Bulle) {
		if (wdTable.getBulle().getString().equals("")) {
			ToolTipManager.sharedInstance().registerComponent(wdTable.getTable());
		}
		storeToolTip(s_Bulle);
	}

	public WDChaine getBulle() {
		return new WDChaine(toolTip);
	}

	/**
	 * Multi-line text has every newline replaced by messages[15] and gets the prefix messages[14];
	 * single-line text is used unchanged.
	 */
	private void storeToolTip(String s_Bulle) {
		toolTip = s_Bulle;
		if (s_Bulle.indexOf('\n') != -1) {
			String s_NouvelleChaine = WDAPIJava.remplacerTexte(s_Bulle, "\n", messages[15]);
			htmlToolTip = messages[14] + s_NouvelleChaine;
		} else {
			htmlToolTip = s_Bulle;
		}
	}

	public String getToolTipText() {
		return htmlToolTip;
	}

	/**
	 * No-op; getBulleTitre always returns an empty string.
	 */
	public void setBulleTitre(String s_BulleTitre) {
	}

	public WDChaine getBulleTitre() {
		return new WDChaine("");
	}

	/**
	 * Codes 0, 1 and 4 are only stored, and 2 is stored and hides the column. 16384 stores 0
	 * through the recursive call and shows the column again. Any other code leaves etat unchanged.
	 * Setting 0 alone does not show a hidden column.
	 */
	public void setEtat(int p_Etat) {
		switch (p_Etat) {
			case 0 :
			case 1 :
			case 4 :
				etat = p_Etat;
				break;
			case 2 :
				etat = p_Etat;
				setVisible(false);
				break;
			case 16384 :
				setEtat(0);
				setVisible(true);
				break;
			default :
				break;
		}
	}

	/**
	 * Records the initial state and applies it at once through setEtat.
	 */
	public void setEtatInitial(int p_Etat) {
		etatInitial = p_Etat;
		setEtat(p_Etat);
	}

	public WDEntier getEtatInitial() {
		return new WDEntier(etatInitial);
	}

	public WDEntier getEtat() {
		return new WDEntier(etat);
	}

	/**
	 * No-op; getTypeSaisie always returns 0.
	 */
	public void setTypeSaisie(int p_iTypeSaisie) {
	}

	public WDEntier getTypeSaisie() {
		return new WDEntier(0);
	}

	public void setFormatMemorise(String p_sFormatMemorise) {
	}

	public void setMasqueSaisie(WDObjet p_oMasqueSaisie) {
	}

	public WDObjet getMasqueSaisie() {
		return new WDChaine("");
	}

	public void setMultiligne(boolean p_bMultiligne) {
		multiline = p_bMultiligne;
	}
	
	public WDBooleen getMultiligne() {
		return new WDBooleen(multiline);
	}

	/**
	 * Wraps the text as a string value, with no conversion by type.
	 */
	public WDObjet convertToWDObjet(String text) {
		return new WDChaine(text);
	}


	protected void setSaisieObligatoire(boolean v) {
		mandatoryInput = v;
	}

	protected void setAscenseurVertical(int p_iAscenseurVertical) {
	}

	protected void setAscenseurHorizontal(int p_iAscenseurHorizontal) {
	}


	/**
	 * Reports the preferred width, not the displayed width, or 0 while tableColumn is null.
	 */
	public WDEntier getLargeur() {
		if (tableColumn != null) {
			return new WDEntier(tableColumn.getPreferredWidth());
		}
		return new WDEntier(0);
	}
	
	public void setLargeur(int s_Largeur) {
		if (tableColumn != null) {
			tableColumn.setPreferredWidth(s_Largeur);
		}
	}

	
	/**
	 * Raises the preferred width before setting the minimum. For example, a preferred width of 40
	 * and a minimum of 60 give a preferred width of 60 and then a minimum of 60.
	 */
	public void setLargeurMin(int s_LargeurMinimum) {
		if (tableColumn != null) {
			if (tableColumn.getPreferredWidth() < s_LargeurMinimum) {
				tableColumn.setPreferredWidth(s_LargeurMinimum);
			}
			tableColumn.setMinWidth(s_LargeurMinimum);
		}
	}
	
	public WDEntier getLargeurMin() {
		if (tableColumn != null) {
			return new WDEntier(tableColumn.getMinWidth());
		}
		return new WDEntier(0);
	}
	

	/**
	 * Columns share the table's height; setHauteur always raises an error through lancerErreur.
	 */
	public WDEntier getHauteur() {
		return wdTable.getHauteur();
	}

	public void setHauteur(int hauteur) {
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[3], WDMSG.getHelp(messages[2])));
	}

	public void setTaille(WDObjet p_oTaille) {
	}

	public WDEntier getTaille() {
		return new WDEntier();
	}

	/**
	 * Uses the column's own text colour when one was set, otherwise the table's colour.
	 */
	public WDEntier getCouleur() {
		if(foregroundColor!=null)
			return new WDEntier(WDAPIJava.codeCouleur(foregroundColor));
		else
			return wdTable.getCouleur();
	}

	public Color getCouleurRGB() {
		return foregroundColor;
	}

	public Color getCouleurFondRGB() {
		return backgroundColor;
	}

	/**
	 * Stores the converted colour and repaints so the new colour is drawn.
	 */
	public void setCouleur(int couleur) {
		foregroundColor = WDAPIJava.couleurDepuisCode(couleur);
		wdTable.getTable().repaint();
	}

	/**
	 * Same fallback to the table as getCouleur, for the background colour.
	 */
	public WDEntier getCouleurFond() {
		if(backgroundColor!=null)
			return new WDEntier(WDAPIJava.codeCouleur(backgroundColor));
		else
			return wdTable.getCouleurFond();

	}

	public void setCouleurFond(int couleur) {
		backgroundColor = WDAPIJava.couleurDepuisCode(couleur);
		wdTable.getTable().repaint();
	}

	public WDEntier getLargeurInitiale() {
		return new WDEntier(initialWidth);
	}

	/**
	 * Also applies the value as preferred width, so tableColumn must be set.
	 */
	public void setLargeurInitiale(int nLargeurInitiale) {
		initialWidth = nLargeurInitiale;
		tableColumn.setPreferredWidth(nLargeurInitiale);
	}

	/**
	 * No-op; the double overload below ends up here.
	 */
	public void setNouvellePolice(String s_NomPolice, int p_iTaillePolice, boolean p_bGras, boolean p_bItalique) {
	}

	/**
	 * Rounds the size to the nearest integer: 10.5 gives 11 and 10.4 gives 10.
	 */
	public void setNouvellePolice(String s_NomPolice, double d_TaillePolice, boolean p_bGras, boolean p_bItalique) {
		setNouvellePolice(s_NomPolice, (int) Math.round(d_TaillePolice), p_bGras, p_bItalique);
	}

	public Font getPoliceColonne() {
		return font;
	}

	/**
	 * On first use the column copies the JTable's font. The style is rebuilt from newGras while
	 * keeping italic, so an italic font with newGras true becomes BOLD|ITALIC. The variable named
	 * size holds style flags, not a size.
	 */
	public void setPoliceGras(boolean newGras) {
		if (font == null) {
			font = wdTable.getTable().getFont();
		}
		int size = 0;
		if (newGras) {
			size = Font.BOLD;
		}
		if (font.isItalic()) {
			size |= Font.ITALIC;
		}
		font = font.deriveFont(size);
		wdTable.getTable().repaint();
	}

	/**
	 * Falls back on the JTable font without storing it, so reading never creates a column font.
	 */
	public WDBooleen getPoliceGras() {
		Font policeUtilisee = font;
		if (policeUtilisee == null) {
			policeUtilisee = wdTable.getTable().getFont();
		}
		return new WDBooleen(policeUtilisee.isBold());

	}

	/**
	 * Mirror of setPoliceGras: keeps bold and sets italic from newItalique.
	 */
	public void setPoliceItalique(boolean newItalique) {
		if (font == null) {
			font = wdTable.getTable().getFont();
		}
		int size = 0;
		if (font.isBold()) {
			size = Font.BOLD;
		}
		if (newItalique) {
			size |= Font.ITALIC;
		}
		font = font.deriveFont(size);
		wdTable.getTable().repaint();
	}

	public WDBooleen getPoliceItalique() {
		Font policeUtilisee = font;
		if (policeUtilisee == null) {
			policeUtilisee = wdTable.getTable().getFont();
		}
		return new WDBooleen(policeUtilisee.isItalic());

	}

	/**
	 * The requested size goes through tailleEnPixels before deriveFont(float), which keeps the
	 * style; getPoliceTaille converts back with tailleEnPoints.
	 */
	public void setPoliceTaille(int newPoliceTaille) {
		if (font == null) {
			font = wdTable.getTable().getFont();
		}
		font = font.deriveFont((float) WDAPIJava.tailleEnPixels((double) newPoliceTaille));
		wdTable.getTable().repaint();
	}

	public WDEntier getPoliceTaille() {
		Font policeUtilisee = font;
		if (policeUtilisee == null) {
			policeUtilisee = wdTable.getTable().getFont();
		}
		return new WDEntier(WDAPIJava.tailleEnPoints(policeUtilisee.getSize()));
	}

	/**
	 * Builds a new Font with the given name and the current style and size.
	 */
	public void setPoliceNom(String newPoliceNom) {
		if (font == null) {
			font = wdTable.getTable().getFont();
		}
		font = new Font(newPoliceNom, font.getStyle(), font.getSize());
		wdTable.getTable().repaint();
	}

	public WDChaine getPoliceNom() {
		Font policeUtilisee = font;
		if (policeUtilisee == null) {
			policeUtilisee = wdTable.getTable().getFont();
		}
		return new WDChaine(policeUtilisee.getName());
	}

	public TableColumn getColonneTable() {
		return tableColumn;
	}

	/**
	 * Must be called before most other methods; it caches the JTable, while getCompTable reads it
	 * from wdTable on every call.
	 */
	public void setTable(WDTable p_Table) {
		wdTable = p_Table;
		table = wdTable.getTable();
	}

	public JTable getCompTable() {
		return wdTable.getTable();
	}

	public WDTable getTable() {
		return wdTable;
	}

	public void setIndiceCreation(int p_iIndice) {
		creationIndex = p_iIndice;
	}

	public int getIndiceCreation() {
		return creationIndex;
	}

	/**
	 * Current display position of this column, which changes when columns are reordered.
	 */
	public int getIndiceCourant() {
		return wdTable.getTable().convertColumnIndexToView(creationIndex);
	}

	public WDBooleen getVisible() {
		return visible;
	}

	// A hidden column keeps its place in the table with a zero width; its sizes are restored when shown again
	public void setVisible(boolean visible) {
		// Both branches act only on a real change, so hiding twice does not overwrite the saved
		// sizes with zeros. The preferred width is restored last because Swing clamps it to the
		// min and max range, which is still 0 to 0 before those are restored.
		if (visible && this.visible.getBoolean() == false) {
			tableColumn.setResizable(savedResizable);
			tableColumn.setMaxWidth(savedMaxWidth);
			tableColumn.setMinWidth(savedMinWidth);
			tableColumn.setPreferredWidth(savedWidth);
		} else if (visible == false && this.visible.getBoolean() == true) {
			// Saves the displayed width, not the preferred width, so the column comes back at the
			// size it was shown.
			savedWidth = tableColumn.getWidth();
			savedMinWidth = tableColumn.getMinWidth();
			savedMaxWidth = tableColumn.getMaxWidth();
			savedResizable = tableColumn.getResizable();
			// The minimum is zeroed before the maximum because Swing keeps maxWidth at least
			// minWidth; with a minimum of 15 still in place, setMaxWidth(0) would give 15.
			tableColumn.setPreferredWidth(0);
			tableColumn.setMinWidth(0);
			tableColumn.setMaxWidth(0);
			tableColumn.setResizable(false);
		}
		this.visible.setValeur(visible);
	}

	/**
	 * After the window is created this raises an error through lancerErreur, then applies the
	 * visibility and records it as initial.
	 */
	public void setVisibleInitial(boolean val) {
		if (isFenetreCree())
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[3], WDMSG.getHelp(messages[13])));
		setVisible(val);
		visibleInitial = val;
	}

	public WDBooleen getVisibleInitial() {
		return new WDBooleen(visibleInitial);
	}

	public boolean getSensTri() {
		return sortAscending;
	}

	public void setSensTri(boolean ascendent) {
		sortAscending = ascendent;
	}

	public boolean estTriee() {
		return sorted;
	}

	/**
	 * Creates a new object, unlike setVisible, which mutates its field.
	 */
	public void setDeplacable(boolean val) {
		moveable = new WDBooleen(val);
	}

	public WDBooleen getDeplacable() {
		return moveable;
	}

	public WDBooleen getMotDePasse() {
		return new WDBooleen(false);
	}

	protected void setAjustable(boolean resizable) {
		tableColumn.setResizable(resizable);
	}

	/**
	 * Also switches sorting on the header renderer, so headerComponent must be set.
	 */
	public void setTriable(boolean val) {
		sortable = val;
		headerComponent.setSortEnabled(val);
	}

	public WDBooleen getTriable() {
		return new WDBooleen(sortable);
	}

	/**
	 * Also switches the filter on the header renderer, so headerComponent must be set.
	 */
	protected void setAvecRecherche(boolean val) {
		searchEnabled = val;
		headerComponent.setFilterEnabled(val);
	}

	public boolean getAvecRecherche() {
		return searchEnabled;
	}
	
	/**
	 * A column's parent is its table's parent.
	 */
	public ElementFenetre getMonParent() {
		return wdTable.getMonParent();
	}

	/**
	 * A null group is ignored. The list is created on first use, and the link is recorded on both
	 * sides by also adding this column to the group. Adding the same group twice adds it twice.
	 */
	protected void setGroupe(WDGroupe groupe) {
		if (groupe != null) {
			if (groupes == null) {
				groupes = new ArrayList<WDGroupe>();
			}
			groupes.add(groupe);
			groupe.ajouterChamp(this);
		}
	}

	/**
	 * Concatenates the names of the groups in the order they were added; with no group, returns an
	 * empty string.
	 */
	public WDChaine getGroupe() {
		String result = "";
		if (groupes == null) {
			return new WDChaine("");
		}
		Iterator<WDGroupe> listeGroups = groupes.iterator();
		int i = 0;
		while (listeGroups.hasNext()) {
			if (i > 0)
				result += "";
			WDGroupe groupe = (WDGroupe)listeGroups.next();
			result += groupe.getNom();
			i++;
		}
		if(result!=null){
			return new WDChaine(result);
		}
		return new WDChaine("");
	}
	
	public void setNote(String s_Note) {
		note = s_Note;
	}


	public WDChaine getNote() {
		if( note == null){
			return new WDChaine();
		}
		return new WDChaine(note);
	}
	

	/**
	 * A null value is ignored. A Menu is stored, enabled and makes the table listen for clicks. A
	 * value equal to messages[0] disables the menu, and any other value clears it but leaves the
	 * menu enabled.
	 */
	public void setMenuContextuel(WDObjet oMenuContextuel) {
		if (oMenuContextuel == null) {
			return;
		}
		if (oMenuContextuel.isMenuContextuel()) {
			contextMenu = (Menu)oMenuContextuel;
			contextMenuEnabled = true;
			wdTable.activerEcouteurClic();
		} else {
			if (oMenuContextuel.getString().equals(messages[0])) {
				contextMenu = null;
				contextMenuEnabled = false;
			} else {
				contextMenu = null;
				contextMenuEnabled = true;
			}
		}
	}

	protected void setMenuContextuelSysteme() {
	}

	/**
	 * Inverse of setMenuContextuel: disabled gives messages[0], a stored menu gives its name, and
	 * otherwise the result is empty.
	 */
	public WDChaine getMenuContextuel() {
		WDChaine oChaine = new WDChaine();
		if (contextMenuEnabled == false) {
			oChaine.setValeur(messages[0]);
		} else {
			if (contextMenu != null) {
				oChaine.setValeur(contextMenu.getNomMenu());
			}
		}
		return oChaine;
	}
	
	public Menu getMenu(){
		return contextMenu;
	}

	public void setModifie(boolean newModifie) {
		modifie=newModifie;
	}

	public WDBooleen getModifie() {
		return new WDBooleen(modifie);
	}
	
	/**
	 * Ends any edit first with editerCellule(-1, -1). The 1-based start row becomes a 0-based
	 * index clamped to 0. Tables not in memory delegate to the WDTableFichier search with the
	 * linked field, or null when the link is missing or invalid.
	 */
	public int chercherElement(String s_Valeur, boolean p_bEgal, int p_iDepartDe) {
		wdTable.editerCellule(-1, -1);
		int d = p_iDepartDe - 1;
		if (d < 0)
			d = 0;
		if (!wdTable.isMemoire()) {
			ChampHF champ = null;
			if (fileLink != null && fileLink.isValid()) {
				champ = fileLink.getField();
			}
			return ((WDTableFichier) wdTable).chercheValeurRubrique(champ, s_Valeur, p_bEgal, d);
		}else{
			// Memory tables are scanned in the model, skipping null cells. Exact mode compares
			// ignoring case; otherwise a case-insensitive prefix must match. Starting at 3 scans
			// from index 2, and a match at index 4 returns 5; no match gives -1.
			for (int i = d; i < getCompTable().getRowCount(); i++) {
				Object cell = wdTable.getTableModele().getValueAt(i,tableColumn.getModelIndex());
				if(cell!=null){
					if(p_bEgal){
						if(cell.toString().compareToIgnoreCase(s_Valeur)==0){
							return i+1;								
						}
					}else{
						if(cell.toString().toLowerCase().startsWith(s_Valeur.toLowerCase())){
							return i+1;								
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * With -1 and a selection, the target is the selected row plus one; with -1 and no selection,
	 * nothing happens. Otherwise the number must lie in 1 to max selectable index + 1: with a
	 * maximum index of 9, 11 throws. The exception message depends on whether that maximum is 0.
	 */
	public void modifierElement(String s_Valeur, int n_Numero) throws WDException {
		if (n_Numero != -1 || getCompTable().getSelectedRow() != -1) {

			if (n_Numero == -1 && getCompTable().getSelectedRow() != -1) {
				n_Numero = getCompTable().getSelectedRow()+1;
			} else if (n_Numero < 1 || n_Numero > wdTable.getIndiceMaxLigneSelectionnable()+1) {
				if (wdTable.getIndiceMaxLigneSelectionnable() == 0) {
					throw new WDException(WDMSG.getFormattedMessage(messages[4])+"\n"+WDMSG.getMessageWith2Args(messages[5], this.getNom().getString(), "" + n_Numero));
				} else {
					throw new WDException(WDMSG.getFormattedMessage(messages[6])+"\n"+WDMSG.getMessageWith3Args(messages[7], this.getNom().getString(), "", "" + (wdTable.getIndiceMaxLigneSelectionnable()+1)));
				}
			}
			// Ends editing before writing to the model row n_Numero - 1 and repainting.
			wdTable.editerCellule(-1, -1);
			wdTable.getTableModele().setValueAt(s_Valeur, n_Numero-1, tableColumn.getModelIndex());
			getCompTable().repaint();
		}
	}
	
	/**
	 * Writes only to the selected row; with no selection, nothing is changed.
	 */
	public void modifierElement(String s_Valeur) {
		int n_Ligne = 0;
		if (getCompTable().getSelectedRow() != -1) {
			wdTable.editerCellule(-1, -1);
			n_Ligne = getCompTable().getSelectedRow();
			wdTable.getTableModele().setValueAt(s_Valeur, n_Ligne, tableColumn.getModelIndex());
			getCompTable().repaint();
		}
	}

	public WDEntier getCadrageHorizontal() {
		return new WDEntier(cadrageHorizontal);
	}
	
	public WDEntier getCadrageVertical() {
		return new WDEntier(cadrageVertical);
	}
	

	public WDBouton getBoutonClicDroit() {
		return boutonClicDroit;
	}
	
	/**
	 * Removes the old rate from the table total before adding the new one. With a total of 100, an
	 * old rate of 30 and a new rate of 50, the total goes to 70 and then 120, and repeating the
	 * same rate leaves it unchanged.
	 */
	public void setTauxAncrageLargeur(int nTaux) {
		wdTable.setTauxAngrageTotal(wdTable.getTauxAncrageTotal()-anchorWidthRate.getInt());
		anchorWidthRate = new WDEntier(nTaux);
		wdTable.setTauxAngrageTotal(wdTable.getTauxAncrageTotal()+anchorWidthRate.getInt());
	}
	

	public WDEntier getTauxAncrageLargeur(){
		return anchorWidthRate;
	}

	/**
	 * Places the search area over the header cell at the column's current display position, but
	 * records the model index creationIndex.
	 */
	public void afficherZoneRecherche() {
		int index = wdTable.getTable().convertColumnIndexToView(creationIndex);
		Rectangle r = wdTable.getTable().getTableHeader().getHeaderRect(index);
		wdTable.afficherZoneDeRecherche(r);
		wdTable.setIndiceColonneZoneRecherche(creationIndex);
	}

	/**
	 * Acts only when both the column and its table are visible. With no selected row it edits row
	 * 0, in the column's display position, and then focuses the editor component. The editor must
	 * be a TableCellEditor, or the cast throws.
	 */
	public void prendreFocus() {
		if(getVisible().getBoolean()==true && getTable().getVisible().getBoolean()){
			int row = wdTable.getIndiceLigneSelectionnee();
			if(row<0) row = 0;
			wdTable.setLigneEditee(0);
			wdTable.setLigneEnEdition(true);
			int column = wdTable.getTable().convertColumnIndexToView(creationIndex);
			wdTable.editerCellule(row, column);
			TableCellEditor collonne = (TableCellEditor) wdTable.getTable().getCellEditor(row, column);
			collonne.getEditorComponent().requestFocus(true);
			return;
		}
	}

	/**
	 * An empty name clears the button. Otherwise the name is looked up as a node: if found, it is
	 * cast to WDBouton and the table listens for clicks; if not found, the button is cleared.
	 */
	public void setClicDroit(String s_ClicDroit) {
		if(!s_ClicDroit.equals("")){
			WDObjet o = WDAPIJava.trouverNoeud(s_ClicDroit);
			if(o!=null){
				boutonClicDroit = (WDBouton) o;
				wdTable.activerEcouteurClic();
			}else{
				boutonClicDroit = null;
			}
		}else{
			boutonClicDroit = null;
		}
	}	

	/**
	 * Accepts only objects that report isBouton; anything else, including null, clears the button.
	 */
	public void setClicDroit(WDObjet oClicDroit) {
		if(oClicDroit!=null && oClicDroit.isBouton()==true){
			boutonClicDroit = (WDBouton) oClicDroit;
			wdTable.activerEcouteurClic();
		}else{
			boutonClicDroit = null;
		}
	}	

	public WDChaine getClicDroit() {
		if(boutonClicDroit!=null){
			return boutonClicDroit.getNom();
		}
		return new WDChaine("");
	}

	public WDChaine getContenuInitial() {
		return new WDChaine("");
	}

	// Maps the WLanguage cursor codes to AWT cursors
	public void setCurseurSouris(int p_iCurseurSouris) {
		// Codes not listed leave both mouseCursor and curseurTexte unchanged. curseurTexte keeps
		// the code as decimal text, which getCursor reads back with getInt.
		switch (p_iCurseurSouris) {
			case 0 : mouseCursor=Cursor.getDefaultCursor(); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 31000 : mouseCursor=Cursor.getPredefinedCursor(Cursor.HAND_CURSOR); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32512 : mouseCursor=Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32513 : mouseCursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32514 : mouseCursor= Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32515 : mouseCursor= Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32516 : mouseCursor= CursorFactory.createAlternateCursor(); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32642 : mouseCursor= Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32643 : mouseCursor= Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32644 : mouseCursor= Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32645 : mouseCursor= Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32646 : mouseCursor= Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR); curseurTexte= String.valueOf(p_iCurseurSouris); break;
				
			case 32648 : mouseCursor= CursorFactory.createPrimaryCursor(); curseurTexte= String.valueOf(p_iCurseurSouris); break;
			case 32651 : mouseCursor= CursorFactory.createCenteredCursor(); curseurTexte= String.valueOf(p_iCurseurSouris); break;
				
			default :
				break;
		}
	}
	
	/**
	 * The file path is stored as the cursor text, replacing any numeric code.
	 */
	public void setCurseurSouris(String s_CheminCurseur) {
		mouseCursor = CursorFactory.createCursorFromFile(s_CheminCurseur);
		curseurTexte = String.valueOf(s_CheminCurseur);	
	}

	public WDChaine getCurseurSouris() {
		return new WDChaine(curseurTexte);
	}

	public Cursor getMouseCursor() {
		return mouseCursor;
	}

	
	public void setTaille(int LargeurMaximum) {
	}

	/**
	 * Splits on tabs. One token is stored whole as a FieldRef, two make a CompositeRef, and three
	 * or more make a DeepRef from the first three. A string of only tabs splits to zero tokens and
	 * is also stored whole, while "A\tB" gives CompositeRef("A", "B"). An empty string removes the
	 * link.
	 */
	public void setPropLiaisonFichier(String p_sLiaisonFichier) {
		if( p_sLiaisonFichier.equals("")){
			fileLink = null;
			return;
		}
		String tokens[] = p_sLiaisonFichier.split("\t");
		switch (tokens.length) {
			case 2:
				fileLink = new CompositeRef(tokens[0], tokens[1]);
				break;
			default: {
				fileLink = new DeepRef(tokens[0], tokens[1], tokens[2]);
				break;
			}
			case 0:
			case 1:
				fileLink = new FieldRef(p_sLiaisonFichier);
				break;
		}
	}

	/**
	 * Empty when there is no link, otherwise the link's display name.
	 */
	public WDChaine getPropLiaisonFichier() {
		if(fileLink == null){
			return new WDChaine();
		}else{
			return new WDChaine(fileLink.getDisplayName());
		}
	}

	protected void setLiaisonFichier(String nomFichier, String nomProcedure) {
		fileLink = new FieldRef(nomFichier, nomProcedure);
	}

	protected void setLiaisonFichier(String nomFichier, String nomRubrique, String nomFichierFils, String nomRubriqueFils, String nomRubriquejointure) {
		fileLink = new CompositeRef(nomFichier, nomRubrique, nomFichierFils, nomRubriqueFils, nomRubriquejointure);
	}
	
	protected void setLiaisonFichier(String nomFichier, String nomRubrique, String nomFichierFils, String nomRubriqueFils, String nomRubriquejointure, String nomFichierPetitFils, String nomRubriquePetitFils, String p_sSeparateur){
		fileLink = new DeepRef(nomFichier, nomRubrique, nomFichierFils, nomRubriqueFils, nomRubriquejointure, nomFichierPetitFils, nomRubriquePetitFils, p_sSeparateur);
	}
	
	// Without an explicit file, the link falls back on the file browsed by the table
	FieldRef getLiaisonFichierComplete(){
		// Fills in the table's browsed file only when the link's table name is empty; this changes
		// the stored link, so it is done once. A null link is returned as null.
		if(fileLink != null && fileLink.getTable().equals("")){
			fileLink.setTable(wdTable.getFichierParcouru().getString());
		}
		return fileLink;
	}

	
	/**
	 * This and the wrappers below swallow WDException. The getters then return a fixed fallback:
	 * black, an empty string, 0 or false.
	 */
	public void setBackground(Color p_Couleur) {
		try {
			setCouleurFond(WDAPIJava.codeCouleur(p_Couleur));
		} catch (WDException e) {
		}
	}

	public Color getBackground() {
		try {
			return WDAPIJava.couleurDepuisCode(getCouleurFond().getInt());
		} catch (WDException e) {
		}
		return Color.black;
	}

	public void setForeground(Color p_Couleur) {
		try {
			setCouleur(WDAPIJava.codeCouleur(p_Couleur));
		} catch (WDException e) {
		}
	}

	public Color getForeground() {
		try {
			return WDAPIJava.couleurDepuisCode(getCouleur().getInt());
		} catch (WDException e) {
		}
		return Color.BLACK;
	}

	public void setTooltipText(String p_Texte) {
		try {
			setBulle(p_Texte);
		} catch (WDException e) {
		}
	}

	public String getTooltipText() {
		try {
			return getBulle().getString();
		} catch (WDException e) {
		}
		return "";
	}

	/**
	 * Parses the stored cursor text as an integer.
	 */
	public int getCursor() {
		try {
			return getCurseurSouris().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public void setCursor(int p_CurseurSouris) {
		try {
			setCurseurSouris(p_CurseurSouris);
		} catch (WDException e) {
		}
	}

	public int getWidth() {
		try {
			return getLargeur().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public void setWidth(int p_Largeur) {
		try {
			setLargeur(p_Largeur);
		} catch (WDException e) {
		}
	}

	public void setInitialWidth(int p_LargeurInitiale) {
		try {
			setLargeurInitiale(p_LargeurInitiale);
		} catch (WDException e) {
		}
	}

	public int getInitialWidth() {
		try {
			return getLargeurInitiale().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public boolean isModified() {
		try {
			return getModifie().getBoolean();
		} catch (WDException e) {
		}
		return false;
	}
	

	public boolean isMoveable() {
		try {
			return getDeplacable().getBoolean();
		} catch (WDException e) {
		}
		return false;
	}

	public void setMoveable(boolean p_Deplacable) {
		try {
			setDeplacable(p_Deplacable);
		} catch (WDException e) {
		}
	}

	public void setTitle(String p_Titre) {
		try {
			setTitre(p_Titre);
		} catch (WDException e) {
		}
	}


	public String getTitle() {
		try {
			return getTitre().getString();
		} catch (WDException e) {
		}
		return "";
	}

	public void setHorizontalAlignment(int p_Cadrage) {
		try {
			setCadrageHorizontal(p_Cadrage);
		} catch (WDException e) {
		}
	}

	public int getHorizontalAlignment() {
		try {
			return getCadrageHorizontal().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public void setVerticalAlignment(int p_CadrageVertical) {
		try {
			setCadrageVertical(p_CadrageVertical);
		} catch (WDException e) {
		}
	}

	public int getVerticalAlignment() {
		try {
			return getCadrageVertical().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public boolean isVisible() {
		try {
			return getVisible().getBoolean();
		} catch (WDException e) {
		}
		return false;
	}
	
	/**
	 * A value that is not a cell gives null. A WDException becomes an IllegalArgumentException
	 * whose message carries the row, the column name and the range from 1 to occurrence + 1.
	 */
	public IWDTableCell getCell(int rowID){
		try {
			return (IWDTableCell) get(rowID) ;
		} catch(ClassCastException e){
			return null;
		} catch (WDException e) {
			throw new IllegalArgumentException(WDMSG.getMessageWith4Args(messages[1], ""+rowID,this.getNom().getString(),"1",""+(wdTable.getOccurrence().getInt()+1)));
		}
	}

	/**
	 * Sixteen strings built once by the static block below and used by index throughout the class.
	 */
	private static String[] messages = new String[16];
	
	static {
		messages[0]  = unscramble(toXorChars(""));
		messages[1]  = unscramble(toXorChars("_BdK'[RzQ,S^r]0_"));
		messages[2]  = unscramble(toXorChars("JByD,RQc@6OB"));
		messages[3]  = unscramble(toXorChars("_BdK#H_fF:_DsK:TYb]2VU"));
		messages[4]  = unscramble(toXorChars("_BdK2YSsG,_\\sY6TD"));
		messages[5]  = unscramble(toXorChars("_BdK'[RzQ,LYrQ"));
		messages[6]  = unscramble(toXorChars("_BdK2YSsG,_\\sY6TD"));
		messages[7]  = unscramble(toXorChars("_BdK'[RzQ,TRiX:]^sG"));
		messages[8]  = unscramble(toXorChars("&xBy\u001f$"));
		messages[9]  = unscramble(toXorChars("c"));
		messages[10] = unscramble(toXorChars("&rD*"));
		messages[11] = unscramble(toXorChars("&?^`\u001ev."));
		messages[12] = unscramble(toXorChars("NIfQ,Y_z[=TU"));
		messages[13] = unscramble(toXorChars("JByD,LYe]1VU"));
		messages[14] = unscramble(toXorChars("&xBy\u001f$"));
		messages[15] = unscramble(toXorChars("&rD*"));
	}
	
	/**
	 * Only a one-character input gets an extra XOR with 0x73 before unscramble; longer inputs come
	 * back as their character array unchanged.
	 */
	private static char[] toXorChars(String s){
		char[] retour = s.toCharArray();
		if(retour.length==1){
			retour[0]^=0x73;
		}
		return retour;
	}

	// XOR with a repeating 5-value key
	private static String unscramble(char[] ch) {
		// Works in place: position i uses key i % 5, so position 7 uses the third value, 54. The
		// result is interned, so equal strings share one instance.
		int maxChar = ch.length;
		for (int i = 0; i < maxChar; i++) {
			switch (i % 5) {
				case 0 :    ch[i] ^= 26; break;
				case 1 :    ch[i] ^= 16; break;
				case 2 :    ch[i] ^= 54; break;
				case 3 :    ch[i] ^= 20; break;
				default :   ch[i] ^= 115; break;
			}
		}
		return new String(ch).intern();
	}	
}
