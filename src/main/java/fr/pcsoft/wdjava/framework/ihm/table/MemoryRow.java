package fr.pcsoft.wdjava.framework.ihm.table;

import java.awt.Color;
import java.awt.Font;

/**
 * Une ligne d'une table mémoire : valeurs des cellules, et couleurs/polices propres aux cellules et à la ligne.
 */
public class MemoryRow {

	protected RowTableModel modele;
	protected String[] valeurs;
	private Color[] couleurs;
	private Color[] couleursFond;
	private Font[] polices;
	private Color couleur = null;
	private Color couleurFond = null;
	private Font police = null;
	private boolean vide = false;

	public MemoryRow(RowTableModel pModele, String[] pValeurs) {
		modele = pModele;
		valeurs = pValeurs.clone();
		initStyles(valeurs.length);
	}

	public MemoryRow(RowTableModel pModele, int nbColonnes) {
		this(pModele, nbColonnes, false);
	}

	/**
	 * @param pVide une ligne vide n'a pas de valeur (null) dans ses cellules.
	 */
	public MemoryRow(RowTableModel pModele, int nbColonnes, boolean pVide) {
		modele = pModele;
		valeurs = new String[nbColonnes];
		if (!pVide) {
			for (int i = 0; i < nbColonnes; i++) {
				valeurs[i] = "";
			}
		}
		vide = pVide;
		initStyles(nbColonnes);
	}

	private void initStyles(int nbColonnes) {
		couleurs = new Color[nbColonnes];
		couleursFond = new Color[nbColonnes];
		polices = new Font[nbColonnes];
	}

	// Agrandit les tableaux quand une colonne est ajoutée après la ligne
	private void verifierTaille(int colonne) {
		if (colonne >= valeurs.length) {
			int n = colonne + 1;
			String[] v = new String[n];
			System.arraycopy(valeurs, 0, v, 0, valeurs.length);
			Color[] c = new Color[n];
			System.arraycopy(couleurs, 0, c, 0, couleurs.length);
			Color[] cf = new Color[n];
			System.arraycopy(couleursFond, 0, cf, 0, couleursFond.length);
			Font[] p = new Font[n];
			System.arraycopy(polices, 0, p, 0, polices.length);
			valeurs = v;
			couleurs = c;
			couleursFond = cf;
			polices = p;
		}
	}

	public String getValue(int colonne) {
		if (colonne < 0 || colonne >= valeurs.length) {
			return vide ? null : "";
		}
		return valeurs[colonne];
	}

	public void setValue(int colonne, String valeur) {
		verifierTaille(colonne);
		valeurs[colonne] = valeur;
		vide = false;
	}

	/** Remplace toutes les valeurs de la ligne. */
	public void setValeurs(String[] pValeurs) {
		for (int i = 0; i < pValeurs.length; i++) {
			setValue(i, pValeurs[i]);
		}
		for (int i = pValeurs.length; i < valeurs.length; i++) {
			valeurs[i] = "";
		}
	}

	/** Texte de la ligne : les valeurs séparées par des tabulations. */
	public String getTexte() {
		StringBuffer texte = new StringBuffer();
		for (int i = 0; i < valeurs.length; i++) {
			if (i > 0) {
				texte.append('\t');
			}
			if (valeurs[i] != null) {
				texte.append(valeurs[i]);
			}
		}
		return texte.toString();
	}

	public Color getColor(int colonne) {
		return colonne >= 0 && colonne < couleurs.length ? couleurs[colonne] : null;
	}

	public void setColor(Color pCouleur, int colonne) {
		verifierTaille(colonne);
		couleurs[colonne] = pCouleur;
	}

	public Color getBackgroundColor(int colonne) {
		return colonne >= 0 && colonne < couleursFond.length ? couleursFond[colonne] : null;
	}

	public void setBackgroundColor(Color pCouleur, int colonne) {
		verifierTaille(colonne);
		couleursFond[colonne] = pCouleur;
	}

	public Font getFont(int colonne) {
		return colonne >= 0 && colonne < polices.length ? polices[colonne] : null;
	}

	public void setFont(Font pPolice, int colonne) {
		verifierTaille(colonne);
		polices[colonne] = pPolice;
	}

	/** Couleur du texte de toute la ligne. */
	public Color getCouleur() {
		return couleur;
	}

	public void setCouleur(Color pCouleur) {
		couleur = pCouleur;
	}

	/** Couleur de fond de toute la ligne. */
	public Color getCouleurFond() {
		return couleurFond;
	}

	public void setCouleurFond(Color pCouleur) {
		couleurFond = pCouleur;
	}

	/** Police de toute la ligne. */
	public Font getPolice() {
		return police;
	}

	public void setPolice(Font pPolice) {
		police = pPolice;
	}

	public boolean estVide() {
		return vide;
	}

	public void setEmpty(boolean pVide) {
		vide = pVide;
	}

	/** Une ligne mémoire ne provient pas d'un fichier. */
	public boolean estLigneFichier() {
		return false;
	}
}
