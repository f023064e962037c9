/*
 * Shows a list of ElementCombo items (displayed text plus stored value) in a JList wrapped in a
 * JScrollPane, with 1-based numbering for every public index. Inserts, deletions, sorting and
 * programmatic selection are bracketed by setSelectionParProgrammation(true/false) so that the
 * selection listener does not call appelPCode for them. When returnValueProgramming or hasLink is
 * set, getValeur and setValeur work on the stored value; otherwise they work on the row number.
 * Scroll positions are turned into row numbers by dividing pixel offsets by hauteurLigne.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.combo.ComparateurElement;
import fr.pcsoft.wdjava.framework.ihm.combo.ElementCombo;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Champ liste : une JList dans un JScrollPane, dont les éléments sont des {@link ElementCombo} (texte affiché et
 * valeur mémorisée).<br>
 * Les opérations d'ajout, d'insertion et de suppression travaillent sur les éléments présents dans la liste.
 */
public class WDListe extends SelectableListField {
	/** Clé du message d'erreur : indice d'élément invalide (indice, nom du champ, nombre d'éléments). **/
	private static final String ERR_INDICE_LISTE = "ERR_INDICE_LISTE"; //$NON-NLS-1$

	/**
	 * Row height in pixels, used both as the JList fixed cell height and to turn scroll offsets
	 * into row numbers.
	 */
	private static final int DEFAULT_LINE_HEIGHT = 15;

	JList list;

	DefaultListModel model;

	JScrollPane scroller;

	/**
	 * Must stay equal to the list's fixed cell height, or getIndicePremierElement and
	 * getIndiceDernierElement count the wrong rows.
	 */
	int hauteurLigne;

	boolean multiSelection;

	/** Mémorisation de la valeur (persistance). **/
	boolean memorisation;

	/**
	 * Only ajouterElement honours this flag; insererElement always puts the item at the position
	 * it is given.
	 */
	private boolean triee;

	protected ListSelectionListener selectionListener;

	public WDListe() {
		super();
		this.hauteurLigne = DEFAULT_LINE_HEIGHT;
		this.multiSelection = false;
		this.memorisation = false;
		this.triee = false;
		model = new DefaultListModel();
		list = new JList(model);
		list.setFixedCellHeight(hauteurLigne);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Built after the list because creerScroller wraps it; a subclass can override
		// creerScroller to supply another scroller.
		scroller = creerScroller();
		panneau.add(scroller);
	}

	/**
	 * @return Le JScrollPane qui contient la liste.
	 */
	protected JScrollPane creerScroller() {
		return new JScrollPane(list);
	}

	public JScrollPane getScroller() {
		return scroller;
	}

	public JComponent getCompPrincipal() {
		return list;
	}

	public JComponent getCompConteneur() {
		return scroller;
	}

	public boolean isListe() {
		return true;
	}

