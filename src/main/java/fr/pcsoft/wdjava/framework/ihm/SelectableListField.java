package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.IWDConstante;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JScrollPane;

public abstract class SelectableListField extends LabeledFrameField {

	private boolean			glienActive							= true;

	protected boolean		returnValueProgramming				= false;

	private Color			selectionBackground					= SystemColor.textHighlight;
	private Color			selectionForeground					= SystemColor.textHighlightText;
	private Font			selectionFont						= WDAPIJava.getDefaultFont();
	protected boolean		selectedByProgram					= false;
	protected boolean		hasLink								= false;

	private static String[]	messageKeys							= new String[] {
		toXorToString(toCharsXored("JuF\u001acEeF\u0000nJp[\u0006gI")),
		toXorToString(toCharsXored("Id@\u001aiCxQ\u0011fCxM\u0006gM{B")),
		toXorToString(toCharsXored("Id@\u001aiCxQ\u0011fCx"))																								};

	public boolean isChampListe(){
		return true;
	}

	public abstract JScrollPane getScroller();

	public void setGLienActive(boolean actif){
		glienActive = actif;
	}

	public boolean getGLienActive(){
		return glienActive;
	}

	public void setRetourneValeurProgrammation(boolean retourneValeurProgrammation){
		this.returnValueProgramming = retourneValeurProgrammation;
	}

	protected void setStyleSelection(int couleurTexte, int couleurSelection, String nomPolice, double corpsPolice, boolean gras, boolean italique){
		setCouleurSelection(couleurTexte);
		setCouleurFondSelection(couleurSelection);
		selectionFont = WDAPIJava.creerPoliceTaille(nomPolice, corpsPolice, gras, italique);
	}

	public void setCouleurFondSelection(int couleur){
		selectionBackground = WDAPIJava.couleurDepuisCode(couleur);
	}

	public void setCouleurSelection(int couleur){
		selectionForeground = WDAPIJava.couleurDepuisCode(couleur);
	}

	public void setPoliceSelection(Font police){
		selectionFont = police;
	}

	public Color getCouleurFondSelection(){
		return selectionBackground;
	}

	public Color getCouleurSelection(){
		return selectionForeground;
	}

	public Font getPoliceSelection(){
		return selectionFont;
	}

	public void setSelectionParProgrammation(boolean selectionParProgrammation){
		this.selectedByProgram = selectionParProgrammation;
	}

	public boolean estSelectionneParProgrammation(){
		return selectedByProgram;
	}


	public abstract boolean ajouterElement(String texte);

	public abstract boolean insererElement(String texte, int index);

	public abstract boolean insererElement(String texte);

	public abstract void supprimerTout();

	public abstract void supprimerElementSelectionne();

	public abstract void supprimerElementA(int index) throws WDException;


	public abstract void modifierElement(String valeur) ;

	public abstract void modifierElement(String texte, int index) throws WDException;

	public abstract int getNbElement();


	public abstract void getPosition(int erreur) throws WDException;

	public abstract int getPosition();

	public abstract int getElementSelectionne(int n);

	public abstract int getElementSelectionne();

	public abstract void supprimerSelection();

	public abstract void supprimerSelection(int[] selection) throws WDException;

	public abstract void ajouterSelection();

	public abstract void ajouterSelection(int[] selection) throws WDException;

	public abstract int getNbElementSelectionne();

	public void listeAffiche(String param) {
		WDAPIJava.afficherMessage(WDMSG.getMessageWithArg(messageKeys[ 2 ], WDMSG.getMessage(messageKeys[ 0 ])) + "\n" + WDMSG.getMessageWith2Args(messageKeys[ 1 ], getNom().getString(), getNomType()));
	}

	public void listeAffiche(int param) {
		WDAPIJava.afficherMessage(WDMSG.getMessageWithArg(messageKeys[ 2 ], WDMSG.getMessage(messageKeys[ 0 ])) + "\n" + WDMSG.getMessageWith2Args(messageKeys[ 1 ], getNom().getString(), getNomType()));
	}

	public abstract int chercherElement(String recherche, boolean debutLigne, int indicePositionCourante);


	public boolean isMemoire(){
		return true;
	}

	/**
	 * Returns the first value enclosed between two link separators (index 0)
	 * and the text with every enclosed value removed (index 1).
	 */
	protected String[] valeurGLien(String lien){
		String[] valeur = new String[] { "", "" };

		if (lien != null) {
			String valeurARetourner = null;
			StringBuffer ligneSansValeurLien = new StringBuffer("");
			int debutValeurARetourner = 0;
			int debutIC = lien.indexOf(IWDConstante.SEPARATEUR_GLIEN);
			int finIC = 0;
			int tailleIC = IWDConstante.SEPARATEUR_GLIEN.length();
			boolean valeurTrouvee = false;
			while (debutIC != -1) {
				ligneSansValeurLien.append(lien.substring(debutValeurARetourner, debutIC));
				debutValeurARetourner = debutIC + tailleIC;
				finIC = lien.indexOf(IWDConstante.SEPARATEUR_GLIEN, debutValeurARetourner);
				if (finIC != -1) {
					if (!valeurTrouvee) {
						valeurARetourner = lien.substring(debutValeurARetourner, finIC);
						valeurTrouvee = true;
						hasLink = true;
					}
					debutValeurARetourner = finIC + tailleIC;
				}
				debutIC = lien.indexOf(IWDConstante.SEPARATEUR_GLIEN, debutValeurARetourner);
			}
			ligneSansValeurLien.append(lien.substring(debutValeurARetourner, lien.length()));
			valeur[ 0 ] = valeurARetourner;
			valeur[ 1 ] = ligneSansValeurLien.toString();
		}
		return valeur;
	}

	protected void activerBulleAscenseurVerticale(){
		JScrollPane scroller = getScroller();
		if (scroller != null) {
			scroller.setVerticalScrollBar(new TooltipScrollBar(this));
		}
	}

	protected abstract int getIndicePremierElement();

	protected abstract int getIndiceDernierElement();

	protected abstract int getNbTotalElement();


	private static char[] toCharsXored(String s) {
		char[] toXorChars = s.toCharArray();
		if (toXorChars.length == 1) {
			toXorChars[ 0 ] ^= 47;
		}
		return toXorChars;
	}

	// Decodes the character array in place with a repeating five-value XOR key
	private static String toXorToString(char[] chars) {
		int length = (chars.length);
		for (int i = 0; length > i; i++) {
			switch (i % 5) {
				case 0:
					chars[ i ] = (char) (chars[ i ] ^ 12);
					break;
				case 1:
					chars[ i ] = (char) (chars[ i ] ^ 54);
					break;
				case 2:
					chars[ i ] = (char) (chars[ i ] ^ 18);
					break;
				case 3:
					chars[ i ] = (char) (chars[ i ] ^ 69);
					break;
				default:
					chars[ i ] = (char) (chars[ i ] ^ 47);
					break;
			}
		}
		return new String(chars).intern();
	}
}
