/*
 * Displays and edits rows of text cells through a Swing JTable backed by a RowTableModel, with
 * TableColumnBase objects kept both by name and by creation index, which is also each Swing
 * column's model index. nbLignes counts data rows; when the table is editable, an empty insertion
 * row can follow them, and most row operations exclude it by checking against nbLignes. Row
 * changes first commit any cell edit, then go through the model, which calls ligneAjoutee for each
 * insertion. A selection listener runs event 33 on champParent when a new data row is selected by
 * the user, and a header listener sorts columns and records the column for the search box. Cell
 * colours and fonts are resolved from cell, then row, then column, then table defaults, and column
 * width, order and visibility go through the PersistenceManager store.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.menu.Menu;
import fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkin;
import fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkinAlt;
import fr.pcsoft.wdjava.framework.ihm.table.MemoryRow;
import fr.pcsoft.wdjava.framework.persistence.PersistenceBase;
import fr.pcsoft.wdjava.framework.persistence.PersistenceManager;
import fr.pcsoft.wdjava.framework.ihm.table.RowTableModel;
import fr.pcsoft.wdjava.framework.ihm.table.TableHeaderRenderer;
import fr.pcsoft.wdjava.framework.ihm.table.TableRow;
import fr.pcsoft.wdjava.framework.ihm.table.TextAreaCellRenderer;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Champ table : une JTable sur un {@link RowTableModel}, dont les colonnes sont des {@link TableColumnBase}.
 * Les lignes de données occupent les indices 0 à nbLignes-1 ; une table en saisie a en plus une ligne
 * d'insertion (vide) à l'indice nbLignes.
 */
public class WDTable extends SelectableListField {

	// Cles des messages d'erreur (bundle des messages)
	private static final String ERR_TABLE_VIDE = "ERR_TABLE_VIDE";
	/**
	 * Message built by verifierIndice with four arguments: the index asked for, the table name,
	 * "1" and the current number of data rows.
	 */
	private static final String ERR_TABLE_INDICE = "ERR_TABLE_INDICE";
	/**
	 * Key of the type name that getNomType returns through WDMSG.getFormattedTitle.
	 */
	private static final String TYPE_TABLE = "TYPE_TABLE";

	/** La table Swing (les deux noms désignent le même composant). */
	JTable jTable;
	/**
	 * Assigned the same object as jTable in the constructor; assigning a new table to only one of
	 * the two fields would make them point to different components.
	 */
	JTable tableSwing;
	/** Le modèle des lignes. */
	RowTableModel modele;
	/**
	 * Outer component of the table; its viewport is also used to compute the first and last
	 * visible rows and to place the search box.
	 */
	JScrollPane scrollPane;
	/** Les colonnes par nom, dans l'ordre de création. */
	Map<String, TableColumnBase> colonnes = new LinkedHashMap<String, TableColumnBase>();
	/**
	 * Indexed by creation index, which ajouterColonne also uses as the Swing model index, so a
	 * model index from convertColumnIndexToModel can be used here directly.
	 */
	private ArrayList<TableColumnBase> listeColonnes = new ArrayList<TableColumnBase>();

	/** Nombre de lignes de données. */
	int nbLignes = 0;
	/** Indice de la dernière ligne de données + 1 (= indice de la ligne d'insertion). */
	int derniereLigne = 0;
	/**
	 * Kept equal to nbLignes by majIndices; ajouterLigneVirtuelle compares the model row count
	 * with it to tell whether an insertion row is still present.
	 */
	private int indiceMaxLigneSelectionnable = 0;
	boolean sortieLigneActive = false;
	/**
	 * Row selected before the current one, as recorded by the selection listener; reset to -1 when
	 * the table is cleared.
	 */
	int indiceLigneAvant = -1;
	/**
	 * While true, the selection listener ignores every event; it is set around clearSelection
	 * calls that come from clearing and sorting rows.
	 */
	boolean ignorerSelection = false;
	/**
	 * Reset to -1 when that row is deleted, when the table is cleared, and after a sort.
	 */
	int ligneCourante = -1;
	boolean selectionUtilisateur = false;
	/** Champ qui reçoit les événements de la table. */
	ElementFenetre champParent = this;
	/** Zone d'affichage d'une colonne multiligne. */
	JTextPane zone = null;

	private int ligneEditee = -1;
	private boolean ligneEnEdition = false;
	/**
	 * One-shot request read by ajouterLigneVirtuelle, which clears it on every call whether or not
	 * a row is added.
	 */
	private boolean ligneVirtuelle = false;
	/**
	 * Raised only while ajouterLigneVide appends the insertion row, so that ligneAjoutee does not
	 * count that row as data.
	 */
	private boolean ajoutLigneVide = false;
	/**
	 * When false, ajusterHauteurLigne does nothing and all rows keep the common row height.
	 */
	private boolean avecColonneMultiligne = false;
	private int tauxAncrageTotal = 0;
	/**
	 * Returned wrapped in a new WDChaine by getFichierParcouru.
	 */
	private String fichierParcouru = "";

	/**
	 * Row colours converted from colour codes; null means the getters fall back to the JTable
	 * foreground or background.
	 */
	private Color couleurLignePaire = null;
	private Color couleurLigneImpaire = null;
	private Color couleurFondLignePaire = null;
	private Color couleurFondLigneImpaire = null;

	/**
	 * Sort direction and model index of the sorted column (-1 before any sort), both updated by
	 * trierColonne.
	 */
	private boolean triAsc = true;
	private int indiceColonneTriee = -1;

	/**
	 * Default header height, returned as is until setCadreTitreColonne replaces it.
	 */
	private int hauteurCadreTitreColonne = 20;
	/**
	 * Header style reapplied to each header renderer by appliquerStyleTitre; the text style is
	 * applied only once policeTitreColonne is no longer null.
	 */
	private Border bordureTitreColonne = null;
	private int couleurFondTitreColonne = -1;
	private Color degradeTitreColonne = null;
	private Font policeTitreColonne = null;
	private Color couleurTitreColonne = null;
	private int cadrageTitreColonne = 1;

	/**
	 * 1 by default, matching the single selection mode set in the constructor; 0 hides the
	 * selection band.
	 */
	private int modeSelection = 1;
	private boolean saisieEnCascade = false;
	private int numColonneAncree = 0;
	private boolean retourLigneParEntree = false;
	private boolean enregistrementSortieLigne = false;