	public void activerEcouteurSelection() {
		if (selectionListener == null) {
			selectionListener = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Registered at most once, thanks to the null check. It skips intermediate
					// (adjusting) events and any change made while the programmatic flag is set.
					if (!e.getValueIsAdjusting() && !estSelectionneParProgrammation()) {
						appelPCode(33);
					}
				}
			};
			list.addListSelectionListener(selectionListener);
		}
	}


	public void ajouterElementInitial(String chaine) {
		ajouterElement(chaine);
	}

	/**
	 * Trie la liste sur le texte affiché ; les éléments ajoutés ensuite sont insérés à leur place.
	 */
	public void setTriee(boolean triee) {
		this.triee = triee;
		// With fewer than two items there is nothing to sort. After sorting, items are renumbered
		// 0..n-1 in their new order and re-added under the programmatic flag, so clearing the
		// model raises no selection event.
		if (triee && model.size() > 1) {
			Object[] elements = model.toArray();
			Arrays.sort(elements, new ComparateurElement());
			setSelectionParProgrammation(true);
			model.clear();
			for (int i = 0; i < elements.length; i++) {
				((ElementCombo) elements[i]).setIndice(i);
				model.addElement(elements[i]);
			}
			setSelectionParProgrammation(false);
		}
	}

	public boolean ajouterElement(String chaine) {
		String[] valeurs = valeurGLien(chaine);
		int position = model.size();
		if (triee) {
			// Inserts before the first item whose text is equal or greater, ignoring case.
			// Example: adding "b" to [a, B, c] compares "b" with "a" (greater), then with "B"
			// (equal), so it goes at index 1.
			for (int i = 0; i < model.size(); i++) {
				if (valeurs[1].compareToIgnoreCase(model.get(i).toString()) <= 0) {
					position = i;
					break;
				}
			}
		}
		model.add(position, new ElementCombo(this, valeurs[1], valeurs[0], position));
		return true;
	}

	public boolean insererElement(String chaine, int position) {
		// Positions are 1-based. Example: with 3 items, position 10 becomes 4, which is model
		// index 3 (appended); position 0 or below becomes 1, the top.
		if (position > model.size()) {
			position = model.size() + 1;
		} else if (position <= 0) {
			position = 1;
		}
		String[] valeurs = valeurGLien(chaine);
		model.add(position - 1, new ElementCombo(this, valeurs[1], valeurs[0], position - 1));
		return true;
	}

	public boolean insererElement(String chaine) {
		int selection = list.getSelectedIndex();
		// Inserts at the selected row, pushing it down: if model index 2 is selected, the position
		// is 3, which is model index 2. With no selection the item is appended.
		return insererElement(chaine, selection == -1 ? model.size() + 1 : selection + 1);
	}

	public void supprimerTout() {
		setSelectionParProgrammation(true);
		model.clear();
		setSelectionParProgrammation(false);
	}

	/**
	 * Supprime l'élément sélectionné et vide la sélection.
	 */
	public void supprimerElementSelectionne() {
		int selection = list.getSelectedIndex();
		if (selection != -1) {
			setSelectionParProgrammation(true);
			model.remove(selection);
			list.clearSelection();
			setSelectionParProgrammation(false);
		}
	}

	/**
	 * Modifie l'élément sélectionné.
	 */
	public void modifierElement(String chaine) {
		int selection = list.getSelectedIndex();
		if (selection != -1) {
			modifierElement(chaine, selection + 1);
		}
	}

	public void supprimerElementA(int position) throws WDException {
		verifierIndice(position);
		setSelectionParProgrammation(true);
		model.remove(position - 1);
		setSelectionParProgrammation(false);
	}

	/**
	 * @return Le numéro du premier élément visible (à partir de 1).
	 */
	protected int getIndicePremierElement() {
		// Example: scroll value 37 with rows of 15 gives 2.47, rounded to 2, so row 3 is the first
		// visible.
		return (int) Math.round(scroller.getVerticalScrollBar().getValue() / (double) hauteurLigne) + 1;
	}

	/**
	 * @return Le numéro du dernier élément visible.
	 */
	protected int getIndiceDernierElement() {
		int nbVisibles = scroller.getViewport().getHeight() / hauteurLigne;
		// Example: a 100-pixel viewport holds 6 whole rows, so if the first visible row is 3, the
		// last is 8, capped at the item count. At least one row counts as visible.
		return Math.min(getNbTotalElement(), getIndicePremierElement() + Math.max(nbVisibles, 1) - 1);
	}

	protected int getNbTotalElement() {
		return getNbElement();
	}

	/** 2 : multisélection ; autre : monosélection. */
	public void setModeSelection(int mode) {
		multiSelection = mode == 2;
		list.setSelectionMode(multiSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
	}

	/** L'élément d'indice 1-n. */
	public WDObjet get(int indice) {
		verifierIndice(indice);
		return (ElementCombo) model.get(indice - 1);
	}

	/** Valeur : la valeur mémorisée (gLien) ou le numéro (1-n) du premier élément sélectionné, -1 sans sélection. */
	public WDObjet getValeur() {
		int selection = list.getSelectedIndex();
		// Returns the item's stored value, or its displayed text when it has none. Otherwise the
		// row number is returned, or -1 when nothing is selected.
		if (selection != -1 && (returnValueProgramming || hasLink)) {
			return ((ElementCombo) model.get(selection)).getValeur();
		}
		return new WDEntier(selection == -1 ? -1 : selection + 1);
	}

	/** Sélectionne l'élément de cette valeur mémorisée (gLien), ou de ce numéro. */
	public void setValeur(WDObjet valeur) {
		int indice = valeur.getInt();
		if (returnValueProgramming || hasLink) {
			indice = -1;
			// Scanning backwards lets the lowest matching index win. With no match the index stays
			// -1, so setValeur(int) clears the selection.
			for (int i = model.size() - 1; i >= 0; i--) {
				if (((ElementCombo) model.get(i)).getString().equals(valeur.getString())) {
					indice = i + 1;
				}
			}
		}
		setValeur(indice);
	}

	public void setValeur(int indice) {
		setSelectionParProgrammation(true);
		// Any number outside 1..size, including -1, clears the selection instead of failing.
		if (indice >= 1 && indice <= model.size()) {
			list.setSelectedIndex(indice - 1);
			list.ensureIndexIsVisible(indice - 1);
		} else {
			list.clearSelection();
		}
		setSelectionParProgrammation(false);
	}

	private void verifierIndice(int position) throws WDException {
		if (position < 1 || position > model.size()) {
			// The message gets the rejected number, the field name and the current item count.
			throw new WDException(WDMSG.getMessageWith3Args(ERR_INDICE_LISTE, "" + position, getNom().getString(), //$NON-NLS-1$
					"" + model.size())); //$NON-NLS-1$
		}
	}

	public void modifierElement(String chaine, int position) throws WDException {
		verifierIndice(position);
		String[] valeurs = valeurGLien(chaine);
		// Edits the item in place; the model fires no change event, so the list is repainted by
		// hand.
		ElementCombo element = (ElementCombo) model.get(position - 1);
		element.setValeur(valeurs[1]);
		element.setValeurMemorisee(valeurs[0]);
		list.repaint();
	}

	public int getNbElement() {
		return model.size();
	}

	/** Affiche l'élément (1-n) en haut de la liste. */
	public void getPosition(int position) throws WDException {
		verifierIndice(position);
		Rectangle cellule = list.getCellBounds(position - 1, position - 1);
		// The rectangle is as tall as the viewport, so scrolling it into view puts the cell at the
		// top, except near the end of the list.
		list.scrollRectToVisible(new Rectangle(cellule.x, cellule.y, cellule.width, scroller.getViewport().getHeight()));
	}

	public int getPosition() {
		return getIndicePremierElement();
	}

	public int getElementSelectionne(int n) {
		int[] selection = list.getSelectedIndices();
		// JList returns selected indices in ascending order. Example: rows 2 and 5 selected, n=2
		// gives 5, and n=3 gives -1.
		return (n >= 1 && n <= selection.length) ? selection[n - 1] + 1 : -1;
	}

	public int getElementSelectionne() {
		return getElementSelectionne(1);
	}

	public int getNbElementSelectionne() {
		return list.getSelectedIndices().length;
	}

	public void supprimerSelection() {
		list.clearSelection();
	}

	public void supprimerSelection(int[] selection) throws WDException {
		// A null array does nothing. An invalid number throws after the earlier entries have
		// already been deselected.
		for (int i = 0; selection != null && i < selection.length; i++) {
			verifierIndice(selection[i]);
			list.removeSelectionInterval(selection[i] - 1, selection[i] - 1);
		}
	}

	/** Sélectionne tous les éléments d'une liste multisélection. */
	public void ajouterSelection() {
		if (multiSelection && model.size() > 0) {
			list.setSelectionInterval(0, model.size() - 1);
		}
	}

	public void ajouterSelection(int[] selection) throws WDException {
		for (int i = 0; selection != null && i < selection.length; i++) {
			verifierIndice(selection[i]);
			// In single-selection mode each entry replaces the previous selection, so only the
			// last one stays selected.
			if (multiSelection) {
				list.addSelectionInterval(selection[i] - 1, selection[i] - 1);
			} else {
				list.setSelectedIndex(selection[i] - 1);
			}
		}
	}

	/** Numéro (1-n) du premier élément affiché depuis <code>depart</code> égal à (ou commençant par) la chaîne, sans tenir compte de la casse ; -1 sinon. */
	public int chercherElement(String chaine, boolean egal, int depart) {
		// A start of 1 or below searches from the first item.
		for (int i = Math.max(depart, 1) - 1; i < model.size(); i++) {
			String texte = model.get(i).toString();
			if (egal ? texte.equalsIgnoreCase(chaine) : texte.toLowerCase().startsWith(chaine.toLowerCase())) {
				return i + 1;
			}
		}
		return -1;
	}

	public int getInfoXY(int x, int y, boolean ecran) {
		Point point = new Point(x, y);
		if (ecran) {
			SwingUtilities.convertPointFromScreen(point, list);
		}
		int indice = list.locationToIndex(point);
		// locationToIndex returns the nearest row even for a point below the last row, so the cell
		// bounds check is what yields -1 for empty space.
		return (indice != -1 && list.getCellBounds(indice, indice).contains(point)) ? indice + 1 : -1;
	}
}
