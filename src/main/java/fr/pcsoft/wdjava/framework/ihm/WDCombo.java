package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIListe;
import fr.pcsoft.wdjava.ext.ui.IWDCombo;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.combo.ComparateurElement;
import fr.pcsoft.wdjava.framework.ihm.combo.ElementCombo;
import fr.pcsoft.wdjava.framework.ihm.combo.RenduElement;
import fr.pcsoft.wdjava.framework.ihm.bulle.ToolTipHelper;
import fr.pcsoft.wdjava.framework.ihm.style.UIStyleBouton;
import fr.pcsoft.wdjava.framework.ihm.format.InputFormatter;
import fr.pcsoft.wdjava.framework.ihm.format.MaskedFormatter;
import fr.pcsoft.wdjava.framework.ihm.menu.ContextMenu;
import fr.pcsoft.wdjava.framework.ihm.menu.Menu;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

public class WDCombo extends SelectableListField implements IWDCombo {

	static private String[] libelles = { xorToString(toCharsXored(":\u00104QQ1\u0006/M] \u0007*KU:\u000c2")),
			xorToString(toCharsXored(":\u00104QL>\u0000*KG)\u000b\"K")), xorToString(toCharsXored(":\u00104QY<\u0001#]G:\u000e#C]1\u0016")),
			xorToString(toCharsXored("rH")), xorToString(toCharsXored("\u001c-\u0008zj\u0010.FT")),
			xorToString(toCharsXored("\u001e,\u0008{t\u001a0")), xorToString(toCharsXored("+\u001b6KG<\r+LW")),
			xorToString(toCharsXored("")) };

	JComboBox comboBox;

	JScrollPane scroller;

	WDObjet valeurInitiale;

	private StringBuffer contenuInitial;

	private boolean triee;

	int hauteurLigne;

	protected boolean nullSiVide;

	JTextComponent textComponent;

	protected ItemListener selectionListener;

	protected DocumentListener documentListener;

	boolean modifParProgrammation;

	private boolean editionEnCours;

	private boolean valeurInitialeVide;

	private int tailleSaisie;

	protected boolean defilementHorizontal;

	private DocumentFilter documentFilter;

	boolean affichageActif;

	boolean saisieEnCours;

	boolean saisieAssistee;

	protected boolean saisieObligatoire;

	protected InputFormatter gestionnaireMasque;

	protected WDObjet masqueSaisie;

	UIStyleBouton uiBouton;

	private static final int DEFAULT_LINE_HEIGHT = 15;