	/**
	 * Created on the first call to afficherZoneDeRecherche and reused afterwards.
	 */
	private JTextField zoneRecherche = null;
	/**
	 * Model index of the column searched when Enter is pressed in the search box; set on each left
	 * click on a header.
	 */
	private int indiceColonneZoneRecherche = -1;

	/**
	 * Created on demand by getMenuContextuel; ajouterColonne adds later columns to it once it
	 * exists.
	 */
	private TableContextMenu menuContextuel = null;
	/**
	 * Registered at most once by activerEcouteurSelection.
	 */
	private ListSelectionListener ecouteurSelection = null;
	/** Dernière ligne sélectionnée vue par l'écouteur de sélection. */
	private int ligneSelectionnee = -1;
	/**
	 * Guard so that the double-click mouse listener is added only once, however many times
	 * setDoubleClic is called.
	 */
	private boolean ecouteurDoubleClic = false;

	public WDTable() {
		super();
		// The model receives this table and calls back into it, for example ligneAjoutee on each
		// inserted row.
		modele = new RowTableModel(this);
		// After normal painting, the area under the last row is filled with striped empty rows.
		jTable = new JTable() {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				peindreLignesVirtuelles(g);
			}
		};
		tableSwing = jTable;
		// Stops setModel and later model structure changes from creating default columns; columns
		// come only from ajouterColonne, with their own header renderers.
		jTable.setAutoCreateColumnsFromModel(false);
		jTable.setModel(modele);
		// Column widths stay as set instead of being squeezed into the viewport, so wide tables
		// scroll horizontally.
		jTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Single selection by default; setModeSelection may switch to multiple intervals.
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Makes the table as tall as the viewport, so paintComponent also covers the empty area
		// where peindreLignesVirtuelles draws.
		jTable.setFillsViewportHeight(true);
		jTable.setIntercellSpacing(new java.awt.Dimension(1, 1));
		// The user can drag columns, so view and model column indices can differ; getColonne
		// converts between them.
		jTable.getTableHeader().setReorderingAllowed(true);
		scrollPane = new JScrollPane(jTable);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		panneau.add(scrollPane);

