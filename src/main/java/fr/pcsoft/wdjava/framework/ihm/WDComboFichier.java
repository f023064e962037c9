package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;
import fr.pcsoft.wdjava.framework.hf.RequeteHF;
import fr.pcsoft.wdjava.framework.ihm.combo.ComboItem;
import fr.pcsoft.wdjava.framework.ihm.combo.ElementCombo;
import fr.pcsoft.wdjava.framework.ihm.style.UIStyleBouton;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.rmi.RemoteException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;

public class WDComboFichier extends WDCombo {
	private HyperFileFile		fichier				= null;
	private ChampHF				rubriqueParcourue	= null;
	private ChampHF				rubriqueAffichee	= null;
	private ChampHF				rubriqueMemorisee	= null;
	private int					nbElement			= 0;
	private boolean				ordreAscendant			= true;

	// Etat
	private JList				liste				= null;
	private int					indexSelection		= -1;
	private ComboItem			elementSelectionne	= null;
	private int					indexMemorise		= -1;
	private boolean				enCoursMaj			= false;
	private boolean selectionProgrammee = false;
	private String []			rubriques			= new String[3];
	private WDChaine			filtre				= new WDChaine();

	boolean						evenementsActifs	= true;
	boolean						listeChargee		= false;
	private final static int	NB_LIGNES_MAX		= 10;

	private boolean				valide				= true;

	private Timer				minuterie			= null;


	private static String []    libelles2 = { xorToString(toCharsXored("\u0012IQ\u00a0\u000f\u0013\\")), //$NON-NLS-1$
			xorToString(toCharsXored("#zG\u0016='zT\u0004")), //$NON-NLS-1$ 
			xorToString(toCharsXored("\u0012I\\'\u0004\u0012")), //$NON-NLS-1$
			xorToString(toCharsXored(" kA\u0016!/{A\u000c, n\\\n%#")), //$NON-NLS-1$
			xorToString(toCharsXored("#zG\u0016+)fV\u001d$)f")), //$NON-NLS-1$ 
			xorToString(toCharsXored("#zG\u00169'jY\u000c20aQ\u000c")), //$NON-NLS-1$
			xorToString(toCharsXored("#zG\u0016(*mX\u000c#2w\\\u0007(>aF\u001d,(|")), //$NON-NLS-1$
			xorToString(toCharsXored("#zG\u0016,%kP\u001a2#dP\u0004((|")), //$NON-NLS-1$
			xorToString(toCharsXored("")), //$NON-NLS-1$
			xorToString(toCharsXored("#zG\u0016..iX\u00192 aV\u0001$#z")), //$NON-NLS-1$
			xorToString(toCharsXored("#zG\u0016(*mX\u000c#2w]\u0006?5wY\u0000 /|P\u001a")) }; //$NON-NLS-1$

	public WDComboFichier() {
		super();
		comboBox.setMaximumRowCount(NB_LIGNES_MAX);
		ComboKeyListener kl = new ComboKeyListener(this);
		comboBox.addKeyListener(kl);
		textComponent.addKeyListener(kl);
		comboBox.addPopupMenuListener(new ComboPopupListener(this));
		comboBox.setModel(new ComboFichierModel(this));
		// La liste déroulante et son ascenseur (qui parcourt le fichier) sont ceux de l'UI du combo
		uiBouton = new UIStyleBouton();
		installerUI();
	}

	@Override
	public boolean isMemoire() {
		return false;
	}

	@Override
	public void ajouterElementInitial(String nom) {
	}

	@Override
	public void raz(boolean bInitRemplissage) {
	}

	@Override
	public WDEntier getOccurrence() {
		return new WDEntier(nbElement);
	}

	@Override
	public WDBooleen getVide() {
		return new WDBooleen(nbElement == 0);
	}