	/**
	 * Complète le texte saisi avec le premier élément qui commence par ce texte.
	 */
	boolean completer() {
		boolean findOccurrence = false;
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			ElementCombo element = (ElementCombo) comboBox.getItemAt(i);
			if (element.getValeurAffichee().getString().toLowerCase().startsWith(textComponent.getText().toLowerCase())) {
				int length = textComponent.getText().length();
				if (comboBox.getSelectedIndex() != i) {
					comboBox.setSelectedIndex(i);
				}
				textComponent.setText(element.getValeurAffichee().getString());
				textComponent.select(length, textComponent.getText().length());
				findOccurrence = true;
				break;
			}
		}
		return findOccurrence;
	}

	public void activerEcouteurSelection() {
		if (this.selectionListener == null) {
			this.selectionListener = new EcouteurSelectionCombo(this);
			comboBox.addItemListener(this.selectionListener);
		}
	}

	public WDCombo() {
		super();
		this.valeurInitiale = new WDChaine("");
		this.contenuInitial = new StringBuffer("");
		this.triee = false;
		this.hauteurLigne = DEFAULT_LINE_HEIGHT;
		this.nullSiVide = false;
		this.modifParProgrammation = false;
		this.editionEnCours = false;
		this.valeurInitialeVide = false;
		this.tailleSaisie = 0;
		this.defilementHorizontal = true;
		this.affichageActif = true;
		this.saisieEnCours = false;
		this.saisieAssistee = true;
		this.saisieObligatoire = false;
		this.gestionnaireMasque = new MaskedFormatter();
		this.masqueSaisie = new WDChaine("");
		this.uiBouton = null;
		// init champ de saisie
		comboBox = new ComboInterne(this, new DefaultComboBoxModel());
		panneau.setOpaque(false);
		getCompLibelle().setVerticalAlignment(SwingConstants.CENTER);
		panneau.add(comboBox);
		RenduElement rendu = new RenduElement(this);
		comboBox.setRenderer(rendu);
		comboBox.getEditor().getEditorComponent().addFocusListener(new EcouteurFocusCombo(this));
		textComponent = (javax.swing.text.JTextComponent) comboBox
				.getEditor().getEditorComponent();
		textComponent.setBorder(BorderFactory.createEmptyBorder());
		textComponent.addMouseListener(new EcouteurSourisCombo(this));
		documentFilter = new FiltreDocumentCombo(this);
		AbstractDocument doc = (AbstractDocument) textComponent.getDocument();
		doc.setDocumentFilter(documentFilter);
		textComponent.setDocument(doc);
		undoManager = new javax.swing.undo.UndoManager();
		textComponent.getDocument().addUndoableEditListener(new EcouteurAnnulationCombo(this));
		ActionCombo action = new ActionCombo(this,
				libelles[5]);
		textComponent.getActionMap()
				.put(libelles[5], action);
		textComponent.getInputMap().put(
				KeyStroke.getKeyStroke(libelles[4]),
						libelles[5]);
	}

	/**
	 * @return Retourne le Scroller de la JComboBox.
	 */
	public JScrollPane getScroller() {
		return this.scroller;
	}

	public void setValeur(int i) {
		setSelectionParProgrammation(true);
		if (comboBox.isEditable()) {
			modifParProgrammation = true;
			comboBox.setSelectedItem(String.valueOf(i));
			modifParProgrammation = false;
		} else {
			int j = (i - 1);
			if (j >= 0 && j < comboBox.getItemCount()) {
				comboBox.setSelectedIndex(j);
			} else {
				comboBox.setSelectedIndex(-1);
			}
		}
		setSelectionParProgrammation(false);
	}

	public void setValeur(WDObjet wdobjet) {
		setSelectionParProgrammation(true);
		if (comboBox.isEditable()) {
			modifParProgrammation = true;
			comboBox.setSelectedItem(wdobjet.getString());
			modifParProgrammation = false;
		} else if (returnValueProgramming || hasLink) {
			setValeur(chercherElement(wdobjet.getString(), true, 1));
		} else {
				int j = (wdobjet.getInt() - 1);
			if (j >= 0 && j < comboBox.getItemCount()) {
					comboBox.setSelectedIndex(j);
			} else
				comboBox.setSelectedIndex(-1);
		}
		setSelectionParProgrammation(false);
	}

	public WDObjet getValeur() {
		if (comboBox.isEditable()) {
			if (nullSiVide && textComponent.getText().compareTo("") == 0) {
				return null;
			}
			return new WDChaine(textComponent.getText());
		} else if (nullSiVide && comboBox.getSelectedIndex() == -1) {
			return null;
		} else if (comboBox.getSelectedIndex() != -1) {
			if (returnValueProgramming) {
				return ((ElementCombo) comboBox.getItemAt(comboBox
						.getSelectedIndex())).getValeur();
			} else {
				return new WDEntier(comboBox.getSelectedIndex() + 1);
			}
		} else {
			return new WDEntier(-1);
		}
	}

	/**
	 * @return Retourne comboBox.
	 */
	public JComboBox getCombo() {
		return this.comboBox;
	}

	/**
	 * @param modifParProgrammation
	 *            Le modifParProgrammation à définir.
	 */
	public void setModifParProgrammation(boolean modifParProgrammation) {
		this.modifParProgrammation = modifParProgrammation;
	}

	public void setSelectionParProgrammation(boolean nouvelEtat) {
		this.selectedByProgram = nouvelEtat;
	}

	public boolean isCombo() {
		return true;
	}

	public JComponent getCompConteneur() {
		return comboBox;
	}

	public JComponent getCompPrincipal() {
		return comboBox;
	}

	public WDObjet getValeurInitiale() {
		if (nullSiVide
				&& (this.valeurInitiale == null || valeurInitiale.getString().compareTo("") == 0)) {
			return null;
		}
		if (this.valeurInitiale == null) {
			return new WDChaine("");
		}
		return this.valeurInitiale;
	}

	protected void setValeurInitiale(int i) {
		valeurInitiale = new WDEntier((i));
	}

	protected void setValeurInitiale(WDObjet wdobjet) {
		if (wdobjet.getString().equals("")) {
			this.valeurInitialeVide = true;
		}
		this.valeurInitiale = wdobjet.getValeur();
	}

	/**
	 * @return Retourne la valeur affichee par le JCombobox.
	 */
	public WDObjetChaine getValeurAffichee() {
		if (comboBox.getSelectedIndex() == -1) {
			return new WDChaine(textComponent.getText());
		} else {
			return new WDChaine(((ElementCombo) comboBox.getSelectedItem()).toString());
		}
	}

	/**
	 * @return La valeur memorise associe à la selection.
	 */
	public WDChaine getValeurMemorisee() {
		if (comboBox.getSelectedIndex() == -1) {
			return new WDChaine(libelles[7]);
		} else {
			return new WDChaine((
					(ElementCombo) comboBox.getSelectedItem())
							.getValeurMemorisee());
		}
	}

	public String getNomType() {
		return WDMSG.getFormattedTitle(libelles[6]);
	}

	public void setBulle(String nouvelleBulle) {
		super.setBulle(nouvelleBulle);
		ToolTipHelper.setBulle(comboBox, nouvelleBulle);
	}

	public void setNouvellePolice(String fontName, int size, boolean gras,
			boolean italique) {
		super.setNouvellePolice(fontName, size, gras, italique);
		comboBox.getEditor().getEditorComponent().setFont(getNouvellePolice());
	}

	public void setEtat(int etat) {
		int ancienEtat = this.etat;
		super.setEtat(etat);
		if (this.etat != 0) {
			// couleur de fond système
			if (couleurFond == -192937984) {
				textComponent.setBackground(SystemColor.control);
			}
		} else if (ancienEtat != 0) {
			textComponent.setBackground(WDAPIJava.couleurDepuisCode(couleurFond));
		}
		if (comboBox.isEditable() && textComponent != null) {
			textComponent.setEditable(this.etat != 1);
			textComponent.setFocusable(this.etat != 1);
		}
	}

	/**
	 * @param taille
	 *            La taille de saisie du champ.
	 */
	protected void setTailleSaisie(int taille) {
		tailleSaisie = taille;
	}

	public void setTaille(int taille) {
		setTailleSaisie(taille);
	}

	public WDEntier getTaille() {
		return new WDEntier(tailleSaisie);
	}

	/**
	 * Met en place le défilement horizontal du contenu de la zone de saisie.
	 * 
	 * @param defilement
	 */
	protected void setDefilementHorizontal(boolean defilement) {
		defilementHorizontal = defilement;
	}

	public void setCurseur(int nouvellePosition) {
		nouvellePosition = nouvellePosition - 1;
		if (nouvellePosition < 0) {
			nouvellePosition = 0;
		} else if (nouvellePosition > textComponent.getText().length()) {
			nouvellePosition = textComponent.getText().length();

		}
		textComponent.setCaretPosition(nouvellePosition);
	}

	public WDEntier getCurseur() {
		if (textComponent != null) {
			return new WDEntier(textComponent.getSelectionStart() + 1);
		}
		return new WDEntier(0);
	}

	public void setFinCurseur(int nouvellePosition) {
		nouvellePosition = nouvellePosition - 1;
		if (nouvellePosition < 0) {
			nouvellePosition = 0;
		} else if (nouvellePosition > textComponent.getText().length()) {
			nouvellePosition = textComponent.getText().length();
		}
		if (nouvellePosition < textComponent.getCaretPosition()) {
			nouvellePosition = textComponent.getSelectionStart();
		}
		textComponent.setSelectionEnd(nouvellePosition);
	}

	public WDEntier getFinCurseur() {
		if (textComponent != null) {
			return new WDEntier(textComponent.getSelectionEnd() + 1);
		}
		return new WDEntier(0);
	}

	public WDEntier getOccurrence() {
		return new WDEntier(comboBox.getItemCount());
	}

	protected void setCadreInterne(int haut, int bas, int gauche, int droite,
			int couleur, int typeCadre) {
		super.setCadreInterne(haut, bas, gauche, droite, couleur, typeCadre);
		// Traitements uniquement pour les combo a saisie
		if (comboBox.isEditable()) {
			if (comboBox.getBorder() != null) {
				comboBox.setBorder(new CompoundBorder(comboBox.getBorder(),
						new EmptyBorder(0, 2, 0, 0)));
			}
		}
	}

	public void setCadrageHorizontal(int alignement) {
		switch (alignement) {
		case 1:
			cadrageHorizontal = alignement;
			break;
		case 2:
			cadrageHorizontal = alignement;
			break;
		default:
			cadrageHorizontal = 0;
			break;
		}
		comboBox.repaint();
	}

	public WDEntier getCadrageHorizontal() {
		return new WDEntier(cadrageHorizontal);
	}

	/**
	 * @return Le contenu initial du combo.
	 */
	public WDChaine getContenuInitial() {
		return new WDChaine(contenuInitial.toString());
	}

	/**
	 * @param triee
	 *            The triee to set.
	 */
	public void setTriee(boolean triee) {
		this.triee = triee;
		if (this.triee && comboBox.getItemCount() != 0) {
			trier();
		}
	}

	/**
	 * @return Retourne vrai si la liste est triee.
	 */
	public WDBooleen getTriee() {
		return new WDBooleen(triee);
	}

	public WDBooleen getVide() {
		return new WDBooleen(comboBox.getItemCount() == 0);
	}

	public WDObjet get(int indice) {
		if (comboBox.getItemCount() == 0) {
			WDAPIJava
					.lancerErreur(WDMSG
							.getFormattedMessage((libelles[2]))
							+ "\n"
							+ WDMSG
									.getMessageWith2Args(
											(libelles[1]),
											getNom().getString(),
											"" + indice));
		}
		if (indice > 0 && indice <= comboBox.getItemCount()) {
			return (ElementCombo) comboBox.getItemAt(indice - 1);
		} else {
			WDAPIJava
					.lancerErreur(WDMSG
							.getMessageWith4Args(
									(libelles[0]),
									"" + indice,
									getNom().getString(),
									"1",
									"" + comboBox.getItemCount()));
			return null;
		}
	}

	public void setHauteurLigne(int hauteur) {
		if (hauteur < 1)
			return;
		hauteurLigne = hauteur;
		if (scroller != null && scroller.getVerticalScrollBar() != null) {
			scroller.getVerticalScrollBar().setUnitIncrement(hauteurLigne);
		}
		comboBox.repaint();
	}

	public WDEntier getHauteurLigne() {
		return new WDEntier(hauteurLigne);
	}

	protected void setSaisieAssistee(boolean assistee) {
		saisieAssistee = assistee;
		if (saisieAssistee) {
			modifParProgrammation = true;
			textComponent.addKeyListener(new EcouteurClavierCombo(this));
			modifParProgrammation = false;
		}
	}

	protected void setSaisieObligatoire(boolean saisieObligatoire) {
		this.saisieObligatoire = saisieObligatoire;
	}

	/**
	 * Position indiquant si la liste doit retourner NULL si la sélection n'a pas de valeur (mémorisée ou affichée)
	 * 
	 * @param nullSiVide
	 */
	protected void setNullSiVide(boolean nullSiVide) {
		this.nullSiVide = nullSiVide;
	}

	protected void appliquerCouleur(int nouvelleCouleur) {
		super.appliquerCouleur(nouvelleCouleur);
		textComponent.setForeground(WDAPIJava.couleurDepuisCode(nouvelleCouleur));
	}

	protected void appliquerCouleurFond(Color couleurFond) {
		comboBox.setOpaque(true);
		textComponent.setOpaque(true);
		comboBox.setBackground(couleurFond);
		textComponent.setBackground(couleurFond);
	}

	protected void appliquerCouleurFondTransparent() {
		comboBox.setOpaque(false);
		textComponent.setOpaque(false);
	}

	public void setAvecSaisie(boolean saisiePossible) {
		modifParProgrammation = true;
		comboBox.setEditable(saisiePossible);
		comboBox.setSelectedItem(valeurInitiale.getString());
		menuSysteme = creerMenuSysteme();
		modifParProgrammation = false;
		if (!saisiePossible) {
			comboBox.setKeySelectionManager(new GestionnaireSelectionClavier(this));
		}
	}

	public void setTailleChamp(int largeur, int hauteur) {
		panneau.setSize(largeur, hauteur);
		if (margesCadre != null) {
			largeur -= margesCadre.left;
			hauteur -= margesCadre.top;
		}
		int x = Math.max(0, largeur - getXInterne());
		int y = Math.max(0, hauteur - getYInterne() - 2);
		getCompConteneur().setSize(x, y);
		comboBox.revalidate();
	}

	protected void setStyleTexteSaisie(int couleur, int couleurFond, String police,
			double taille, boolean gras, boolean italique) {
		if (comboBox.isEditable() && textComponent != null) {
			textComponent.setForeground(WDAPIJava.couleurDepuisCode(couleur));
			textComponent.setFont(WDAPIJava.creerPoliceTaille(police, taille, gras, italique));
		}
	}

	protected void setStyleBouton(int style, int couleur1, int couleur2,
			int couleur3, int couleur4, int option1, int option2) {
		if (uiBouton == null) {
			uiBouton = new UIStyleBouton();
		}
		uiBouton.setStyle(WDAPIJava.couleurDepuisCode(couleur2), WDAPIJava.couleurDepuisCode(couleur1),
				WDAPIJava.couleurDepuisCode(couleur3), WDAPIJava.couleurDepuisCode(couleur4), style,
				option1, option2);
		installerUI();
	}

	void installerUI() {
		comboBox.setUI(uiBouton);
		scroller = uiBouton.getScroller();
	}

	protected void setStyleAscenseur(int style, int couleur1, int couleur2,
			int couleur3, int couleur4, int option1, int option2) {
		if (uiBouton != null) {
			Color premiereCouleur = WDAPIJava.couleurDepuisCode(couleur1);
			Color deuxiemeCouleur = WDAPIJava.couleurDepuisCode(couleur2);
			Color troisiemeCouleur = WDAPIJava.couleurDepuisCode(couleur3);
			Color quatriemeCouleur = WDAPIJava.couleurDepuisCode(couleur4);
			uiBouton.getStyleAscenseur().appliquerStyle(style, premiereCouleur,
					deuxiemeCouleur, troisiemeCouleur, quatriemeCouleur, option1, option2);
		}
	}

	public void setFichierParcouru(String fichier) {
	}

	public WDChaine getFichierParcouru() {
		return new WDChaine();
	}

	public void setRubriqueParcourue(String rubrique) {
	}

	public WDChaine getRubriqueParcourue() {
		return new WDChaine();
	}

	public void setRubriqueAffichee(String rubrique) {
	}

	public WDChaine getRubriqueAffichee() {
		return new WDChaine();
	}

	public void setFiltre(String filtre) {
	}

	public void setFiltre(WDObjet filtre) {
	}

	public void setRubriqueMemorisee(String rubrique) {
	}

	public WDChaine getRubriqueMemorisee() {
		return new WDChaine();
	}

	/**
	 * Source de remplissage d'un combo fichier (sans objet pour un combo mémoire).
	 */
	protected void setSourceRemplissage(String source, String rubriqueParcourue, String rubriqueAffichee,
			String rubriqueMemorisee, boolean ordreAscendant, String filtre, boolean sensibleCasse) {
	}

	public void finInit() {
		super.finInit();
		chargerListe();
	}

	/**
	 * Fin de l'initialisation du combo : le contenu initial est chargé, on applique la valeur initiale.
	 */
	void chargerListe() {
		raz(false);
	}

	public WDChaine getFiltre() {
		return new WDChaine();
	}

	public void deroule() {
		if (comboBox.isEditable()) {
			textComponent.requestFocus();
		} else {
			comboBox.requestFocus();
		}
		comboBox.setPopupVisible(true);
	}

	public void enroule() {
		if (comboBox.isPopupVisible()) {
			if (comboBox.isEditable()) {
				textComponent.requestFocus();
			} else {
				comboBox.requestFocus();
			}
			comboBox.setPopupVisible(false);
		}
	}

	public boolean ajouterElement(String chaine) {
		boolean ajoutOk = true;
		String chaineMemorisee = chaine;
		String chaineAffichee = chaine;
		String chaineDecoupee[] = valeurGLien(chaine);
		chaineMemorisee = chaineDecoupee[0];
		chaineAffichee = chaineDecoupee[1];
		int position = comboBox.getItemCount();
		try {
			if (triee) {
				for (int cpt = 0; cpt < comboBox.getItemCount(); cpt++) {
					if (chaineAffichee.compareToIgnoreCase(((ElementCombo) comboBox
							.getItemAt(cpt)).toString()) <= 0) {
						position = cpt;
						break;
					}
				}
			}
			comboBox.insertItemAt(new ElementCombo(this, chaineAffichee,
					chaineMemorisee, position), position);
		} catch (Exception e) {
			ajoutOk = false;
		}
		return ajoutOk;
	}

	public void ajouterElementInitial(String chaine) {
		int i = comboBox.getItemCount();
		if (triee) {
			for (int cpt = 0; cpt < comboBox.getItemCount(); cpt++) {
				if (chaine.compareToIgnoreCase(((ElementCombo) comboBox
						.getItemAt(cpt)).toString()) <= 0) {
					i = cpt;
					break;
				}
			}
		}
		comboBox.insertItemAt(new ElementCombo(this, chaine, i), i);
		if (!comboBox.isEditable() && valeurInitialeVide && comboBox.getSelectedIndex() == -1) {
			this.selectedByProgram = true;
			comboBox.setSelectedIndex(0);
			this.selectedByProgram = false;
		} else if (!comboBox.isEditable() && i == (valeurInitiale.getInt() - 1)) {
			this.selectedByProgram = true;
			comboBox.setSelectedIndex(i);
			this.selectedByProgram = false;
		}
		if (comboBox.getItemCount() > 1) {
			contenuInitial.append(libelles[3]);
		} // Item separator
		contenuInitial.append(chaine);
	}

	public boolean insererElement(String chaine, int position) {
		String chaineMemorisee = chaine;
		String chaineAffichee = chaine;
		String chaineDecoupee[] = valeurGLien(chaine);
		chaineMemorisee = chaineDecoupee[0];
		chaineAffichee = chaineDecoupee[1];
		boolean insertionOk = true;
		if (position > comboBox.getItemCount()) {
			position = comboBox.getItemCount() + 1;
		} else if (position <= 0) {
			position = 1;
		}
		try {
			comboBox.insertItemAt(new ElementCombo(this,
					chaineAffichee, chaineMemorisee, position - 1),
					position - 1);
		} catch (Exception e) {
			insertionOk = false;
		}

		return insertionOk;
	}

	public boolean insererElement(String chaine) {
		String chaineMemorisee = chaine;
		String chaineAffichee = chaine;
		String chaineDecoupee[] = valeurGLien(chaine);
		chaineMemorisee = chaineDecoupee[0];
		chaineAffichee = chaineDecoupee[1];
		boolean insertionOk = true;
		int position = 0;
		if (comboBox.getSelectedIndex() == -1) {
			position = comboBox.getItemCount();
		} else {
			position = comboBox.getSelectedIndex();
		}
		try {
			comboBox.insertItemAt(new ElementCombo(this,
					chaineAffichee, chaineMemorisee, position), position);
		} catch (Exception e) {
			insertionOk = false;
		}
		return insertionOk;
	}

	public void supprimerTout() {
		comboBox.removeAllItems();
	}

	/**
	 * Supprime l'element selectionne et vide la selection.
	 */
	public void supprimerElementSelectionne() {
		if (comboBox.getSelectedIndex() != -1) {
			comboBox.removeItemAt(comboBox.getSelectedIndex());
			comboBox.setSelectedIndex(-1);
		}
	}

	public void supprimerElementA(int position) throws WDException {
		if (position - 1 >= 0 && position - 1 < comboBox.getItemCount()) {
			if (position - 1 == comboBox.getSelectedIndex()) {
				comboBox.setSelectedIndex(-1);
			}
			comboBox.removeItemAt(position - 1);
		} else {
			if (comboBox.getItemCount() == 0) {
				throw new WDException(WDMSG
						.getFormattedMessage((libelles[2]))
						+ "\n"
						+ WDMSG
								.getMessageWith2Args((libelles[1]),
										getNom().getString(), position + ""));
			} else {
				throw new WDException(WDMSG
						.getMessageWith4Args(libelles[0], position
								+ "", getNom().getString(), "1", comboBox
								.getItemCount()
								+ ""));
			}
		}
	}

	public void modifierElement(String chaine, int position)
			throws WDException {
		String chaineMemorisee = chaine;
		String chaineAffichee = chaine;
		String chaineDecoupee[] = valeurGLien(chaine);
		chaineMemorisee = chaineDecoupee[0];
		chaineAffichee = chaineDecoupee[1];
		if (position == 0) {
			position = 1;
		}
		if (position > 0 && position <= comboBox.getItemCount()) {
			// insere avant de retirer : le modele reporte la selection de l'element retire sur le nouveau
			comboBox
					.insertItemAt(new ElementCombo(this, chaineAffichee,
							chaineMemorisee, position - 1), position - 1);
			comboBox.removeItemAt(position);
		} else {
			if (comboBox.getItemCount() == 0) {
				throw new WDException(WDMSG
						.getFormattedMessage((libelles[2]))
						+ "\n"
						+ WDMSG
								.getMessageWith2Args((libelles[1]),
										getNom().getString(), position + ""));
			} else {
				throw new WDException(WDMSG
						.getMessageWith4Args(libelles[0], position
								+ "", getNom().getString(), "1", comboBox
								.getItemCount()
								+ ""));
			}
		}
	}

	public void modifierElement(String chaine) {
		String chaineMemorisee = chaine;
		String chaineAffichee = chaine;
		String chaineDecoupee[] = valeurGLien(chaine);
		chaineMemorisee = chaineDecoupee[0];
		chaineAffichee = chaineDecoupee[1];
		int selection = comboBox.getSelectedIndex();
		if (selection != -1) {
			// insere avant de retirer : le modele reporte la selection de l'element retire sur le nouveau
			comboBox.insertItemAt(new ElementCombo(this, chaineAffichee,
					chaineMemorisee, selection), selection);
			comboBox.removeItemAt(selection + 1);
		}
	}

	public int getNbElement() {
		return comboBox.getItemCount();
	}

	protected int getIndiceDernierElement() {
		int indice = 0;
		if (uiBouton != null && uiBouton.getListe() != null) {
			indice = uiBouton.getListe().getLastVisibleIndex();
		}
		return indice;
	}

	protected int getIndicePremierElement() {
		int indice = 0;
		if (uiBouton != null && uiBouton.getListe() != null) {
			indice = uiBouton.getListe().getFirstVisibleIndex();
		}
		return indice;
	}

	protected int getNbTotalElement() {
		return comboBox.getItemCount();
	}

	public void getPosition(int position)
			throws WDException {
		if (position > 0 && position <= comboBox.getItemCount()) {
		} else {
			if (comboBox.getItemCount() == 0) {
				throw new WDException(WDMSG
						.getFormattedMessage((libelles[2]))
						+ "\n"
						+ WDMSG
								.getMessageWith2Args((libelles[1]),
										getNom().getString(), position + ""));
			} else {
				throw new WDException(WDMSG
						.getMessageWith4Args(libelles[0], position
								+ "", getNom().getString(), "1", comboBox
								.getItemCount()
								+ ""));
			}
		}
	}

	public int getPosition() {
		return 1;
	}

	public int getElementSelectionne(int selection) {
		return (selection == 1 && comboBox.getSelectedIndex() != -1) ? comboBox
				.getSelectedIndex() + 1
				: -1;
	}

	public int getElementSelectionne() {
		return (comboBox.getSelectedIndex() == -1) ? -1 : comboBox
				.getSelectedIndex() + 1;
	}

	public int getNbElementSelectionne() {
		return (comboBox.getSelectedIndex() == -1) ? 0 : 1;
	}

	/**
	 * @param valeur
	 *            Le masque de saisie a appliquer.
	 */
	public void setMasqueSaisie(WDObjet valeur) {
		valeur = valeur.getValeur();

		masqueSaisie.setValeur(valeur);
		if (valeur.isEntier()) {
			((MaskedFormatter) gestionnaireMasque).setMode(valeur
					.getInt());
			if (masqueSaisie.isEntier()
					&& masqueSaisie.getInt() == 11) {
				tailleSaisie = 13;
			}
			if (masqueSaisie.isEntier()
					&& masqueSaisie.getInt() == 12) {
				tailleSaisie = 15;
			}
		} else {
			((MaskedFormatter) gestionnaireMasque).setPattern(valeur
					.getString());
		}
	}

	/**
	 * @return Retourne l'objet contenant le masque.
	 */
	public WDObjet getMasqueSaisie() {
		return masqueSaisie;
	}

	public void supprimerSelection() {
		comboBox.setSelectedIndex(-1);
	}

	public void supprimerSelection(int[] selections) throws WDException {
		if (selections != null) {
			if (selections[0] - 1 < 0
					|| selections[0] - 1 >= comboBox.getItemCount()) {
				supprimerSelection();
			} else {
				comboBox.setSelectedIndex(-1);
			}
		}
	}

	public void ajouterSelection() {
	}

	public void ajouterSelection(int[] selections) throws WDException {
		if (selections != null) {
			if (selections[0] - 1 < 0
					|| selections[0] - 1 >= comboBox.getItemCount()) {
			} else {
				comboBox.setSelectedIndex(selections[0] - 1);
			}
		}
	}

	public int chercherElement(String chaine, boolean saisieComplete,
			int index) {
		if ((index - 1) >= 0 && (index - 1) < comboBox.getItemCount()) {
			if (!saisieComplete) {
				for (int cpt = index - 1; cpt < comboBox.getItemCount(); cpt++) {
					if (((ElementCombo) comboBox.getItemAt(cpt)).getString()
							.toLowerCase()
							.startsWith(chaine.toLowerCase()))
						return cpt + 1;
				}
			} else {
				for (int cpt = index - 1; cpt < comboBox.getItemCount(); cpt++) {
					if (((ElementCombo) comboBox.getItemAt(cpt)).getString()
							.compareToIgnoreCase(chaine) == 0) {
						return cpt + 1;
					}
				}
			}
			return -1;
		} else {
			return -1;
		}
	}

	private void trier() {
		Object objetSelectionne = comboBox.getSelectedItem();
		ElementCombo[] elements = new ElementCombo[comboBox.getItemCount()];
		for (int cpt = 0; cpt < comboBox.getItemCount(); cpt++) {
			elements[cpt] = (ElementCombo) comboBox.getItemAt(cpt);
		}
		Arrays.sort(elements, new ComparateurElement());
		((DefaultComboBoxModel) comboBox.getModel()).removeAllElements();
		for (int cpt = 0; cpt < elements.length; cpt++) {
			elements[cpt].setIndice(cpt);
			comboBox.addItem(elements[cpt]);
		}
		comboBox.setSelectedItem(objetSelectionne);
	}

	public void raz(boolean reinitContenu) {
		modifParProgrammation = true;
		if (comboBox.isEditable()) {
			textComponent.setText("");
		}
		if (reinitContenu) {
			comboBox.removeAllItems();
			String[] chaines = contenuInitial.toString().split(libelles[3]);
			for (int cpt = 0; cpt < chaines.length; cpt++) {
				ajouterElement(chaines[cpt]);
			}
		}
		this.selectedByProgram = true;
		if (comboBox.isEditable()) {
			comboBox.setSelectedItem(valeurInitiale.getString());
		} else if (valeurInitiale.getInt() > 0 && valeurInitiale.getInt() <= comboBox.getItemCount()) {
			comboBox.setSelectedIndex(valeurInitiale.getInt() - 1);
		} else if (comboBox.getItemCount() > 0) {
			comboBox.setSelectedIndex(0);
		}
		this.selectedByProgram = false;
		modifParProgrammation = false;
	}

	protected void setPersistant(boolean flag) {
		persistant = flag;
	}

	public boolean restaurerValeur() {
		boolean retour = super.restaurerValeur();
		if (retour) {
			if (comboBox.isEditable()) {
				appelPCode(17);
			} else {
				appelPCode(33);
			}
		}
		return retour;
	}
	
	public Menu creerMenuSysteme() {
		Menu retour = null;
		if ( comboBox.isEditable() ) {
			retour = new ContextMenu(this,textComponent);
		}
		return retour;
	}

	public boolean addElement(String cle) {
		try {
			return WDAPIListe.listeAjoute(this, cle).getBoolean();
		} catch (WDException e) {
		}
		return false;
	}

	public boolean addElement() {
		try {
			return WDAPIListe.listeAjoute(this).getBoolean();
		} catch (WDException e) {
		}
		return false;
	}

	public int searchElement(String chaine) {
		try {
			return WDAPIListe.listeCherche(this, chaine).getInt();
		} catch (WDException e) {
		}
		return -1;
	}

	public int searchElement(String chaine, boolean saisieComplete) {
		try {
			return WDAPIListe.listeCherche(this, chaine, saisieComplete).getInt();
		} catch (WDException e) {
		}
		return -1;
	}

	public int searchElement(String chaine, boolean saisieComplete, int depart) {
		try {
			return WDAPIListe.listeCherche(this, chaine, saisieComplete, depart).getInt();
		} catch (WDException e) {
		}
		return -1;
	}

	public boolean insertElement(String cle) {
		try {
			return WDAPIListe.listeInsere(this, cle).getBoolean();
		} catch (WDException e) {
		}
		return false;
	}

	public boolean insertElement(String cle, int position) {
		try {
			return WDAPIListe.listeInsere(this, cle, position).getBoolean();
		} catch (WDException e) {
		}
		return false;
	}

	public void modifyElement(String cle) {
		try {
			WDAPIListe.listeModifie(this, cle);
		} catch (WDException e) {
		}
	}

	public void modifyElement(String cle, int position) {
		try {
			WDAPIListe.listeModifie(this, cle, position);
		} catch (WDException e) {
			throw new IllegalArgumentException(WDMSG.getMessageWith4Args(libelles[0], position + "", getNom().getString(), "1", comboBox.getItemCount() + ""));
		}
	}

	public int getElementCount() {
		try {
			return WDAPIListe.listeOccurrence(this).getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public int getSelectedElement() {
		try {
			return WDAPIListe.listeSelect(this).getInt();
		} catch (WDException e) {
		}
		return -1;
	}

	public void deselectAll() {
		try {
			WDAPIListe.listeSelectMoins(this);
		} catch (WDException e) {
		}
	}

	public void removeElementSelection(int position) {
		try {
			WDAPIListe.listeSelectMoins(this, new int[] { position });
		} catch (WDException e) {
			throw new IllegalArgumentException(WDMSG.getMessageWith4Args(libelles[0], position + "", getNom().getString(), "1", comboBox.getItemCount() + ""));
		}
	}

	public void setSelectedElement(int position) {
		try {
			WDAPIListe.listeSelectPlus(this, new int[] { position });
		} catch (WDException e) {
			throw new IllegalArgumentException(WDMSG.getMessageWith4Args(libelles[0], position + "", getNom().getString(), "1", comboBox.getItemCount() + ""));
		}
	}

	public void removeAll() {
		try {
			WDAPIListe.listeSupprimeTout(this);
		} catch (WDException e) {
		}
	}

	public void removeElement(int position) {
		try {
			WDAPIListe.listeSupprime(this, position);
		} catch (WDException e) {
			throw new IllegalArgumentException(WDMSG.getMessageWith4Args(libelles[0], position + "", getNom().getString(), "1", comboBox.getItemCount() + ""));
		}
	}

	public void removeElement() {
		try {
			WDAPIListe.listeSupprime(this);
		} catch (WDException e) {
		}
	}

	public String getInitialContent() {
		try {
			return getContenuInitial().getString();
		} catch (WDException e) {
		}
		return "";
	}

	public int getHorizontalAlignment() {
		try {
			return getCadrageHorizontal().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public void setHorizontalAlignment(int align) {
		try {
			setCadrageHorizontal(align);
		} catch (WDException e) {
		}
	}

	public void setLineHeight(int pixels) {
		try {
			setHauteurLigne(pixels);
		} catch (WDException e) {
		}
	}

	public int getLineHeight() {
		try {
			return getHauteurLigne().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public boolean isSorted() {
		try {
			return getTriee().getBoolean();
		} catch (WDException e) {
		}
		return false;
	}

	public void sort() {
		try {
			setTriee(true);
		} catch (WDException e) {
		}
	}

	public void setInputMask(String nouveauMasque) {
		try {
			setMasqueSaisie(new WDChaine(nouveauMasque));
		} catch (WDException e) {
		}
	}

	public String getInputMask() {
		try {
			return getMasqueSaisie().getString();
		} catch (WDException e) {
		}
		return "";
	}

	public int getSize() {
		try {
			return getTaille().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public void setSize(int taille) {
		try {
			setTaille(taille);
		} catch (WDException e) {
		}
	}

	public boolean isEmpty() {
		return comboBox.getItemCount()==0;
	}

	public void setText(String texte) {
		try {
			if ( comboBox.isEditable() ) {
				setValeur(texte);
			}
		} catch (WDException e) {
		}
	}

	public String getText() {
		try {
			if ( !comboBox.isEditable() ){
				return "";
			} else {
				return getValeur().getString();
			}
		} catch (WDException e) {
		}
		return "";
	}

	public String getDisplayedValue() {
		try {
			return getValeurAffichee().getString();
		} catch (WDException e) {
		}
		return "";
	}
	
	static int getTailleSaisie(WDCombo combo) {
		return (combo.tailleSaisie);
	}

	static boolean getEditionEnCours(WDCombo combo) {
		return (combo.editionEnCours);
	}

	static boolean setEditionEnCours(WDCombo combo, boolean editionEnCours) {
		return (combo.editionEnCours = editionEnCours);
	}
	
	private static char[] toCharsXored(String s) {
		char[] cs = s.toCharArray();
		if (cs.length == 1) {
			cs[0] ^= 24;
		}
		return cs;
	}
	
	private static String xorToString(char[] cs) {
		int i;
		for (i = 0; i < cs.length; i++) {
		  int o = -1;
		  switch (i % 5) {
		  case 0: o = 127;
		  break;
		  case 1: o = 66;
		  break;
		  case 2: o = 102;
		  break;
		  case 3: o = 14;
		  break;
		  case 4: o = 24;
		  break;
		  }
		  cs[i] ^= o;
		}
		return new String(cs).intern();
	 }
}