		// Mouse handling on the table body is delegated to TableMouseHandler.
		jTable.addMouseListener(new TableMouseHandler(this));
		// One header listener handles both clicks and motion, so header hover and pressed states
		// stay in one place.
		EcouteurTitreColonne ecouteurTitre = new EcouteurTitreColonne();
		jTable.getTableHeader().addMouseListener(ecouteurTitre);
		jTable.getTableHeader().addMouseMotionListener(ecouteurTitre);
	}

	/** Sous les lignes, la zone vide de la table montre des lignes vides aux couleurs des lignes paires/impaires. */
	private void peindreLignesVirtuelles(Graphics g) {
		// Kept at least 1 so that y advances on each pass; a height of 0 would never leave the
		// loop.
		int hauteur = Math.max(1, jTable.getRowHeight());
		int nb = jTable.getRowCount();
		int y = 0;
		// Drawing starts right below the last real row, or at the top when the table has no rows.
		if (nb > 0) {
			Rectangle derniere = jTable.getCellRect(nb - 1, 0, true);
			y = derniere.y + derniere.height;
		}
		// Horizontal lines stop at the right edge of the last column, while fills span the whole
		// table width.
		int largeur = jTable.getColumnModel().getTotalColumnWidth();
		// Row numbers continue from the real row count so stripes keep alternating: with 3 rows (0
		// to 2), the first painted band is row 3 and gets the odd background.
		for (int ligne = nb; y < jTable.getHeight(); ligne++, y += hauteur) {
			g.setColor((ligne % 2 == 0) ? getCouleurFondLignePaire() : getCouleurFondLigneImpaire());
			g.fillRect(0, y, jTable.getWidth(), hauteur);
			g.setColor(jTable.getGridColor());
			if (jTable.getShowHorizontalLines()) {
				g.drawLine(0, y + hauteur - 1, largeur - 1, y + hauteur - 1);
			}
			if (jTable.getShowVerticalLines()) {
				// A vertical line is drawn at the right edge of each column, accumulating widths
				// in display order.
				int x = 0;
				for (int c = 0; c < jTable.getColumnCount(); c++) {
					x += jTable.getColumnModel().getColumn(c).getWidth();
					g.drawLine(x - 1, y, x - 1, y + hauteur - 1);
				}
			}
		}
	}

	// ------------------------------------------------------------------ composants

	public JTable getTable() {
		return jTable;
	}

	public RowTableModel getTableModele() {
		return modele;
	}

	public JScrollPane getScroller() {
		return scrollPane;
	}

	public JComponent getCompPrincipal() {
		return jTable;
	}

	public JComponent getCompConteneur() {
		return scrollPane;
	}

	/** Composant sous lequel le menu contextuel s'affiche au clavier. */
	static JComponent getComposantAffichage(WDTable table) {
		return table.scrollPane;
	}

	/** Le menu contextuel système de la table (créé au premier appel, avec toutes les colonnes). */
	static TableContextMenu getMenuContextuel(WDTable table) {
		// Built from all columns known at that moment; columns added later are added to the menu
		// by ajouterColonne.
		if (table.menuContextuel == null) {
			table.menuContextuel = new TableContextMenu(table, false);
			for (TableColumnBase colonne : table.listeColonnes) {
				table.menuContextuel.ajouterColonne(colonne);
			}
		}
		return table.menuContextuel;
	}

	public Menu creerMenuSysteme() {
		return getMenuContextuel(this);
	}

	/** Nom complet : fenêtre.table. */
	public WDChaine getNomComplet() {
		// Without a parent window the bare field name is returned.
		if (getFenetreMere() != null) {
			return new WDChaine(getFenetreMere().getNom().getString() + "." + getNom().getString());
		}
		return getNom();
	}

	public boolean isTable() {
		return true;
	}

	public String getNomType() {
		return WDMSG.getFormattedTitle(TYPE_TABLE);
	}

	// ------------------------------------------------------------------ colonnes

	/**
	 * Ajoute une colonne : crée sa colonne Swing (indice de modèle = indice de création) et son titre.
	 */
	public void ajouterColonne(String nom, TableColumnBase colonne) {
		// The new column's creation index is the current count, so the third column gets 2 as both
		// creation index and Swing model index.
		int indice = listeColonnes.size();
		colonne.setTable(this);
		colonne.setIndiceCreation(indice);
		TableColumn colonneSwing = new TableColumn(indice);
		// The column name serves as both the Swing identifier and the initial header text.
		colonneSwing.setIdentifier(nom);
		colonneSwing.setHeaderValue(nom);
		colonne.tableColumn = colonneSwing;
		// Each column owns its header renderer; applying the current header style here gives
		// columns added after setCadreTitreColonne or setStyleTitreColonne the same look.
		TableHeaderRenderer titre = new TableHeaderRenderer(this, colonne);
		colonne.headerComponent = titre;
		colonneSwing.setHeaderRenderer(titre);
		appliquerStyleTitre(titre);
		// A repeated name replaces the map entry, while listeColonnes keeps both columns.
		colonnes.put(nom, colonne);
		listeColonnes.add(colonne);
		jTable.addColumn(colonneSwing);
		if (menuContextuel != null) {
			menuContextuel.ajouterColonne(colonne);
		}
	}

	private void appliquerStyleTitre(TableHeaderRenderer titre) {
		// The frame style is applied every time, the text style only once a header font has been
		// set.
		titre.applyHeaderStyle(bordureTitreColonne, couleurFondTitreColonne, degradeTitreColonne);
		if (policeTitreColonne != null) {
			titre.setTextStyle(policeTitreColonne, couleurTitreColonne, cadrageTitreColonne);
		}
	}

	/**
	 * Iterates in creation order, not in display order.
	 */
	public Iterator getColonneTable() {
		return listeColonnes.iterator();
	}

	/**
	 * Counts every created column, unlike getColumnCount, which counts the columns in the Swing
	 * column model.
	 */
	public int getNbColonne() {
		return listeColonnes.size();
	}

	public int getColumnCount() {
		return jTable.getColumnCount();
	}

	/**
	 * @param indice indice d'affichage de la colonne, ou indice de création si <code>indiceCreation</code>.
	 */
	public TableColumnBase getColonne(int indice, boolean indiceCreation) {
		// A display index is checked against the Swing column count, then converted: if the column
		// created third was dragged to the front, getColonne(0, false) returns
		// listeColonnes.get(2).
		if (!indiceCreation) {
			if (indice < 0 || indice >= jTable.getColumnCount()) {
				return null;
			}
			indice = jTable.convertColumnIndexToModel(indice);
		}
		// Out-of-range indices of either kind give null instead of an exception.
		if (indice < 0 || indice >= listeColonnes.size()) {
			return null;
		}
		return listeColonnes.get(indice);
	}

	public void setNomColonne(String titre, int indice) {
		// Index taken as a creation index; an unknown index is ignored.
		TableColumnBase colonne = getColonne(indice, true);
		if (colonne != null) {
			colonne.setTitre(titre);
		}
	}

	public void setLargeurColonne(int largeur, int indice) {
		TableColumnBase colonne = getColonne(indice, true);
		if (colonne != null) {
			colonne.setLargeur(largeur);
		}
	}

	public void setAvecColonneMultiligne(boolean avec) {
		avecColonneMultiligne = avec;
	}

	public int getTauxAncrageTotal() {
		return tauxAncrageTotal;
	}

	public void setTauxAngrageTotal(int taux) {
		tauxAncrageTotal = taux;
	}

	// ------------------------------------------------------------------ lignes

	/** Découpe une ligne de texte (cellules séparées par des tabulations) en valeurs de cellules. */
	public String[] construitLigne(String texte) {
		// The array has one entry per column and at least one; extra pieces are dropped and
		// missing ones become "". With 3 columns, "x\ty" gives ["x", "y", ""].
		String[] valeurs = new String[Math.max(1, getNbColonne())];
		// The limit -1 keeps trailing empty pieces, so "a\t\t" yields three values.
		String[] morceaux = texte.split("\t", -1);
		for (int i = 0; i < valeurs.length; i++) {
			valeurs[i] = i < morceaux.length ? morceaux[i] : "";
		}
		return valeurs;
	}

	/** La ligne d'indice 1-n. */
	public TableRow get(int indice) {
		// A new TableRow is built on each call.
		return new TableRow(this, indice);
	}

	public WDEntier getOccurrence() {
		// Counts data rows only, never the insertion row.
		return new WDEntier(nbLignes);
	}

	public int getFirstIndex() {
		return 0;
	}

	public int getRowCount() {
		// JTable row count, which includes the insertion row when there is one.
		return jTable.getRowCount();
	}

	/** Appelé par le modèle à chaque ligne insérée. */
	public void ligneAjoutee() {
		// The insertion row appended by ajouterLigneVide is not counted as data.
		if (!ajoutLigneVide) {
			nbLignes++;
			majIndices();
		}
	}

	private void majIndices() {
		// Both values equal the number of data rows, which is also the index of the insertion row.
		indiceMaxLigneSelectionnable = nbLignes;
		derniereLigne = nbLignes;
	}

	/** Ajoute une ligne d'insertion (vide) en fin de table en saisie : les lignes qui la précèdent sont des données. */
	public void ajouterLigneVide() {
		// Read-only tables never get an insertion row.
		if (!isEditable()) {
			return;
		}
		// The flag is raised only for the duration of the append, so ligneAjoutee skips that
		// single insertion.
		ajoutLigneVide = true;
		modele.appendEmptyRow();
		ajoutLigneVide = false;
		// The count is taken back from the model: every row before the appended one counts as
		// data.
		nbLignes = modele.getRowCount() - 1;
		majIndices();
	}

	public void setLigneVirtuelle(boolean virtuelle) {
		ligneVirtuelle = virtuelle;
	}

	/** Remet la ligne d'insertion quand la table en saisie n'en a plus. */
	public void ajouterLigneVirtuelle() {
		// Re-adds the row only when requested, editable, and the model holds no more rows than
		// data rows: with 4 data rows, 4 model rows lead to an append, 5 do not.
		if (ligneVirtuelle && isEditable() && modele.getRowCount() <= indiceMaxLigneSelectionnable) {
			ajouterLigneVide();
		}
		ligneVirtuelle = false;
	}

	public void celluleModifiee(int ligne, int colonne) {
		// The table and the column, looked up by creation index, are both marked as modified.
		setModifie(true);
		TableColumnBase col = getColonne(colonne, true);
		if (col != null) {
			col.setModifie(true);
		}
	}

	public int getIndiceMaxLigneSelectionnable() {
		return indiceMaxLigneSelectionnable;
	}

	public void setIndiceMaxLigneSelectionnable(int indice) {
		indiceMaxLigneSelectionnable = indice;
	}

	private void supprimerLigne(int ligne) {
		// Commits any edit in progress before row indices shift.
		editerCellule(-1, -1);
		// Counters are updated before the model removes the row, so selection events from the
		// removal are checked against the new count.
		nbLignes--;
		majIndices();
		if (ligne == ligneCourante) {
			ligneCourante = -1;
		}
		// Cleared so that the next selection of any row is seen by the listener as a change.
		ligneSelectionnee = -1;
		modele.deleteRow(ligne);
	}

	private void verifierIndice(int indice) throws WDException {
		// Indices are 1-based and limited to data rows. With 5 rows, index 7 raises
		// ERR_TABLE_INDICE with "7", the name, "1" and "5"; any index on an empty table raises
		// ERR_TABLE_VIDE.
		if (indice < 1 || indice > nbLignes) {
			if (nbLignes == 0) {
				throw new WDException(WDMSG.getMessageWith2Args(ERR_TABLE_VIDE, getNom().getString(), "" + indice));
			}
			throw new WDException(WDMSG.getMessageWith4Args(ERR_TABLE_INDICE, "" + indice, getNom().getString(), "1", "" + nbLignes));
		}
	}

	/**
	 * Always reports success; the text is split into cells by construitLigne.
	 */
	public boolean ajouterElement(String texte) {
		ajouterLigne(construitLigne(texte));
		return true;
	}

	/**
	 * Ajoute une ligne en fin de table (avant la ligne d'insertion) avec une valeur par colonne.
	 * @return le numéro (1-n) de la ligne ajoutée.
	 */
	public int ajouterLigne(String[] cellules) {
		editerCellule(-1, -1);
		// Short input is padded with "" up to the column count; longer input keeps all its cells.
		String[] valeurs = new String[Math.max(cellules.length, getNbColonne())];
		for (int i = 0; i < valeurs.length; i++) {
			valeurs[i] = i < cellules.length && cellules[i] != null ? cellules[i] : "";
		}
		// Inserting at nbLignes puts the row just before the insertion row. The model's call to
		// ligneAjoutee raises nbLignes, so with 3 rows the new row is number 4 and 4 is returned.
		modele.insertValues(nbLignes, valeurs);
		return nbLignes;
	}

	public boolean insererElement(String texte, int indice) {
		// Indices below 1 insert at the top; indices past the last data row append instead.
		if (indice < 1) {
			indice = 1;
		}
		if (indice > nbLignes) {
			return ajouterElement(texte);
		}
		editerCellule(-1, -1);
		modele.insertValues(indice - 1, construitLigne(texte));
		return true;
	}

	public boolean insererElement(String texte) {
		// The new row goes before the selected data row: with row index 2 selected,
		// insererElement(texte, 3) inserts at model index 2. Without a selection, or with the
		// insertion row selected, the text is appended.
		int ligne = jTable.getSelectedRow();
		if (ligne < 0 || ligne >= nbLignes) {
			return ajouterElement(texte);
		}
		return insererElement(texte, ligne + 1);
	}

	public void supprimerTout() {
		editerCellule(-1, -1);
		// Selection is cleared with the listener muted, so emptying the table does not raise a
		// selection event.
		ignorerSelection = true;
		jTable.clearSelection();
		// Removes every row, including the insertion row, so the counters are reset by hand and
		// ajouterLigneVide re-adds the insertion row for editable tables.
		modele.setRowCount(0);
		ignorerSelection = false;
		nbLignes = 0;
		majIndices();
		ligneCourante = -1;
		ligneSelectionnee = -1;
		indiceLigneAvant = -1;
		ajouterLigneVide();
	}

	public void supprimerElementSelectionne() {
		// Only a selected data row is deleted; the insertion row is left in place.
		int ligne = jTable.getSelectedRow();
		if (ligne >= 0 && ligne < nbLignes) {
			supprimerLigne(ligne);
		}
	}

	public void supprimerElementA(int indice) throws WDException {
		verifierIndice(indice);
		supprimerLigne(indice - 1);
	}

	public void modifierElement(String valeur) {
		int ligne = jTable.getSelectedRow();
		if (ligne >= 0 && ligne < nbLignes) {
			modifierLigne(valeur, ligne);
		}
	}

	public void modifierElement(String texte, int indice) throws WDException {
		// Index -1 means the selected row, which is changed only if it is a data row.
		if (indice == -1) {
			modifierElement(texte);
			return;
		}
		verifierIndice(indice);
		modifierLigne(texte, indice - 1);
	}

	private void modifierLigne(String texte, int ligne) {
		editerCellule(-1, -1);
		// The row receives the parsed cells, then views are told that this single row changed.
		modele.getRow(ligne).setValeurs(construitLigne(texte));
		modele.fireTableRowsUpdated(ligne, ligne);
		setModifie(true);
	}

	public int getNbElement() {
		return nbLignes;
	}

	/** Positionne l'affichage pour que la ligne (1-n) soit la première visible. */
	public void getPosition(int indice) throws WDException {
		verifierIndice(indice);
		// The target rectangle is as tall as the viewport, so scrolling brings row indice to the
		// top when enough rows follow it: for row 10, the rectangle starts at row index 9.
		Rectangle cellule = jTable.getCellRect(indice - 1, 0, true);
		jTable.scrollRectToVisible(new Rectangle(cellule.x, cellule.y, cellule.width, scrollPane.getViewport().getHeight()));
	}

	public int getPosition() {
		return getIndicePremierElement();
	}

	public int getElementSelectionne(int n) {
		// n is 1-based among the selected rows in ascending order; -1 is returned if n is out of
		// range or points at the insertion row.
		int[] lignes = jTable.getSelectedRows();
		if (n >= 1 && n <= lignes.length && lignes[n - 1] < nbLignes) {
			return lignes[n - 1] + 1;
		}
		return -1;
	}

	public int getElementSelectionne() {
		return getElementSelectionne(1);
	}

	public int getIndiceLigneSelectionnee() {
		// 0-based, and may be the insertion row or -1.
		return jTable.getSelectedRow();
	}

	public void supprimerSelection() {
		jTable.clearSelection();
	}

	public void supprimerSelection(int[] selection) throws WDException {
		if (selection != null) {
			// Each index is checked before deselection, so an invalid index throws after the
			// earlier ones were already deselected.
			for (int indice : selection) {
				verifierIndice(indice);
				jTable.removeRowSelectionInterval(indice - 1, indice - 1);
			}
		}
	}

	public void ajouterSelection() {
		// Selects all data rows but not the insertion row.
		if (nbLignes > 0) {
			jTable.setRowSelectionInterval(0, nbLignes - 1);
		}
	}

	public void ajouterSelection(int[] selection) throws WDException {
		if (selection != null) {
			for (int indice : selection) {
				verifierIndice(indice);
				jTable.addRowSelectionInterval(indice - 1, indice - 1);
			}
		}
	}

	public int getNbElementSelectionne() {
		// Taken from the JTable, so a selected insertion row is counted.
		return jTable.getSelectedRowCount();
	}

	/** Recherche dans la première colonne (ListeCherche sur une table). */
	public int chercherElement(String recherche, boolean egal, int depart) {
		// A table without columns finds nothing; otherwise only the first created column is
		// searched, whatever the display order.
		if (listeColonnes.isEmpty()) {
			return -1;
		}
		return listeColonnes.get(0).chercherElement(recherche, egal, depart);
	}

	/** Numéro (1-n) de la première ligne visible. */
	protected int getIndicePremierElement() {
		// Row under the top-left corner of the viewport; -1 when there is none, so an empty table
		// returns 1.
		int ligne = jTable.rowAtPoint(scrollPane.getViewport().getViewPosition());
		return Math.max(0, ligne) + 1;
	}

	/** Numéro (1-n) de la dernière ligne visible. */
	protected int getIndiceDernierElement() {
		Point haut = scrollPane.getViewport().getViewPosition();
		// Row under the last visible pixel; below the rows or on the insertion row it falls back
		// to the last data row, which gives 0 on an empty table.
		int ligne = jTable.rowAtPoint(new Point(haut.x, haut.y + scrollPane.getViewport().getHeight() - 1));
		if (ligne < 0 || ligne >= nbLignes) {
			ligne = nbLignes - 1;
		}
		return ligne + 1;
	}

	protected int getNbTotalElement() {
		return nbLignes;
	}

	// ------------------------------------------------------------------ valeur : la ligne sélectionnée

	public WDObjet getValeur() {
		// The value is the 1-based selected data row, or -1.
		return new WDEntier(getElementSelectionne());
	}

	public void setValeur(WDObjet valeur) {
		setValeur(valeur.getInt());
	}

	public void setValeur(int indice) {
		// Marks the change as programmatic so that the selection listener updates its tracking
		// without running event 33.
		setSelectionParProgrammation(true);
		// Outside 1 to nbLignes the selection is cleared instead of raising an error.
		if (indice >= 1 && indice <= nbLignes) {
			jTable.setRowSelectionInterval(indice - 1, indice - 1);
			jTable.scrollRectToVisible(jTable.getCellRect(indice - 1, 0, true));
		} else {
			jTable.clearSelection();
		}
		setSelectionParProgrammation(false);
	}

	// ------------------------------------------------------------------ persistance

	/** Persistance : la valeur de la table, puis ses colonnes (largeur, ordre, visibilité). */
	public void sauverValeur() {
		// The field value is saved first; column data is saved only for a persistent table with a
		// store.
		super.sauverValeur();
		PersistenceBase store = PersistenceManager.getStore();
		if (persistant && store != null) {
			store.saveTable(this, false);
		}
	}

	/** Rend aux colonnes la visibilité, la largeur et la place mémorisées. */
	public boolean restaurerValeur() {
		boolean res = super.restaurerValeur();
		PersistenceBase store = PersistenceManager.getStore();
		// One entry per column, in creation order; entries stay null when the table is not
		// persistent or has no store, and the ordering loop then moves nothing.
		WDEntier[][] infos = new WDEntier[listeColonnes.size()][];
		for (int i = 0; persistant && store != null && i < listeColonnes.size(); i++) {
			infos[i] = store.readColumns(listeColonnes.get(i));
			// In each stored entry, element 4 holds visibility, element 3 width and element 1
			// display place.
			if (infos[i] != null && infos[i][4] != null) {
				listeColonnes.get(i).setVisible(infos[i][4].getBoolean());
			}
			if (infos[i] != null && infos[i][3] != null) {
				listeColonnes.get(i).setLargeur(infos[i][3].getInt());
			}
		}
		// les colonnes reprennent leur place de gauche à droite
		for (int place = 0; place < listeColonnes.size(); place++) {
			for (int i = 0; i < listeColonnes.size(); i++) {
				if (infos[i] != null && infos[i][1] != null && infos[i][1].getInt() == place) {
					jTable.moveColumn(listeColonnes.get(i).getIndiceCourant(), place);
				}
			}
		}
		return res;
	}

	// ------------------------------------------------------------------ édition

	public boolean isEditable() {
		// Only state 0 allows editing; every other state, including 4, which blocks clicks, is
		// read-only.
		return etat == 0;
	}

	/** Lance l'édition d'une cellule ; (-1,-1) termine l'édition en cours. */
	public void editerCellule(int ligne, int colonne) {
		// (-1, -1) commits and closes the current editor; other values are view indices passed to
		// editCellAt.
		if (ligne == -1 && colonne == -1) {
			if (jTable.isEditing()) {
				jTable.getCellEditor().stopCellEditing();
			}
		} else {
			jTable.editCellAt(ligne, colonne);
		}
	}

	public int getLigneEditee() {
		return ligneEditee;
	}

	public void setLigneEditee(int ligne) {
		ligneEditee = ligne;
	}

	public boolean getLigneEnEdition() {
		return ligneEnEdition;
	}

	public void setLigneEnEdition(boolean enEdition) {
		ligneEnEdition = enEdition;
	}

	public void setEtat(int nouvelEtat) {
		super.setEtat(nouvelEtat);
		// Entering the editable state adds the insertion row when the model holds only data rows.
		if (isEditable() && modele.getRowCount() == nbLignes) {
			ajouterLigneVide();
		}
	}

	// ------------------------------------------------------------------ sélection

	public void activerEcouteurSelection() {
		// The listener is added once; later calls do nothing.
		if (ecouteurSelection == null) {
			ecouteurSelection = new EcouteurSelectionTable();
			jTable.getSelectionModel().addListSelectionListener(ecouteurSelection);
		}
	}

	/** Déclenche le traitement de sélection de ligne quand une ligne de données devient la ligne courante. */
	class EcouteurSelectionTable implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Intermediate drag events and changes made with the listener muted are skipped.
			if (e.getValueIsAdjusting() || ignorerSelection) {
				return;
			}
			int ligne = jTable.getSelectedRow();
			// Only a change to another data row counts; selecting the insertion row leaves the
			// recorded row as it was.
			if (ligne >= 0 && ligne < nbLignes && ligne != ligneSelectionnee) {
				indiceLigneAvant = ligneSelectionnee;
				ligneSelectionnee = ligne;
				// Programmatic selection still updates the recorded rows but does not run event 33
				// on champParent.
				if (!estSelectionneParProgrammation()) {
					champParent.appelPCode(33);
				}
			} else if (ligne < 0) {
				// After a deselection, selecting the same row again counts as a change.
				ligneSelectionnee = -1;
			}
		}
	}

	/** 0 : sans sélection ; 2 : multisélection ; autre : monosélection. */
	public void setModeSelection(int mode) {
		modeSelection = mode;
		// Mode 0 disables row selection; mode 2 allows several intervals, any other value only one
		// row.
		jTable.setRowSelectionAllowed(mode != 0);
		jTable.setSelectionMode(mode == 2 ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
	}

	public boolean afficherBandeauSelection() {
		return modeSelection != 0;
	}

	public void setDoubleClic(String nom) {
		// The button is looked up by name; when the name is not found, double clicks no longer run
		// anything.
		WDObjet o = WDAPIJava.trouverNoeud(nom);
		if (o != null) {
			doubleClickButton = (WDBouton) o;
			activerEcouteurDoubleClic();
		} else {
			doubleClickButton = null;
		}
	}

	// Le double clic sur une ligne de données exécute le bouton de double clic
	private void activerEcouteurDoubleClic() {
		// The listener reads doubleClickButton at click time, so later setDoubleClic calls only
		// replace the button.
		if (ecouteurDoubleClic) {
			return;
		}
		ecouteurDoubleClic = true;
		jTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int ligne = jTable.rowAtPoint(e.getPoint());
				// Runs event 18 on the button only for a left double click on a data row, with a
				// button set and the table not in state 4.
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1 && doubleClickButton != null
						&& ligne >= 0 && ligne < nbLignes && etat != 4) {
					doubleClickButton.appelPCode(18);
				}
			}
		});
	}

	// ------------------------------------------------------------------ tri

	public boolean getTriAsc() {
		return triAsc;
	}

	public int getIndiceColonneTriee() {
		return indiceColonneTriee;
	}

	/** Trie les lignes sur la colonne (indice de modèle) ; un second tri sur la même colonne inverse le sens. */
	void trierColonne(int indiceModele) {
		// Commits any edit, then toggles the order: sorting column 2 twice gives ascending then
		// descending, and switching to column 1 starts ascending again.
		editerCellule(-1, -1);
		triAsc = (indiceModele == indiceColonneTriee) ? !triAsc : true;
		indiceColonneTriee = indiceModele;
		// Row indices change during the sort, so the selection is cleared with the listener muted
		// and the tracked rows are reset.
		ignorerSelection = true;
		jTable.clearSelection();
		modele.sortRows(indiceModele);
		modele.fireTableDataChanged();
		ignorerSelection = false;
		ligneCourante = -1;
		ligneSelectionnee = -1;
		// The header is repainted after the sort state has changed.
		jTable.getTableHeader().repaint();
	}

	/** Clics et survol des titres de colonnes : tri, zone de recherche. */
	class EcouteurTitreColonne extends MouseAdapter {
		private TableHeaderRenderer titre(MouseEvent e) {
			// Maps a header point to the renderer of the column under it; outside any column
			// columnAtPoint gives -1, getColonne gives null and so does this helper.
			int vue = jTable.getTableHeader().columnAtPoint(e.getPoint());
			TableColumnBase colonne = getColonne(vue, false);
			return colonne != null ? colonne.headerComponent : null;
		}

		public void mouseClicked(MouseEvent e) {
			// Only the left button is handled, and nothing happens in state 4.
			if (e.getButton() != MouseEvent.BUTTON1 || etat == 4) {
				return;
			}
			int vue = jTable.getTableHeader().columnAtPoint(e.getPoint());
			TableHeaderRenderer titre = titre(e);
			if (titre != null) {
				// The clicked column becomes the search column on any header click; the rows are
				// sorted only when the renderer reports that the click asks for it.
				setIndiceColonneZoneRecherche(jTable.convertColumnIndexToModel(vue));
				if (titre.handleHeaderClick(e, vue)) {
					trierColonne(jTable.convertColumnIndexToModel(vue));
				}
			}
		}

		public void mouseMoved(MouseEvent e) {
			int vue = jTable.getTableHeader().columnAtPoint(e.getPoint());
			TableHeaderRenderer titre = titre(e);
			if (titre != null) {
				titre.handleHeaderMotion(e, vue);
			}
		}

		public void mouseExited(MouseEvent e) {
			for (TableColumnBase colonne : listeColonnes) {
				// Leaving the header clears the pressed state of every column header.
				colonne.headerComponent.clearPressedState();
			}
		}
	}

	// ------------------------------------------------------------------ recherche

	public void setIndiceColonneZoneRecherche(int indice) {
		indiceColonneZoneRecherche = indice;
	}

	/** Affiche une zone de saisie sur le titre de colonne ; Entrée sélectionne la première ligne qui commence par le texte. */
	public void afficherZoneDeRecherche(Rectangle rect) {
		// The search box and its listeners are created once and reused.
		if (zoneRecherche == null) {
			zoneRecherche = new JTextField();
			zoneRecherche.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The column is read when Enter is pressed, so it is the last header clicked.
					TableColumnBase colonne = getColonne(indiceColonneZoneRecherche, true);
					String texte = zoneRecherche.getText();
					// The box is hidden before searching, which also gives focus back to the
					// table.
					masquerZoneDeRecherche();
					if (colonne != null && !texte.equals("")) {
						int ligne = colonne.chercherElement(texte, false, 1);
						// A positive result is a 1-based row; setValeur selects it and scrolls to
						// it without running the selection event.
						if (ligne > 0) {
							setValeur(ligne);
						}
					}
				}
			});
			// Any loss of focus closes the box without searching.
			zoneRecherche.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					masquerZoneDeRecherche();
				}
			});
			// Placed in the palette layer so it is drawn above the table.
			panneau.add(zoneRecherche, JLayeredPane.PALETTE_LAYER);
		}
		zoneRecherche.setText("");
		// Placed over the header, with x offset by the column rectangle inside the scroll pane and
		// a height of at least 18.
		zoneRecherche.setBounds(scrollPane.getX() + rect.x, scrollPane.getY(), rect.width, Math.max(rect.height, 18));
		zoneRecherche.setVisible(true);
		zoneRecherche.requestFocus();
	}

	private void masquerZoneDeRecherche() {
		if (zoneRecherche != null && zoneRecherche.isVisible()) {
			zoneRecherche.setVisible(false);
			jTable.requestFocus();
		}
	}

	// ------------------------------------------------------------------ couleurs et polices

	public void setCouleurLignePaire(int couleur) {
		couleurLignePaire = WDAPIJava.couleurDepuisCode(couleur);
	}

	public void setCouleurLigneImpaire(int couleur) {
		couleurLigneImpaire = WDAPIJava.couleurDepuisCode(couleur);
	}

	public void setCouleurFondLignePaire(int couleur) {
		couleurFondLignePaire = WDAPIJava.couleurDepuisCode(couleur);
	}

	public void setCouleurFondLigneImpaire(int couleur) {
		couleurFondLigneImpaire = WDAPIJava.couleurDepuisCode(couleur);
	}

	public Color getCouleurLignePaire() {
		// Each row colour falls back to the JTable foreground or background when none was set.
		return couleurLignePaire != null ? couleurLignePaire : jTable.getForeground();
	}

	public Color getCouleurLigneImpaire() {
		return couleurLigneImpaire != null ? couleurLigneImpaire : jTable.getForeground();
	}

	public Color getCouleurFondLignePaire() {
		return couleurFondLignePaire != null ? couleurFondLignePaire : jTable.getBackground();
	}

	public Color getCouleurFondLigneImpaire() {
		return couleurFondLigneImpaire != null ? couleurFondLigneImpaire : jTable.getBackground();
	}

	/** Couleur du texte d'une cellule : cellule, puis ligne, puis colonne, puis ligne paire/impaire. */
	public Color getCouleurRGB(TableColumnBase colonne, int ligne) {
		// First non-null wins: cell, then row, then column, then stripe. With nothing set, row 3
		// uses the odd-row colour.
		Color couleur = modele.getCellColor(ligne, colonne.getIndiceCreation());
		// The row is read only for an index inside the model; the cell lookup above is called with
		// any index.
		if (couleur == null && ligne >= 0 && ligne < modele.getRowCount()) {
			couleur = modele.getRow(ligne).getCouleur();
		}
		if (couleur == null) {
			couleur = colonne.getCouleurRGB();
		}
		if (couleur == null) {
			couleur = (ligne % 2 == 0) ? getCouleurLignePaire() : getCouleurLigneImpaire();
		}
		return couleur;
	}

	/** Couleur de fond d'une cellule : cellule, puis ligne, puis colonne, puis ligne paire/impaire. */
	public Color getCouleurFondRGB(TableColumnBase colonne, int ligne) {
		Color couleur = modele.getCellBackground(ligne, colonne.getIndiceCreation());
		if (couleur == null && ligne >= 0 && ligne < modele.getRowCount()) {
			couleur = modele.getRow(ligne).getCouleurFond();
		}
		if (couleur == null) {
			couleur = colonne.getCouleurFondRGB();
		}
		if (couleur == null) {
			couleur = (ligne % 2 == 0) ? getCouleurFondLignePaire() : getCouleurFondLigneImpaire();
		}
		return couleur;
	}

	/** Police d'une cellule : cellule, puis ligne, puis colonne ; null pour la police de la table. */
	public Font getPoliceCellule(TableColumnBase colonne, int ligne) {
		// Unlike colours there is no stripe fallback, so null is returned when nothing is set.
		Font police = modele.getCellFont(ligne, colonne.getIndiceCreation());
		if (police == null && ligne >= 0 && ligne < modele.getRowCount()) {
			police = modele.getRow(ligne).getPolice();
		}
		if (police == null) {
			police = colonne.getPoliceColonne();
		}
		return police;
	}

	// ------------------------------------------------------------------ apparence

	public void setHauteurLigne(int hauteur) {
		// Heights below 1 are raised to 1.
		jTable.setRowHeight(Math.max(1, hauteur));
	}

	/** Adapte la hauteur de la ligne au contenu de ses colonnes multilignes. */
	public void ajusterHauteurLigne(int ligne) {
		if (!avecColonneMultiligne || ligne < 0 || ligne >= jTable.getRowCount()) {
			return;
		}
		// Starts from the table's common row height, so rows are never made shorter than it.
		int hauteur = jTable.getRowHeight();
		// Each multiline renderer is filled with the cell value and sized to the column width with
		// an unbounded height, so its preferred height reflects the wrapped text; the largest
		// height wins.
		for (int vue = 0; vue < jTable.getColumnCount(); vue++) {
			TableCellRenderer rendu = jTable.getColumnModel().getColumn(vue).getCellRenderer();
			if (rendu instanceof TextAreaCellRenderer) {
				TextAreaCellRenderer renduMultiligne = (TextAreaCellRenderer) rendu;
				int modeleColonne = jTable.convertColumnIndexToModel(vue);
				renduMultiligne.prepareRendering(jTable, modele.getValueAt(ligne, modeleColonne), false, false, ligne, modeleColonne);
				renduMultiligne.getTextPane().setSize(jTable.getColumnModel().getColumn(vue).getWidth(), Short.MAX_VALUE);
				hauteur = Math.max(hauteur, (int) renduMultiligne.getPreferredHeight());
			}
		}
		// Set only on change, since JTable.setRowHeight(row, height) revalidates and repaints the
		// table.
		if (jTable.getRowHeight(ligne) != hauteur) {
			jTable.setRowHeight(ligne, hauteur);
		}
	}

	/** 0 : automatique ; 1 : toujours ; 2 : jamais. */
	public void setAscenseurHorizontal(int ascenseur) {
		// Any value other than 1 or 2 gives the automatic policy.
		scrollPane.setHorizontalScrollBarPolicy(ascenseur == 1 ? JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS
				: (ascenseur == 2 ? JScrollPane.HORIZONTAL_SCROLLBAR_NEVER : JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
	}

	/** 0 : automatique ; 1 : toujours ; 2 : jamais. */
	public void setAscenseurVertical(int ascenseur) {
		scrollPane.setVerticalScrollBarPolicy(ascenseur == 1 ? JScrollPane.VERTICAL_SCROLLBAR_ALWAYS
				: (ascenseur == 2 ? JScrollPane.VERTICAL_SCROLLBAR_NEVER : JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED));
	}

	/**
	 * Style des ascenseurs ; un dernier paramètre non nul affiche la bulle (première/dernière ligne) sur l'ascenseur vertical.
	 */
	protected void setStyleAscenseur(int style, int couleur1, int couleur2, int couleur3, int couleur4, int longueurFleche, int largeurFleche, int bulle) {
		if (bulle != 0) {
			activerBulleAscenseurVerticale();
		}
		// The second colour also becomes the scroll pane background.
		Color c1 = WDAPIJava.couleurDepuisCode(couleur1);
		Color c2 = WDAPIJava.couleurDepuisCode(couleur2);
		Color c3 = WDAPIJava.couleurDepuisCode(couleur3);
		Color c4 = WDAPIJava.couleurDepuisCode(couleur4);
		scrollPane.setOpaque(true);
		scrollPane.setBackground(c2);
		// The alternative skin is used only when the current project uses the system look and
		// feel; without a context or project the standard skin applies. Each scroll bar gets its
		// own UI instance.
		boolean alt = WDAppelContexte.getContexte() != null && WDAppelContexte.getContexte().getProjetEnCours() != null
				&& WDAppelContexte.getContexte().getProjetEnCours().getLAF() == WDProjet.LAF_SYSTEME;
		if (alt) {
			scrollPane.getVerticalScrollBar().setUI(new ScrollBarSkinAlt(style, c1, c2, c3, c4, longueurFleche, largeurFleche));
			scrollPane.getHorizontalScrollBar().setUI(new ScrollBarSkinAlt(style, c1, c2, c3, c4, longueurFleche, largeurFleche));
		} else {
			scrollPane.getVerticalScrollBar().setUI(new ScrollBarSkin(style, c1, c2, c3, c4, longueurFleche, largeurFleche));
			scrollPane.getHorizontalScrollBar().setUI(new ScrollBarSkin(style, c1, c2, c3, c4, longueurFleche, largeurFleche));
		}
	}

	public void setStyleSeparateurVerticaux(boolean visible, int couleur) {
		// The grid colour is shared by both separator kinds, so the last separator style call sets
		// it for both.
		jTable.setShowVerticalLines(visible);
		jTable.setGridColor(WDAPIJava.couleurDepuisCode(couleur));
	}

	public void setStyleSeparateurHorizontaux(boolean visible, int couleur) {
		jTable.setShowHorizontalLines(visible);
		jTable.setGridColor(WDAPIJava.couleurDepuisCode(couleur));
	}

	/**
	 * Cadre des titres de colonnes : hauteur, style, couleur de fond, couleur du trait, puis dégradé du fond.
	 */
	public void setCadreTitreColonne(int hauteur, int style, int couleurFond, int couleurCadre, int largeurCadre, int rayonX, int rayonY, boolean degrade) {
		hauteurCadreTitreColonne = hauteur;
		couleurFondTitreColonne = couleurFond;
		// The header border is a one-pixel line at the bottom and right in the frame colour.
		bordureTitreColonne = BorderFactory.createMatteBorder(0, 0, 1, 1, WDAPIJava.couleurDepuisCode(couleurCadre));
		// With a gradient, its colour is the header background colour; otherwise null.
		degradeTitreColonne = degrade ? WDAPIJava.couleurDepuisCode(couleurFond) : null;
		// Existing headers are restyled at once; later columns get the style from ajouterColonne.
		for (TableColumnBase colonne : listeColonnes) {
			appliquerStyleTitre(colonne.headerComponent);
		}
		jTable.getTableHeader().revalidate();
	}

	public int getHauteurCadreTitreColonne() {
		return hauteurCadreTitreColonne;
	}

	public void setStyleTitreColonne(int couleur, String nomPolice, double taillePolice, boolean gras, boolean italique, int cadrage) {
		// Font and text colour are stored, then reapplied to every existing header.
		couleurTitreColonne = WDAPIJava.couleurDepuisCode(couleur);
		policeTitreColonne = WDAPIJava.creerPoliceTaille(nomPolice, taillePolice, gras, italique);
		cadrageTitreColonne = cadrage;
		for (TableColumnBase colonne : listeColonnes) {
			appliquerStyleTitre(colonne.headerComponent);
		}
	}

	public void setSaisieEnCascade(boolean cascade) {
		saisieEnCascade = cascade;
	}

	public void setNumColonneAncree(int numero) {
		numColonneAncree = numero;
	}

	public void setRetourLigneParEntree(boolean retour) {
		retourLigneParEntree = retour;
	}

	public void setEnregistrementSortieLigne(boolean enregistrement) {
		enregistrementSortieLigne = enregistrement;
	}

	// ------------------------------------------------------------------ fichier parcouru

	public void setFichierParcouru(String fichier) {
		fichierParcouru = fichier;
	}

	public WDChaine getFichierParcouru() {
		// A new WDChaine is built on each call.
		return new WDChaine(fichierParcouru);
	}
}