	@Override
	public WDObjet get(int indice) {
		if (nbElement == 0 || !valide) {
			// On signale l'erreur tout en indiquant que la source de remplissage est vide
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(libelles2[7]) + "\n" + //$NON-NLS-1$
					WDMSG.getMessageWith2Args(libelles2[5], getNom().getString(), "" + indice)); //$NON-NLS-1$
		}
		if (indice > 0 && indice <= nbElement) {
			indice--;

			final int position = getPositionCourante();
			ElementCombo elem = null;
			if (indice >= position && indice < position + comboBox.getItemCount()) {
				// On recherche dans les éléments présent en mémoire
				elem = (ElementCombo) comboBox.getItemAt(indice - position);
			}
			else {
				// On se place sur le bon enregistrement
				fichier.seekRecord(rubriqueParcourue, ordreAscendant, true, 0);
				if (indice > 0) {
					fichier.seekRecordWithCount(rubriqueParcourue, ordreAscendant, true, indice, 0);
				}
				if (!fichier.isEnDehors()) {
					elem = new ComboItem(this, getLibelleAffiche(), indice, -1);
					if (rubriqueMemorisee != null) {
						elem.setValeurMemorisee(rubriqueMemorisee.getString());
					}
				}
			}
			if (elem != null) {
				return elem;
			}
		}
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(libelles2[6], "" + indice, getNom().getString())); //$NON-NLS-1$
		return null;
	}

	@Override
	public void setTriee(boolean b) {
	}

	@Override
	public int getNbElement() {
		return nbElement;
	}

	@Override
	public void setAvecSaisie(boolean b) {
		modifParProgrammation = true;
		comboBox.setEditable(b);
		menuSysteme = creerMenuSysteme();
		modifParProgrammation = false;
		if (!b) {
			// Gestionnaire de sélection dans le combo lorsqu'il ne peut être saisi
			comboBox.setKeySelectionManager(new ComboKeySelectionManager(this));
		}
	}

	@Override
	public int getPosition() {
		return getPositionCourante() + 1;
	}

	@Override
	public void getPosition(int indice) throws WDException {
		if (indice == -1) {
			// On prend la position de l'élément sélectionné
			if (indexSelection == -1) {
				// Il n'y a pas de sélection, on sort directement
				return;
			}
			indice = indexSelection;
			indice++;
		}
		if (indice > 0 && indice <= nbElement) {
			indice--;
			if (indice >= getPositionCourante() && indice < getPositionCourante() + comboBox.getItemCount()) {
				// Les éléments sont dans la liste, on ne fait rien
			}
			else {
				scroller.getVerticalScrollBar().setValue(indice * hauteurLigne);
			}
		}
		else {
			if (nbElement == 0) {
				// On lève une exception tout en indiquant que la source de remplissage est vide
				throw new WDException(WDMSG.getFormattedMessage(libelles2[7]) + "\n" + //$NON-NLS-1$
						WDMSG.getMessageWith2Args(libelles2[5], getNom().getString(), "" + indice)); //$NON-NLS-1$
			}
			throw new WDException(WDMSG.getMessageWith4Args(libelles2[10], "" + indice, getNom().getString(), "", //$NON-NLS-1$ //$NON-NLS-2$
					"" + nbElement)); //$NON-NLS-1$
		}

	}

	@Override
	public int getElementSelectionne() {
		if (indexSelection < 0) {
			return -1;
		}
		return indexSelection + 1;
	}

	@Override
	public int getElementSelectionne(int rang) {
		if (rang == 1) {
			return getElementSelectionne();
		}
		return -1;
	}

	@Override
	public int getNbElementSelectionne() {
		if (indexSelection < 0) {
			return 0;
		}
		return 1;
	}

	@Override
	protected void setSourceRemplissage(String source, String rub1, String rub2, String rub3, boolean sens,
			String typeRem, boolean changementSK) {
		try {
			fichier = WDAPIHF.getFichierSansCasseNiAccent(source);
			if (!fichier.open("", 3)) //$NON-NLS-1$
				throw new WDException(WDAPIHF.hErreurInfo().getString());
			rubriques[0] = rub1;
			rubriques[1] = rub2;
			rubriques[2] = rub3;
			filtre.setValeur(typeRem);
			this.ordreAscendant = sens;
		}
		catch (WDException e) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(libelles2[9], getNom().getString(),
					e.getMessage()));
		}
	}

	@Override
	public void setValeur(int indice) {
		if (comboBox.isEditable()) {
			modifParProgrammation = true;
			textComponent.setText("" + indice); //$NON-NLS-1$
			elementSelectionne = null;
			indexMemorise = -1;
			modifParProgrammation = false;
		}
		else {
			indexSelection = -1;
			comboBox.setSelectedIndex(-1);
			// L'indice est-il valide ?
			if (indice > 0 && indice <= nbElement) {
				selectionnerIndex(indice - 1);
			}
			else {

				elementSelectionne = null;
				if (indexMemorise >= 0) {
					Integer clef = new Integer(indexMemorise);
					fichier.releasePosition(clef, fichier.isAccesRMI());
					if (rubriqueParcourue.getPositionCache() != null) {
						rubriqueParcourue.getPositionCache().remove(clef);
					}
				}
				indexMemorise = -1;

			}
		}
		comboBox.repaint();
	}

	private void selectionnerIndex(int index) {
		int position = getPositionCourante();
		indexSelection = index;
		// Est-ce que l'élément est présent dans le combo
		if (index >= position && index < position + comboBox.getItemCount()) {
			// Elément présent dans le combo
			setSelectionParProgrammation(true);
			comboBox.setSelectedItem(comboBox.getItemAt(index - position));
			setSelectionParProgrammation(false);
		}
		else {
			if (index < nbElement - comboBox.getItemCount()) {
				// L'élément n'est pas en bas de liste
				scroller.getVerticalScrollBar().setValue(index * hauteurLigne);
				setSelectionParProgrammation(true);
				comboBox.setSelectedItem(comboBox.getItemAt(0));
				setSelectionParProgrammation(false);
			}
			else {
				scroller.getVerticalScrollBar().setValue(scroller.getVerticalScrollBar().getMaximum());
				setSelectionParProgrammation(true);
				comboBox.setSelectedItem(comboBox.getItemAt(comboBox.getItemCount()
						- (nbElement - indexSelection)));
				setSelectionParProgrammation(false);
			}
		}
	}

	@Override
	public void setValeur(WDObjet oSelection) {
		if (!valide) {
			supprimerSelection();
		}
		if (rubriqueMemorisee != null) {
			// Le combo est un combo avec valeur mémorisée
			int record = fichier.saveCurrentPosition(rubriqueMemorisee);
			fichier.searchRecord(rubriqueMemorisee, new WDChaine(oSelection.getString()), ordreAscendant, true, 0);
			fichier.cancelSearch(rubriqueParcourue);
			if (fichier.isTrouve() == true) {
				// L'enregistrement a été trouvé
				positionnerSelection(rubriqueParcourue != rubriqueMemorisee, true);
			}
			else {
				supprimerSelection();
			}
			fichier.restorePosition(record, 0);
		}
		else {
			if (comboBox.isEditable()) {
				modifParProgrammation = true;
				indexMemorise = -1;
				textComponent.setText(oSelection.getString());
				elementSelectionne = null;
				modifParProgrammation = false;
			}
			else {
				setValeur(oSelection.getInt());
			}
		}
	}

	@Override
	public WDObjet getValeur() {
		if (comboBox.isEditable() && rubriqueMemorisee == null) {
			return new WDChaine(textComponent.getText());
		}
		if (rubriqueMemorisee != null) {
			// Le combo a des valeurs mémorisées
			if (indexSelection != -1) {
				return get(indexSelection + 1).getValeurMemorisee();
			}
			if (comboBox.isEditable()) {
				return new WDChaine(textComponent.getText());
			}
			return new WDEntier(-1);
		}
		if (indexSelection != -1) {
			return new WDEntier(indexSelection + 1);
		}
		return new WDEntier(-1);
	}

	@Override
	public WDChaine getValeurMemorisee() {
		if (rubriqueMemorisee == null) {
			return super.getValeurMemorisee();
		}
		if (indexSelection == -1) {
			return new WDChaine();
		}
		ElementCombo elem = (ElementCombo) get(indexSelection + 1);
		return elem.getValeurMemorisee();
	}

	@Override
	public void setRubriqueParcourue(String s) {
		reinitialiser();
		boolean sensDescendant = s.startsWith("-"); //$NON-NLS-1$
		if (sensDescendant) {
			s = s.substring(1, s.length());
		}
		if (!s.equals("")) {//$NON-NLS-1$
			ordreAscendant = !sensDescendant;
		}
		rubriques[0] = s;
		rubriqueParcourue = null;
		if (fichier != null) {
			if (!s.equals("")) {//$NON-NLS-1$
				rubriqueParcourue = fichier.resolveField(s);
				if (rubriqueParcourue != null && listeChargee) {
					// On recharge la liste pour prendre en compte la rubrique parcourue
					listeAffiche(""); //$NON-NLS-1$
				}
			}
		}
		if (rubriqueParcourue == null) {
			valide = false;
		}
	}

	@Override
	public WDChaine getRubriqueParcourue() {
		String s = ""; //$NON-NLS-1$
		if (rubriqueParcourue != null) {
			s = rubriqueParcourue.getName();
		}
		else if (rubriques != null) {
			s = rubriques[0];
		}
		if (!ordreAscendant) {
			s = "-" + s; //$NON-NLS-1$
		}
		return new WDChaine(s);
	}

	@Override
	public void setFichierParcouru(String s) {
		reinitialiser();
		if (!s.equals("")) { //$NON-NLS-1$
			fichier = WDAPIHF.getFichierSansCasseNiAccent(WDAPIChaine.supprimerAccent(s.toLowerCase()));
			if (!fichier.open("", 3)) //$NON-NLS-1$
				throw new WDException(WDAPIHF.hErreurInfo(1070).getString(), WDAPIHF
						.hErreurInfo(1089).getString(), true);

			rubriqueMemorisee = fichier.findField(rubriques[2]);
			rubriqueParcourue = fichier.findField(rubriques[0]);
			rubriqueAffichee = fichier.findField(rubriques[1]);
			if (rubriqueParcourue == null || rubriqueAffichee == null) {
				valide = false;
			}
			else {
				if (filtre != null && !filtre.opEgal("")) { //$NON-NLS-1$
					fichier.filterByObject(rubriqueParcourue, 2, filtre);
				}
				valide = true;
				if (listeChargee) {
					// On recharge la liste pour prendre en compte le fichier parcouru
					listeAffiche(""); //$NON-NLS-1$
				}
			}
		}
		else {
			fichier = null;
			valide = false;
		}
	}

	@Override
	public WDChaine getFichierParcouru() {
		String s = ""; //$NON-NLS-1$
		if (fichier != null) {
			s = fichier.getFileName();
		}
		return new WDChaine(s);
	}

	@Override
	public void setRubriqueAffichee(String s) {
		reinitialiser();
		rubriques[1] = s;
		rubriqueAffichee = null;
		if (fichier != null) {
			if (!s.equals("")) { //$NON-NLS-1$
				rubriqueAffichee = fichier.resolveField(s);
			}
			else {
				rubriqueAffichee = rubriqueParcourue;
			}
			if (listeChargee) {
				// On recharge la liste pour prendre en compte la rubrique affichée
				listeAffiche(""); //$NON-NLS-1$
			}
		}
		if (rubriqueAffichee == null) {
			valide = false;
		}
	}

	@Override
	public WDChaine getRubriqueAffichee() {
		String s = ""; //$NON-NLS-1$
		if (rubriqueAffichee != null) {
			s = rubriqueAffichee.getName();
		}
		else if (rubriques != null) {
			s = rubriques[1];
		}
		return new WDChaine(s);
	}

	@Override
	public void setRubriqueMemorisee(String s) {
		rubriques[2] = s;
		rubriqueMemorisee = null;
		if (fichier != null && !s.equals("")) { //$NON-NLS-1$
			rubriqueMemorisee = fichier.resolveField(s);
			// On change les valeurs mémorisées des éléments présents dans le combo
			if (rubriqueMemorisee != null) {
				ComboItem elem;
				for (int i = 0; i < comboBox.getItemCount(); i++) {
					elem = (ComboItem) comboBox.getItemAt(i);
					if (elem != null && elem.getPositionEnregistrement() != -1) {
						fichier.restorePosition(elem.getPositionEnregistrement(), 2);
						elem.setValeurMemorisee(rubriqueMemorisee.getString());
					}
				}
			}
		}
	}

	@Override
	public WDChaine getRubriqueMemorisee() {
		String s = ""; //$NON-NLS-1$
		if (rubriqueMemorisee != null) {
			s = rubriqueMemorisee.getName();
		}
		else if (rubriques != null) {
			s = rubriques[2];
		}
		return new WDChaine(s);
	}

	@Override
	public void setFiltre(String s) {
		// Si le combo est déclaré
		if (rubriques != null) {
			filtre.setValeur(s);
		}
		if (listeChargee && fichier != null && rubriqueParcourue != null) {
			if (s.equals("")) { //$NON-NLS-1$
				fichier.deactivateFilter();
			}
			else {
				fichier.filterByValues(rubriqueParcourue, 2, new String[] { s });
			}
			// On recharge la liste pour prendre en compte la nouvelle valeur du filtre
			listeAffiche(""); //$NON-NLS-1$
		}
	}

	@Override
	public void setFiltre(WDObjet v) {
		// Si le combo est déclaré
		if (rubriques != null) {
			filtre.setValeur(v);
		}
		if (listeChargee && fichier != null && rubriqueParcourue != null) {
			if (filtre.opEgal("")) { //$NON-NLS-1$
				fichier.deactivateFilter();
			}
			else {
				fichier.filterByObject(rubriqueParcourue, 2, filtre);
			}
			// On recharge la liste pour prendre en compte la nouvelle valeur du filtre
			listeAffiche(""); //$NON-NLS-1$
		}
	}

	@Override
	public WDChaine getFiltre() {
		String s = ""; //$NON-NLS-1$
		// si le combo est déclaré
		if (rubriques != null) {
			s = filtre.getString();
		}
		return new WDChaine(s);
	}

	@Override
	public void supprimerSelection() {
		comboBox.setSelectedItem(null);
		// Y-a-t-il un élément sélectionné ?
		if (indexSelection >= 0 && indexSelection < nbElement) {
			supprimerSelection(new int[] { indexSelection + 1 });
		}
		else {
			if (comboBox.isEditable()) {
				textComponent.setText(""); //$NON-NLS-1$
			}
		}
	}

	@Override
	public void ajouterSelection(int[] indexSel) throws WDException {
		if (indexSel != null) {
			int index = indexSel[0] - 1;
			if (index >= 0 && index < nbElement) {
				indexSelection = -1;
				comboBox.setSelectedIndex(-1);
				selectionnerIndex(index);
			}
		}
	}

	@Override
	public void supprimerSelection(int[] indexSel) throws WDException {
		if (indexSel != null) {
			int index = indexSel[0] - 1;
			if (index < 0 || index >= nbElement) {
				if (nbElement == 0) {
					// On lève une exception tout en indiquant que la source de remplissage est vide
					throw new WDException(WDMSG.getFormattedMessage(libelles2[7]) + "\n" + //$NON-NLS-1$
							WDMSG.getMessageWith2Args(libelles2[5], getNom().getString(), "" + (index + 1))); //$NON-NLS-1$
				}
				throw new WDException(WDMSG.getMessageWith4Args(libelles2[10], "" + (index + 1), //$NON-NLS-1$
						getNom().getString(), "", "" + nbElement)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			comboBox.setSelectedIndex(-1);
			elementSelectionne = null;

			indexMemorise = -1;

			indexSelection = -1;
			if (comboBox.isEditable()) {
				textComponent.setText(""); //$NON-NLS-1$
			}
		}
	}

	@Override
	public int chercherElement(String element, boolean testCasse, int occurrence) {
		int retour = -1;

		if (valide) {
			int record = 0;
			if (!testCasse) {
				record = 4096;
			}
			// On recherche l'élément dans le fichier
			fichier.searchRecord(rubriqueParcourue, new WDChaine(element), ordreAscendant, true, record);
			while (occurrence > 1 && fichier.isTrouve() == true) {
				fichier.seekRecordWithCount(rubriqueParcourue, ordreAscendant, true, 1, 0);
				occurrence--;
			}
			fichier.cancelSearch(rubriqueParcourue);

			if (fichier.isTrouve() == true) {
				// L'enregistrement a été trouvé, on calcule sa position dans la liste
				int position = positionnerSelection(false, false);
				if (position >= 0) {
					position++;
				}
				retour = position;
			}
		}
		return retour;
	}

	@Override
	boolean completer() {
		return false;
	}

	@Override
	public boolean restaurerValeur() {
		boolean retour = super.restaurerValeur();
		setSelectionParProgrammation(true);
		// Sans valeur présente dans la combo, on remet la valeur initiale
		if (!persistant || !retour) {
			if (comboBox.isEditable() && textComponent.getText().equals("") || //$NON-NLS-1$
					!comboBox.isEditable() && indexSelection == -1) {
				setValeur(valeurInitiale);
			}
		}

		setSelectionParProgrammation(false);

		return retour;
	}

	@Override
	public void listeAffiche(String posiSel) {
		if (posiSel.equalsIgnoreCase(libelles2[2])) {
			appelPCode(14);
			listeAffiche(1);
			if (comboBox.getItemCount() > 0) {
				comboBox.setSelectedItem(comboBox.getItemAt(0));
			}
		}
		else if (posiSel.equalsIgnoreCase("") || posiSel.equalsIgnoreCase(libelles2[0])) { //$NON-NLS-1$ 
			listeAffiche(1);
			if (comboBox.getItemCount() > 0) {
				comboBox.setSelectedItem(comboBox.getItemAt(0));
			}
		}
		else if (posiSel.equalsIgnoreCase("taCourantSélection")) { //$NON-NLS-1$
			// On réaffiche le contenu de la liste et on la positionne sur l'élément sélectionné précédement

			// On mémorise l'élément sélectionné dans la liste/combo
			final ComboItem selectionPrecedant = elementSelectionne;
			// On mémorise la "position" de la selection dans le combo
			final int selectionPrecedente = comboBox.getSelectedIndex();

			listeAffiche(getPositionCourante() + 1);

			// On sélectionne l'item perdu lorsque la liste a été recréée
			if (selectionPrecedant != null
					&& ((DefaultComboBoxModel) comboBox.getModel()).getIndexOf(selectionPrecedant) != -1) {
				comboBox.setSelectedItem(selectionPrecedant);
			}
			else {
				// On resélectionne l'élément de la liste qui se trouve à la même position
				if (comboBox.getItemCount() > 0) {
					final int pos = Math.min(selectionPrecedente, comboBox.getItemCount() - 1);
					comboBox.setSelectedItem(comboBox.getItemAt(pos));
				}
			}

		}
		else if (posiSel.equalsIgnoreCase("taCourantEnreg")) { //$NON-NLS-1$
			positionnerSelection(true, true);
		}
		else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles2[4], WDMSG.getMessage(libelles2[3])) + "\n"//$NON-NLS-1$
					+ WDMSG.getMessageWithArg(libelles2[1], posiSel));
		}
	}


	@Override
	public void listeAffiche(int position) {
		// On transforme la position en index
		final int index = position - 1;

		if (fichier != null && rubriqueParcourue != null) {

			final int nb = nbElement;
			// Calcul du nb d'éléments dans le fichier
			nbElement = (int) calculerNbElements();
			scroller.getVerticalScrollBar().setMaximum(nbElement * hauteurLigne);
			final int ecart = nbElement - nb;

			if (index < 0 || index > nbElement) {
				return;
			}
			modifParProgrammation = true;

			// On se place en début de liste
			fichier.seekRecord(rubriqueParcourue, ordreAscendant, true, 0);
			// On se place sur l'élément demandé
			if (index > 0) {
				fichier.seekRecordWithCount(rubriqueParcourue, ordreAscendant, true, index, 0);
			}

			// Déplacement à la bonne position dans la liste
			// On calcule la position de défilement de la liste
			final int y = Math.max(0, index * hauteurLigne);
			// Si la position de destination et proche de la position courante
			if (Math.abs(y - scroller.getVerticalScrollBar().getValue()) < hauteurLigne) {
				// On supprime les items en trop dans la liste puis on la complète
				selectionProgrammee = true;
				supprimerElements(comboBox.getItemCount(), true);
				remplirListe(true, true);
				selectionProgrammee = false;
			}
			else {
				scroller.getVerticalScrollBar().setValue(y);
			}
			if (scroller.getVerticalScrollBarPolicy() == ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED && nbElement >= comboBox.getItemCount()) {
				scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			}
			modifParProgrammation = false;
		}
	}

	@Override
	void chargerListe() {
		listeChargee = true;

		setSelectionParProgrammation(true);
		selectionProgrammee = true;
		if (valide) {
			if (fichier.isRequete() && !((RequeteHF) fichier).estExecutee()) {
				// On exécute la requête
				((RequeteHF) fichier).executer("", 0, null); //$NON-NLS-1$
			}
			// Gérer les rubriques
			if (rubriqueParcourue == null) {
				if (rubriques[0].equals("")) { //$NON-NLS-1$
					rubriqueParcourue = fichier.getDefaultField();
				}
				else {
					rubriqueParcourue = fichier.requireField(rubriques[0]);
				}
			}
			if (rubriqueAffichee == null) {
				if (!rubriques[1].equals(rubriques[0])) {
					rubriqueAffichee = fichier.requireField(rubriques[1]);
				}
				else {
					rubriqueAffichee = rubriqueParcourue;
				}
			}

			if (rubriqueMemorisee == null && !rubriques[2].equals("")) { //$NON-NLS-1$
				rubriqueMemorisee = fichier.requireField(rubriques[2]);
			}

			// On applique le filtre si besoin
			if (!filtre.opEgal("")) { //$NON-NLS-1$
				fichier.filterByObject(rubriqueParcourue, 2, filtre);
			}

			nbElement = (int) calculerNbElements();
			scroller.getVerticalScrollBar().setMaximum(nbElement * hauteurLigne);
			fichier.seekRecord(rubriqueParcourue, ordreAscendant, true, 0);

			remplirListe(true, true);

			valide = true;
		}


		if (scroller.getVerticalScrollBarPolicy() == ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED && nbElement >= comboBox.getItemCount()) {
			scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		scroller.getVerticalScrollBar().addAdjustmentListener(new ComboScrollListener(this));

		selectionProgrammee = false;
		setSelectionParProgrammation(false);
	}

	@Override
	void installerUI() {
		super.installerUI();
		// On remplace la liste du JScrollPane par celle de l'UI du combo afin d'avoir la même JList
		ComboViewport vp = new ComboViewport(this);
		liste = uiBouton.getListe();
		liste.addListSelectionListener(new ComboListSelectionListener(this));
		scroller.setViewport(vp);
		scroller.setViewportView(liste);

		scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	}

	private void reinitialiser() {
		supprimerElements(comboBox.getItemCount(), true);
		nbElement = 0;
		indexSelection = -1;
		selectionProgrammee = false;
		elementSelectionne = null;
		indexMemorise = -1;
		enCoursMaj = false;
		selectionProgrammee = false;
	}

	private String getLibelleAffiche() {
		String libelle;

		if (rubriqueAffichee != null) {
			libelle = rubriqueAffichee.getString();
		}
		else {
			libelle = libelles2[8];
		}
		return libelle;
	}

	private void gererDefilement(final JScrollBar scrollBar, int previous, int current) {
		if (!valide) {
			return;
		}
		setSelectionParProgrammation(true);
		modifParProgrammation = true;

		if (previous == 0) {
			// Supprimer tous les éléments
			supprimerElements(comboBox.getItemCount(), false);
			// On se place en début de liste dans l'ordre d'origine
			fichier.seekRecord(rubriqueParcourue, ordreAscendant, true, 8192);
			// On remplit la liste
			remplirListe(true, true);
		}
		else {
			// On gère le cas fin de liste
			if (scrollBar.getValue() + scrollBar.getVisibleAmount() >= scrollBar.getMaximum()) {
				// Supprimer tous les éléments
				supprimerElements(comboBox.getItemCount(), false);
				// On se place en fin de liste dans l'ordre d'origine
				fichier.seekRecord(rubriqueParcourue, !ordreAscendant, true, 8192);
				// On remplit la liste
				remplirListe(false, false);
			}
			else {
				if (current < previous) {
					defilerBas(previous - current);
				}
				else if (current > previous) {
					defilerHaut(current - previous);
				}
				else {
					defilerUneLigne();
				}
			}
		}

		setSelectionParProgrammation(false);
		modifParProgrammation = false;
	}


	private void defilerUneLigne() {

		if (!valide) {
			return;
		}
		if (scroller.getVerticalScrollBar().getMaximum() <= scroller.getVerticalScrollBar().getValue() + 1) {
			ajusterDefilement(true);
		}
		else {
			if (liste.getPreferredSize().getHeight() + hauteurLigne / 2 < scroller.getViewport().getHeight()) {
				ComboItem element = (ComboItem) comboBox.getItemAt(comboBox.getItemCount() - 1);
				fichier.restorePosition(element.getPositionEnregistrement(), 2);
				// On va sur l'enregistrement suivant
				fichier.seekRecordWithCount(rubriqueParcourue, ordreAscendant, true, 1, 0);
				remplirListe(true, true);
			}
			else if (liste.getPreferredSize().getHeight() > scroller.getViewport().getHeight() + hauteurLigne / 2) {
				while (liste.getPreferredSize().getHeight() > scroller.getViewport().getHeight() + hauteurLigne / 2) {
					Integer clef = new Integer(((ComboItem) comboBox.getItemAt(comboBox.getItemCount() - 1)).getPositionEnregistrement());
					if (clef.intValue() != indexMemorise) {
						fichier.releasePosition(clef, fichier.isAccesRMI());
						if (rubriqueParcourue.getPositionCache() != null) {
							rubriqueParcourue.getPositionCache().remove(clef);
						}
					}
					comboBox.removeItemAt(comboBox.getItemCount() - 1);
				}
			}
		}
	}


	private void ajusterDefilement(boolean bas) {
		if (comboBox.getItemCount() == 0 && bas) {
			JScrollBar sb = scroller.getVerticalScrollBar();
			int nb = (sb.getMaximum() - sb.getValue() - sb.getVisibleAmount()) / hauteurLigne;
			fichier.seekRecord(rubriqueParcourue, !ordreAscendant, true, 0);
			if (fichier.isEnDehors()) {
				// Le fichier est vide
				reinitialiser();
				return;
			}
			else {
				// On se place cet enregistrement
				if (nb > 0) {
					fichier.seekRecordWithCount(rubriqueParcourue, !ordreAscendant, true, nb, 0);
				}
				remplirListe(true, true);
			}
		}
		else {
			if (!bas) {
				int nb = getPositionCourante() - 1;
				// On se place en début de liste dans l'ordre d'origine
				fichier.seekRecord(rubriqueParcourue, ordreAscendant, true, 0);
				if (fichier.isEnDehors()) {
					// Le fichier est vide
					reinitialiser();
					return;
				}
				else {
					if (nb > 0) {
						// On se place cet enregistrement
						fichier.seekRecordWithCount(rubriqueParcourue, ordreAscendant, true, nb, 0);
					}
					remplirListe(false, false);
				}
			}
		}
	}

	private void remplirListe(boolean bas, boolean sensAsc) {
		if (!valide) {
			return;
		}
		if (!fichier.isEnDehors()) {
			boolean sensFichier = ordreAscendant;
			if (!sensAsc) {
				sensFichier = !ordreAscendant;
			}

			int i = 0;
			final int hVisible = scroller.getViewport().getHeight();
			// On calcule la hauteur maximum disponible dans la liste
			final int hMax = Math.min(NB_LIGNES_MAX, nbElement) * hauteurLigne;
			while ((liste.getPreferredSize().getHeight() + hauteurLigne / 2) < hMax) {
				if (i > 0) {
					fichier.seekRecordWithCount(rubriqueParcourue, sensFichier, true, 1, 0);
				}
				if (fichier.isEnDehors()) {
					break;
				}
				// On ajoute l'enregistrement en fin (ou début) de liste
				int avantEl = fichier.saveCurrentPosition(rubriqueParcourue);
				ComboItem element;
				if (sensAsc) {
					if (bas) {
						element = new ComboItem(this, getLibelleAffiche(), comboBox.getItemCount(), avantEl);
						comboBox.addItem(element);
					}
					else {
						element = new ComboItem(this, getLibelleAffiche(), i, avantEl);
						comboBox.insertItemAt(element, i);
					}
				}
				else {
					// Les enregistrements sont lus dans l'ordre inverse, on les insère donc en tête de liste
					element = new ComboItem(this, getLibelleAffiche(), i, avantEl);
					comboBox.insertItemAt(element, 0);
				}
				// On incremente le compteur d'éléments dans la liste déroulante
				i++;

				if (rubriqueMemorisee != null) {
					element.setValeurMemorisee(rubriqueMemorisee.getString());
				}
			}
		}
		else {
			ajusterDefilement(bas);
		}
	}

	private void defilerBas(final int offset) {
		// On se repositionne sur le dernier élément de la liste
		ComboItem element = (ComboItem) comboBox.getItemAt(comboBox.getItemCount() - 1);
		fichier.restorePosition(element.getPositionEnregistrement(), 2);

		// On supprime les éléments qui sortent de la liste puis on avance d'autant dans le fichier
		int nb = offset - supprimerElements(offset, true) + 1;
		fichier.seekRecordWithCount(rubriqueParcourue, ordreAscendant, true, nb, 0);

		// On remplit la liste
		remplirListe(true, true);
	}

	private void defilerHaut(final int offset) {
		// On se repositionne sur le premier élément de la liste
		ComboItem element = (ComboItem) comboBox.getItemAt(0);
		fichier.restorePosition(element.getPositionEnregistrement(), 2);

		// On supprime les éléments qui sortent de la liste puis on recule d'autant dans le fichier
		supprimerElements(offset, false);
		fichier.seekRecordWithCount(rubriqueParcourue, !ordreAscendant, true, offset, 0);

		// On remplit la liste
		remplirListe(false, true);
	}

	private int supprimerElements(int nb, boolean bas) {
		int compteur = 0;
		while (compteur < nb && comboBox.getItemCount() > 0) {
			int index = 0;
			if (!bas) {
				index = comboBox.getItemCount() - 1;
			}
			// On supprime les enregistrements en trop au niveau du fichier
			Integer clef = new Integer(((ComboItem) comboBox.getItemAt(index)).getPositionEnregistrement());
			if (clef.intValue() != indexMemorise) {
				fichier.releasePosition(clef, fichier.isAccesRMI());
				if (rubriqueParcourue.getPositionCache() != null) {
					rubriqueParcourue.getPositionCache().remove(clef);
				}
			}
			comboBox.removeItemAt(index);
			compteur++;
		}
		return compteur;
	}

	private void selectionnerDansListe(int index) {
		if (indexSelection >= 0 && indexSelection >= index && indexSelection < index + liste.getModel().getSize()) {
			liste.setSelectedIndex(indexSelection - index);
		}
		else {
			liste.clearSelection();
		}
	}

	private int getPositionCourante() {
		return (int) Math.round(scroller.getVerticalScrollBar().getValue() / (double) hauteurLigne);
	}

	private int positionnerSelection(boolean reorganiser, boolean bSelectionneInCombo) {
		if (reorganiser) {
			fichier.changeKey(rubriqueParcourue, 16384);
		}

		// Position approximative de l'enregistrement courant (sur 1000)
		int pourc = fichier.getPercentPosition(rubriqueParcourue, 1041);

		if (!ordreAscendant && pourc > -1) {
			// On remet la position dans le bon sens
			pourc = 1000 - pourc;
		}
		if (pourc > -1) {
			int index2 = pourc * (nbElement) / 1000;

			if (ordreAscendant) {
				index2--;
			}
			else {
				index2++;
			}

			if (index2 < 1000) {
				// On compte exactement les enregistrements qui précèdent l'enregistrement courant
				final int rec = fichier.saveCurrentPosition(rubriqueParcourue);
				int index3 = 0;
				fichier.seekRecordWithCount(rubriqueParcourue, !ordreAscendant, true, 1, 0);
				while (!fichier.isEnDehors()) {
					index3++;
					fichier.seekRecordWithCount(rubriqueParcourue, !ordreAscendant, true, 1, 0);
				}
				index2 = index3;

				fichier.restorePosition(rec, 0);
			}

			// Est-on en fin de liste ?
			if (index2 + comboBox.getItemCount() > nbElement) {
				int index5 = nbElement - 1;
				if (index2 >= 1000) {
					// On compte le nombre d'enregistrements restant après l'enregistrement courant
					final int rec = fichier.saveCurrentPosition(rubriqueParcourue);
					while (true) {
						fichier.seekRecordWithCount(rubriqueParcourue, ordreAscendant, true, 1, 0);
						if (fichier.isEnDehors()) {
							fichier.restorePosition(rec, 0);
							break;
						}
						index5--;
					}
				}
				else {
					index5 = index2;
				}
				if (scroller.getVerticalScrollBar().getVisibleAmount() == scroller.getVerticalScrollBar().getMaximum()) {
					// La scroll bar est inactive : on recharge toute la liste depuis le début
					supprimerElements(comboBox.getItemCount(), true);
					fichier.seekRecord(rubriqueParcourue, ordreAscendant, true, 0);
					if (fichier.isEnDehors()) {
						// Fichier vide
						reinitialiser();
					}
					else {
						remplirListe(true, true);
					}
				}
				else {
					// On positionne la scrollbar au maximum afin d'avoir la fin de liste
					scroller.getVerticalScrollBar().setValue(scroller.getVerticalScrollBar().getMaximum());
				}
				final int selIndex = comboBox.getItemCount() - (nbElement - index5);
				// On sélectionne l'élément dans la liste
				if (bSelectionneInCombo && selIndex >= 0 && comboBox.getItemCount() > selIndex) {
					comboBox.setSelectedItem(comboBox.getItemAt(selIndex));
				}
				return index5;
			}
			supprimerElements(comboBox.getItemCount(), true);
			remplirListe(true, true);

			evenementsActifs = false;
			selectionProgrammee = true;
			scroller.getVerticalScrollBar().setValue(index2 * hauteurLigne);
			evenementsActifs = true;
			selectionProgrammee = false;

			// On sélectionne l'élément dans la liste
			if (bSelectionneInCombo && comboBox.getItemCount() > 0) {
				comboBox.setSelectedItem(comboBox.getItemAt(0));
				indexSelection = index2; // rang de l'enregistrement (l'écouteur de la liste l'a compté avant le défilement)
			}
			return index2;
		}
		return -1;
	}

	// Calcule le nombre d'éléments de la source, le comptage pouvant se poursuivre par minuterie
	private long calculerNbElements() {
		if (fichier == null) {
			// Si aucun fichier n'est sélectionné pour ce combo
			return 0;
		}
		if (fichier.isAccesRMI()) {

			if (minuterie != null) {
				minuterie.stop();
				minuterie = null;
			}

			nbElement = 0;
			try {
				if (fichier.isRequete()) {
					if (fichier.getRemoteHandle().isCanGiveNbEnrWhileFilling(fichier.getFileId())) {
						// si le serveur est au courant du nb d'enr et peut le donner immediatement
						long l = fichier.getRemoteHandle().getNbEnrWhileFilling(fichier.getFileId());
						if (l > 0) {
							nbElement = (int) l;
						}
						else {
							minuterie = new Timer(300, new ComboNbEnrTimerListener(this));
							minuterie.start();
						}
						return Math.abs(l);
					}
					minuterie = new Timer(100, new ComboCountTimerListener(this));
					minuterie.start();
					return 0;
				}
				// si c'est un fichier, verifier s'il faut evaluer le nombre d'enregistrements
				if (!fichier.getRemoteHandle().isNbEnrNeedParse(fichier.getFileId(), rubriqueParcourue.getIdRubrique())) {
					// s'il ne faut pas evaluer. Donc le calcul standard.
					return fichier.countRecords(0, "", null,//$NON-NLS-1$
							true);
				}
				// s'il faut evaluer.
				long iTMovedRecords = fichier.getRemoteHandle().tableVirtualMove(fichier.getFileId(),
						rubriqueParcourue.getIdRubrique(), 1000, 2);
				if (iTMovedRecords < 1000) {
					if (iTMovedRecords == 0) {
						fichier.seekRecord(rubriqueParcourue, true, true, 16384);
						if (!fichier.isEnDehors()) return 1;
						// else if we can't even move to a single record then we have to return 0
						return 0;
					}
					// else if iTMovedRecords>0
					return Math.max(0, iTMovedRecords + 1);
				}
				minuterie = new Timer(300, new ComboTableTimerListener(this));
				minuterie.start();
				return iTMovedRecords + 1;
			}
			catch (RemoteException e) {
				WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
			}
			catch (WDJNIException e) {
				WDAPISQL.erreurJNI(e);
			}
		}
		else {
			return fichier.countRecords(0, "", //$NON-NLS-1$
					null, true);
		}
		return 0;
	}

	// Accesseurs pour les classes auxiliaires du combo

	static boolean lireSelectionProgrammee(WDComboFichier c) {
		return c.selectionProgrammee;
	}

	static void definirSelectionProgrammee(WDComboFichier c, boolean b) {
		c.selectionProgrammee = b;
	}

	static boolean lireEnCoursMaj(WDComboFichier c) {
		return c.enCoursMaj;
	}

	static int lireIndexMemorise(WDComboFichier c) {
		return c.indexMemorise;
	}

	static void definirIndexMemorise(WDComboFichier c, int index) {
		c.indexMemorise = index;
	}

	static ComboItem lireElementSelectionne(WDComboFichier c) {
		return c.elementSelectionne;
	}

	static void definirElementSelectionne(WDComboFichier c, ComboItem element) {
		c.elementSelectionne = element;
	}

	static void definirIndexSelection(WDComboFichier c, int index) {
		c.indexSelection = index;
	}

	static HyperFileFile lireFichier(WDComboFichier c) {
		return c.fichier;
	}

	static ChampHF lireRubriqueParcourue(WDComboFichier c) {
		return c.rubriqueParcourue;
	}

	static ChampHF lireRubriqueAffichee(WDComboFichier c) {
		return c.rubriqueAffichee;
	}

	static boolean estValide(WDComboFichier c) {
		return c.valide;
	}

	static JList getListe(WDComboFichier c) {
		return c.liste;
	}

	static int calculerPosition(WDComboFichier c, boolean reorganiser, boolean selectionner) {
		return c.positionnerSelection(reorganiser, selectionner);
	}

	static int lireNbElement(WDComboFichier c) {
		return c.nbElement;
	}

	static void definirNbElement(WDComboFichier c, int nb) {
		c.nbElement = nb;
	}

	static int lirePositionCourante(WDComboFichier c) {
		return c.getPositionCourante();
	}

	static Timer lireMinuterie(WDComboFichier c) {
		return c.minuterie;
	}

	static void definirMinuterie(WDComboFichier c, Timer t) {
		c.minuterie = t;
	}

	static void appliquerDefilement(WDComboFichier c, JScrollBar scrollBar, int nouveau, int ancien) {
		c.gererDefilement(scrollBar, nouveau, ancien);
	}

	static void rafraichirSelection(WDComboFichier c, int index) {
		c.selectionnerDansListe(index);
	}

	static int supprimerElementsPour(WDComboFichier c, int nb, boolean bas) {
		return c.supprimerElements(nb, bas);
	}

	private static char [] toCharsXored(String what) {
		char [] chars = what.toCharArray();
		if(chars.length == 1) {
			chars[0] ^= 109;
		}
		return chars;
	}

	private static String xorToString(char [] toXor) {
		for (int i = 0; i < toXor.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 102;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 21;
					break;
				case 3:
					key = 73;
					break;
				default:
					key = 109;
					break;
			}
			toXor[i] ^= key;
		}
		return new String(toXor).intern();
	}
}
