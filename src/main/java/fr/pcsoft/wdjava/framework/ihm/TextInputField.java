package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.ext.ui.IWDTextField;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.format.InputFormatter;
import fr.pcsoft.wdjava.framework.ihm.format.MaskedDateTimeField;
import fr.pcsoft.wdjava.framework.ihm.format.NumericFormatter;
import fr.pcsoft.wdjava.framework.ihm.format.MaskedFormatter;
import fr.pcsoft.wdjava.framework.ihm.menu.ContextMenu;
import fr.pcsoft.wdjava.framework.ihm.menu.Menu;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public abstract class TextInputField extends LabeledFrameField implements IWDTextField {
	protected JTextComponent textComponent;
	protected WDChaine valeur = new WDChaine();
	protected WDChaine valeurInitiale = new WDChaine();
	protected JScrollPane scrollPane;
	protected boolean enabledFlag = false;
	protected boolean selectionEnAffichage = true;
	protected boolean effacementAutomatique = true;
	protected boolean nullSiVide = false;
	protected PlainDocument document;
	protected boolean motDePasse = false;
	protected StringBuffer passwordBuffer = new StringBuffer("");
	protected boolean saisieObligatoire = false;
	protected int taille = 0;
	protected boolean finSaisieAutomatique = false;
	protected boolean defilementHorizontal = true;
	protected boolean defilementVertical = true;
	protected DocumentListener documentListener;
	protected boolean modifParProgrammation = false;
	protected InputFormatter saisieMode = new MaskedFormatter();
	protected WDEntier typeSaisie = new WDEntier(0);
	protected WDObjet masqueSaisie = new WDChaine("");
	protected boolean clearing = false;
	private String formatMemorise = "";
	private static String typeNom = decode(toChars("-j\u0002C\u001a*r\u001bU\u000c<"));

	public void activerEcouteurModification() {
	}

	public JComponent getCompPrincipal() {
		return this.textComponent;
	}

	/** Indique si la saisie est multiligne (champ de saisie multiligne). */
	public abstract WDBooleen getMultiligne();

	public JComponent getCompConteneur() {
		return this.scrollPane;
	}

	public boolean getModifParProgrammation() {
		return this.modifParProgrammation;
	}

	public void setValeur(String contenu) {
		if (this.saisieMode instanceof MaskedDateTimeField) contenu = ((MaskedDateTimeField) this.saisieMode).setValue(contenu);
		boolean programmation = this.modifParProgrammation;
		if (this.saisieMode instanceof NumericFormatter && !contenu.equals("")) {
			// numerique : la valeur est memorisee et affichee selon le masque
			contenu = ((NumericFormatter) this.saisieMode).formatAndSet(contenu);
			this.modifParProgrammation = true;
		}
		this.textComponent.setText(contenu);
		this.modifParProgrammation = programmation;
		this.textComponent.setCaretPosition(0);
	}

	public void setValeur(WDObjet objet) {
		setValeur(objet.getString()); // date/heure : la valeur memorisee s'affiche selon le masque
		this.textComponent.setCaretPosition(0);
	}

	public void modifValeur(String contenu) {
		this.valeur.setValeur(contenu);
	}

	public WDObjet getValeur() {
		if ((!this.nullSiVide) || (!this.textComponent.getText().equals(""))) {
			if (this.motDePasse) {
				this.valeur.setValeur(this.passwordBuffer.toString());
				return this.valeur;
			}
			if (this.typeSaisie.getInt() == 1) {
				if (((NumericFormatter) this.saisieMode).hasGroupingOrPercent()) {
					return new WDReel(this.valeur);
				}
				WDEntier8 e8 = new WDEntier8(this.valeur);
				if (e8.getLong() < 2147483647L) {
					return new WDEntier(e8.getInt());
				}
				return e8;
			}
			if (this.typeSaisie.getInt() == 4) {
				return new WDMonetaire(this.valeur);
			}
			return this.valeur;
		}
		this.valeur.setValeur(this.textComponent.getText());

		return new WDChaine("");
	}

	public String getNomType() {
		return fr.pcsoft.wdjava.framework.ressource.message.WDMSG.getFormattedTitle(typeNom);
	}

	public WDObjetChaine opInc() {
		WDObjetChaine objInc = getValeur().opInc();
		setValeur(objInc);
		return objInc;
	}

	public WDObjetChaine opDec() {
		WDObjetChaine objDec = getValeur().opDec();
		setValeur(objDec);
		return objDec;
	}

	public WDObjet getValeurInitiale() {
		if ((this.nullSiVide) && (this.textComponent.getText().compareTo("") == 0)) {
			return null;
		}
		return this.valeurInitiale;
	}

	protected void setValeurInitiale(String strValeurInitiale) {
		this.valeurInitiale.setValeur(strValeurInitiale);
		setValeur(strValeurInitiale);
	}

	protected void setValeurInitiale(WDObjet objValeurInitiale) {
		this.valeurInitiale.setValeur(objValeurInitiale);
		setValeur(objValeurInitiale);
	}

	public void setBulle(String contenu) {
		super.setBulle(contenu);
		fr.pcsoft.wdjava.framework.ihm.bulle.ToolTipHelper.setBulle(this.textComponent, contenu);
	}

	protected void positionnerLibelleCadre() {
		if (this.margesCadre != null) {
			int newX = this.labelPart.panneau.getX();
			int newY = this.labelPart.panneau.getY();
			switch (this.labelStyle) {
				case 2:
					newX += 6 + this.margesCadre.left;
					break;
				case 3:
					newX = 2 + this.margesCadre.left;
					newY += this.margesCadre.top;
					this.labelPart.panneau.setLocation(newX, newY);
					return;
				case 4:
					((JLabel) this.labelPart.getCompPrincipal()).setVerticalAlignment(1);

					newY += 3;
					newX = 2 + this.margesCadre.left;
			}

			this.labelPart.panneau.setLocation(newX, newY - 1);
		}
	}

	protected void appliquerCadreExterieur() {
		super.appliquerCadreExterieur();
		if ((this.margesCadre == null) && (this.labelStyle == 4)) {
			((JLabel) this.labelPart.getCompPrincipal()).setVerticalAlignment(1);

			this.labelPart.panneau
					.setLocation(this.labelPart.panneau.getX(), this.labelPart.panneau.getY() + 2);
		}
	}

	protected void setStyleAscenseur(int styleAscenceur, int couleur1, int couleur2, int couleur3, int couleur4,
			int longueurFleche, int largeurFleche) {
		if (this.scrollPane != null) {
			this.scrollPane.setOpaque(true);
			this.scrollPane.setBackground(fr.pcsoft.wdjava.api.WDJava.WDAPIJava.couleurDepuisCode(couleur2));

			java.awt.Color WDcouleur1 = fr.pcsoft.wdjava.api.WDJava.WDAPIJava.couleurDepuisCode(couleur1);
			java.awt.Color WDcouleur2 = fr.pcsoft.wdjava.api.WDJava.WDAPIJava.couleurDepuisCode(couleur2);
			java.awt.Color WDcouleur3 = fr.pcsoft.wdjava.api.WDJava.WDAPIJava.couleurDepuisCode(couleur3);
			java.awt.Color WDcouleur4 = fr.pcsoft.wdjava.api.WDJava.WDAPIJava.couleurDepuisCode(couleur4);

			if (WDAppelContexte.getContexte().getProjetEnCours().getLAF() == 2) {
				fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkinAlt scrollV = new fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkinAlt(
						styleAscenceur, WDcouleur1, WDcouleur2, WDcouleur3, WDcouleur4, longueurFleche, largeurFleche);
				this.scrollPane.getVerticalScrollBar().setUI(scrollV);

				fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkinAlt scrollH = new fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkinAlt(
						styleAscenceur, WDcouleur1, WDcouleur2, WDcouleur3, WDcouleur4, longueurFleche, largeurFleche);
				this.scrollPane.getHorizontalScrollBar().setUI(scrollH);
			} else {
				fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkin scrollV = new fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkin(
						styleAscenceur, WDcouleur1, WDcouleur2, WDcouleur3, WDcouleur4, longueurFleche, largeurFleche);
				this.scrollPane.getVerticalScrollBar().setUI(scrollV);

				fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkin scrollH = new fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkin(
						styleAscenceur, WDcouleur1, WDcouleur2, WDcouleur3, WDcouleur4, longueurFleche, largeurFleche);
				this.scrollPane.getHorizontalScrollBar().setUI(scrollH);
			}
		}
	}

	protected void appliquerCouleurFond(java.awt.Color couleur) {
		this.textComponent.setOpaque(true);
		this.textComponent.setBackground(couleur);
	}

	protected void appliquerCouleurFondTransparent() {
		this.textComponent.setOpaque(false);
	}

	public void setCurseur(int position) {
		position--;
		if (position < 0)
			position = 0;
		else if (position > this.textComponent.getText().length()) {
			position = this.textComponent.getText().length();
		}
		this.textComponent.setCaretPosition(position);
	}

	public WDEntier getCurseur() {
		return this.textComponent != null ? new WDEntier(this.textComponent.getSelectionStart() + 1) : new WDEntier(0);
	}

	public void setFinCurseur(int position) {
		position--;
		if (position < 0)
			position = 0;
		else if (position > this.textComponent.getText().length()) {
			position = this.textComponent.getText().length();
		}
		if (position < this.textComponent.getCaretPosition()) {
			position = this.textComponent.getSelectionStart();
		}
		this.textComponent.setSelectionEnd(position);
	}

	public WDEntier getFinCurseur() {
		return this.textComponent != null ? new WDEntier(this.textComponent.getSelectionEnd() + 1) : new WDEntier(0);
	}

	public WDChaine getCurseurSouris() {
		return super.getCurseurSouris();
	}

	public void setSelectionEnAffichage(boolean bValue) {
		this.selectionEnAffichage = bValue;
	}

	public void setEffacementAutomatique(boolean bValue) {
		this.effacementAutomatique = bValue;
	}

	public void setMotDePasse(boolean bValue) {
		if (this.typeSaisie.getInt() != 0) {
			bValue = false;
		}
		this.motDePasse = bValue;
	}

	public WDBooleen getMotDePasse() {
		return new WDBooleen(this.motDePasse);
	}

	protected void setNullSiVide(boolean bValue) {
		this.nullSiVide = bValue;
	}

	protected void setSaisieObligatoire(boolean bValue) {
		this.saisieObligatoire = bValue;
	}

	protected void setTailleSaisie(int taille) {
		this.taille = taille;
		if (this.typeSaisie.getInt() == 0) {
			if ((this.masqueSaisie.isEntier()) && (this.masqueSaisie.getInt() == 11)) {
				this.taille = 13;
			}
			if ((this.masqueSaisie.isEntier()) && (this.masqueSaisie.getInt() == 12)) {
				this.taille = 15;
			}
		}
	}

	public void setTaille(int taille) {
		setTailleSaisie(taille);
	}

	public WDEntier getTaille() {
		return new WDEntier(this.taille);
	}

	protected void setFinSaisieAutomatique(boolean bValue) {
		this.finSaisieAutomatique = bValue;
	}

	public boolean getFinSaisieAutomatique() {
		return this.finSaisieAutomatique;
	}

	protected void setDefilementVertical(boolean bFlag) {
		this.defilementVertical = bFlag;
	}

	protected void setDefilementHorizontal(boolean bFlag) {
		this.defilementHorizontal = bFlag;
	}

	protected void setAscenseurVertical(int iAscenseur) {
		if (isMultiline()) {
			switch (iAscenseur) {
				case 2:
					this.scrollPane.setVerticalScrollBarPolicy(21);
					break;
				default:
					this.scrollPane.setVerticalScrollBarPolicy(22);
			}
		}
	}

	protected void setAscenseurHorizontal(int iAscenseur) {
		switch (iAscenseur) {
			case 2:
				this.scrollPane.setHorizontalScrollBarPolicy(31);
				break;
			default:
				this.scrollPane.setHorizontalScrollBarPolicy(32);
		}
	}

	public void setEtat(int etat) {
		int lastEtat = this.etat;
		super.setEtat(etat);
		if (this.etat != 0) {
			if (this.couleurFond == -192937984) {
				this.textComponent.setBackground(SystemColor.control);
			}
		} else if (lastEtat != 0)
			setCouleurFond(this.couleurFond);

		if (this.etat == 1)
			this.textComponent.setEditable(false);
		else
			this.textComponent.setEditable(true);
	}

	public void setTailleChamp(int dw, int dh) {
		this.panneau.setSize(dw, dh);
		if (this.margesCadre != null) {
			dw -= this.margesCadre.left;
			dh -= this.margesCadre.top;
		}
		dw = Math.max(0, dw - getXInterne());
		dh = Math.max(0, dh - getYInterne() - 2);
		getCompConteneur().setSize(dw, dh);
		this.textComponent.revalidate();
	}

	public void setTypeSaisie(int typeSaisie) {
		if ((typeSaisie >= 0) && (typeSaisie <= 4)) {
			this.typeSaisie.setValeur(typeSaisie);
			switch (typeSaisie) {
				case 0:
					this.saisieMode = new MaskedFormatter();
					break;
				case 1:
					this.saisieMode = new NumericFormatter(this, false);
					break;
				case 2:
					this.saisieMode = new MaskedDateTimeField(this, true);
					break;
				case 3:
					this.saisieMode = new MaskedDateTimeField(this, false);
					break;
				case 4:
					this.saisieMode = new NumericFormatter(this, true);
			}

			if (typeSaisie != 0) {
				setMotDePasse(false);
			}
			this.typeSaisie.setValeur(typeSaisie);
		}
	}

	public WDEntier getTypeSaisie() {
		return this.typeSaisie;
	}

	public void setMasqueSaisie(WDObjet masque) {
		masque = masque.getValeur();
		this.masqueSaisie.setValeur(masque);
		switch (this.typeSaisie.getInt()) {
			case 0:
				if (masque.isEntier()) {
					((MaskedFormatter) this.saisieMode).setMode(masque.getInt());
					if ((this.masqueSaisie.isEntier()) && (this.masqueSaisie.getInt() == 11)) {
						this.taille = 13;
					}
					if ((this.masqueSaisie.isEntier()) && (this.masqueSaisie.getInt() == 12)) {
						this.taille = 15;
					}
				} else {
					((MaskedFormatter) this.saisieMode).setPattern(masque.getString());
				}
				break;
			case 1:
				this.saisieMode.setPattern(masque.getString());
				break;
			case 2:
				this.saisieMode.setPattern(masque.getString());
				break;
			case 3:
				this.saisieMode.setPattern(masque.getString());
				break;
			case 4:
				this.saisieMode.setPattern(masque.getString());
		}
	}

	public WDObjet getMasqueSaisie() {
		return this.masqueSaisie;
	}

	public void setFormatMemorise(String newFormat) {
		if ((this.saisieMode != null) && ((this.saisieMode instanceof MaskedDateTimeField))) {
			this.formatMemorise = newFormat;
			((MaskedDateTimeField) this.saisieMode).setTimeFormat(newFormat);
		}
	}

	public WDChaine getFormatMemorise() {
		return new WDChaine(this.formatMemorise);
	}

	public void raz(boolean retirerFocus) {
		WDObjet initiale = getValeurInitiale();
		// Pas de valeur initiale quand le champ est vide avec l'option "NULL si vide" : il reste vide
		setValeur(initiale != null ? initiale : new WDChaine(""));
	}

	protected void setPersistant(boolean persistant) {
		this.persistant = persistant;
	}

	public boolean restaurerValeur() {
		boolean res = super.restaurerValeur();
		if (res) {
			appelPCode(17);
		}
		return res;
	}

	public void transfererFocus() {
		if (this.textComponent.hasFocus())
			this.textComponent.transferFocus();
	}

	public Menu creerMenuSysteme() {
		return new ContextMenu(this, this.textComponent);
	}

	public void viderChamp() {
		this.clearing = true;
		this.textComponent.setText("");
		this.clearing = false;
	}

	public void setHorizontalAlignment(int hAlign) {
		try {
			setCadrageHorizontal(hAlign);
		} catch (WDException localWDException) {
		}
	}

	public int getHorizontalAlignment() {
		try {
			return getCadrageHorizontal().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public void setVerticalAlignment(int vAlign) {
		try {
			setCadrageVertical(vAlign);
		} catch (WDException localWDException) {
		}
	}

	public int getVerticalAlignment() {
		try {
			return getCadrageVertical().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public void setCaretPosition(int position) {
		try {
			setCurseur(position);
		} catch (WDException localWDException) {
		}
	}

	public int getCaretPosition() {
		try {
			return getCurseur().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public void setSelectionEnd(int end) {
		try {
			setFinCurseur(end);
		} catch (WDException localWDException) {
		}
	}

	public int getSelectionEnd() {
		try {
			return getFinCurseur().getInt();
		} catch (WDException e) {
		}
		return 0;
	}

	public void setInputMask(String value) {
		try {
			setMasqueSaisie(new WDChaine(value));
		} catch (WDException localWDException) {
		}
	}

	public String getInputMask() {
		try {
			return getMasqueSaisie().getString();
		} catch (WDException e) {
		}
		return "";
	}

	public boolean isPassword() {
		try {
			return getMotDePasse().getBoolean();
		} catch (WDException e) {
		}
		return false;
	}

	public void setSize(int size) {
		try {
			setTaille(size);
		} catch (WDException localWDException) {
		}
	}

	public int getSize() {
		try {
			return getTaille().getInt();
		} catch (WDException localWDException) {
		}
		return 0;
	}

	public void setValue(String val) {
		try {
			setValeur(val);
		} catch (WDException localWDException) {
		}
	}

	public Object getValue() {
		try {
			return getValeur().getString();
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

	public String getInitialValue() {
		try {
			WDObjet initiale = getValeurInitiale();
			// No initial value when the field is empty and "null if empty" is set
			if (initiale == null) {
				return "";
			}
			return initiale.getString();
		} catch (WDException e) {
		}
		return "";
	}

	public boolean isMultiline() {
		try {
			return getMultiligne().getBoolean();
		} catch (WDException e) {
		}
		return false;
	}

	// First step of decoding an encoded string constant
	private static char[] toChars(String modifType) {
		char[] sK = modifType.toCharArray();
		if (sK.length == 1) {
			sK[0] = ((char) (sK[0] ^ 'E'));
		}
		return sK;
	}

	// XORs each character with a rotating five-character key
	private static String decode(char[] sB) {
		int sL = sB.length;

		for (int i = 0; sL > i; i++) {
			char[] cArray = sB;
			int cArrayI = i;
			char c = cArray[cArrayI];
			switch (i % 5) {
				case 0:
					c = (char) (c ^ 'y');
					break;
				case 1:
					c = (char) (c ^ '3');
					break;
				case 2:
					c = (char) (c ^ 'R');
					break;
				case 3:
					c = (char) (c ^ 0x06);
					break;
				case 4:
					c = (char) (c ^ 'E');
			}
			cArray[cArrayI] = c;
		}
		return new String(sB).intern();
	}
}
