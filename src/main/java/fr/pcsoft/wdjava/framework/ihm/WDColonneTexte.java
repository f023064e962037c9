package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.table.TableCellEditor;
import fr.pcsoft.wdjava.framework.ihm.table.TextFieldCellRenderer;

import javax.swing.table.TableColumn;

/**
 * Colonne de table dont les cellules sont du texte : affichées et saisies par un champ de saisie.
 */
public class WDColonneTexte extends WDColonne {

	/** La colonne Swing (la même que tableColumn, affectée à l'initialisation). */
	protected TableColumn colonneTable = null;

	protected TextFieldCellRenderer renduTexte = null;

	protected TableCellEditor editeurTexte = null;

	private boolean motDePasse = false;

	public WDColonneTexte() {
		super();
	}

	public void initialiserObjet() {
		super.initialiserObjet();
		colonneTable = tableColumn;
		editeurTexte = new TableCellEditor(wdTable, this);
		colonneTable.setCellEditor(editeurTexte);
		renduTexte = new TextFieldCellRenderer(wdTable, this);
		colonneTable.setCellRenderer(renduTexte);
	}

	/** Les événements de la colonne ; le code généré le redéfinit quand la colonne a des traitements. */
	public void activerEcoute() {
	}

	public void setMotDePasse(boolean nParam) {
		motDePasse = nParam;
		editeurTexte.getChamp().setMotDePasse(nParam);
		renduTexte.getChamp().setMotDePasse(nParam);
		wdTable.getTable().repaint();
	}

	public WDBooleen getMotDePasse() {
		return new WDBooleen(motDePasse);
	}

	public void setEffacementAutomatique(boolean nParam) {
		editeurTexte.getChamp().setEffacementAutomatique(nParam);
	}

	protected void setFinSaisieAutomatique(boolean nParam) {
		editeurTexte.getChamp().setFinSaisieAutomatique(nParam);
	}

	protected void setSaisieObligatoire(boolean nParam) {
		super.setSaisieObligatoire(nParam);
		editeurTexte.getChamp().setSaisieObligatoire(nParam);
	}

	/** Type de saisie (texte, numérique, date, heure, monétaire) des cellules, en affichage et en saisie. */
	public void setTypeSaisie(int nParam) {
		editeurTexte.getChamp().setTypeSaisie(nParam);
		renduTexte.getChamp().setTypeSaisie(nParam);
	}

	public WDEntier getTypeSaisie() {
		return editeurTexte.getChamp().getTypeSaisie();
	}

	public void setMasqueSaisie(WDObjet masque) {
		editeurTexte.getChamp().setMasqueSaisie(masque);
		renduTexte.getChamp().setMasqueSaisie(masque);
	}

	public WDObjet getMasqueSaisie() {
		return editeurTexte.getChamp().getMasqueSaisie();
	}

	/** Format de la valeur mémorisée des cellules date/heure. */
	public void setFormatMemorise(String format) {
		editeurTexte.getChamp().setFormatMemorise(format);
		renduTexte.getChamp().setFormatMemorise(format);
	}

	/** 0 : à gauche, 1 : centré, 2 : à droite. */
	public void setCadrageHorizontal(int nParam) {
		cadrageHorizontal = nParam;
		renduTexte.setAlignment(nParam);
		editeurTexte.getChamp().setHorizontalAlignment(nParam);
		wdTable.getTable().repaint();
	}

	/** 0 : en haut, 1 : au milieu, 2 : en bas. */
	public void setCadrageVertical(int nParam) {
		cadrageVertical = nParam;
		switch (nParam) {
			case 0:
				renduTexte.alignTop();
				break;
			case 2:
				renduTexte.alignBottom();
				break;
			default:
				renduTexte.alignMiddle();
				break;
		}
		wdTable.getTable().repaint();
	}
}
