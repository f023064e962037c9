/*
 * Describes a query column by the file and column it comes from; the constructor reuses the column
 * name as the inherited name.
 */
package fr.pcsoft.wdjava.framework.hf.rmi;

/**
 * Description d'une colonne de requête : la rubrique et le fichier dont elle provient.
 */
public class WDRubriqueDescriptionEtendu extends WDRubriqueDescription {

	private static final long serialVersionUID = 1L;

	private String nomFichier = "";
	private String nomRubrique = "";

	public WDRubriqueDescriptionEtendu() {
	}

	public WDRubriqueDescriptionEtendu(String nomFichier, String nomRubrique, int type, int indice) {
		this.nomFichier = nomFichier;
		this.nomRubrique = nomRubrique;
		// The inherited native-id lookup searches by this name, so it finds the column within its
		// source file.
		setName(nomRubrique);
		setType(type);
		setIndex(indice);
	}

	public String getNomFichier() {
		return nomFichier;
	}

	public String getNomRubrique() {
		return nomRubrique;
	}
}
