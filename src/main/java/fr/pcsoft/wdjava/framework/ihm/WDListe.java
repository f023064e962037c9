package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.combo.ComparateurElement;
import fr.pcsoft.wdjava.framework.ihm.combo.ElementCombo;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Champ liste : une JList dans un JScrollPane, dont les éléments sont des {@link ElementCombo} (texte affiché et
 * valeur mémorisée).<br>
 * Les opérations d'ajout, d'insertion et de suppression travaillent sur les éléments présents dans la liste.
 */
public abstract class WDListe extends SelectableListField {
	/** Clé du message d'erreur : indice d'élément invalide (indice, nom du champ, nombre d'éléments). **/
	private static final String ERR_INDICE_LISTE = "ERR_INDICE_LISTE"; //$NON-NLS-1$

	private static final int DEFAULT_LINE_HEIGHT = 15;

	JList list;

	DefaultListModel model;

	JScrollPane scroller;

	int hauteurLigne;

	boolean multiSelection;

	/** Mémorisation de la valeur (persistance). **/
	boolean memorisation;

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
					if (!e.getValueIsAdjusting() && !estSelectionneParProgrammation()) {
						appelPCode(33);
					}
				}
			};
			list.addListSelectionListener(selectionListener);
		}
	}

	/**
	 * Numéro de l'élément (à partir de 1) qui se trouve au point x,y, -1 s'il n'y en a pas.
	 * 
	 * @param ecran Vrai si x,y sont des coordonnées écran, faux si elles sont relatives à la liste
	 */
	public abstract int getInfoXY(int x, int y, boolean ecran);

	public void ajouterElementInitial(String chaine) {
		ajouterElement(chaine);
	}

	/**
	 * Trie la liste sur le texte affiché ; les éléments ajoutés ensuite sont insérés à leur place.
	 */
	public void setTriee(boolean triee) {
		this.triee = triee;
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
			String[] valeurs = valeurGLien(chaine);
			ElementCombo element = (ElementCombo) model.get(selection);
			element.setValeur(valeurs[1]);
			element.setValeurMemorisee(valeurs[0]);
			list.repaint();
		}
	}

	public void supprimerElementA(int position) throws WDException {
		if (position < 1 || position > model.size()) {
			throw new WDException(WDMSG.getMessageWith3Args(ERR_INDICE_LISTE, "" + position, getNom().getString(), //$NON-NLS-1$
					"" + model.size())); //$NON-NLS-1$
		}
		setSelectionParProgrammation(true);
		model.remove(position - 1);
		setSelectionParProgrammation(false);
	}

	/**
	 * @return Le numéro du premier élément visible (à partir de 1).
	 */
	protected int getIndicePremierElement() {
		return (int) Math.round(scroller.getVerticalScrollBar().getValue() / (double) hauteurLigne) + 1;
	}

	/**
	 * @return Le numéro du dernier élément visible.
	 */
	protected int getIndiceDernierElement() {
		int nbVisibles = scroller.getViewport().getHeight() / hauteurLigne;
		return Math.min(getNbTotalElement(), getIndicePremierElement() + Math.max(nbVisibles, 1) - 1);
	}

	protected int getNbTotalElement() {
		return getNbElement();
	}
}
