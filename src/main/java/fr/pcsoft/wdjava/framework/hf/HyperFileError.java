package fr.pcsoft.wdjava.framework.hf;

/**
 * Erreur HF mémorisée pour HErreur/HErreurInfo (erreur d'accès JDBC ou erreur signalée par le pilote SQL).
 */
public class HyperFileError {

	private int codeErreur;
	private String libelle;
	private int codeErreurNatif;
	private String detail;
	private String infoFichier;
	private String infoConnexion;
	private String infoChaine;
	private String infoHFErreur;

	/**
	 * @param codeErreur code d'erreur WLangage (73001 pour une erreur d'accès JDBC)
	 * @param libelle message de l'erreur
	 * @param codeErreurNatif code renvoyé par la base
	 * @param detail détail (code SQL, message de la base)
	 * @param infoFichier fichier concerné
	 * @param infoConnexion connexion concernée
	 * @param infoChaine information complémentaire (utilisateur, serveur)
	 * @param infoHFErreur erreur HF d'origine
	 */
	public HyperFileError(int codeErreur, String libelle, int codeErreurNatif, String detail, String infoFichier,
			String infoConnexion, String infoChaine, String infoHFErreur) {
		this.codeErreur = codeErreur;
		this.libelle = libelle;
		this.codeErreurNatif = codeErreurNatif;
		this.detail = detail;
		this.infoFichier = infoFichier;
		this.infoConnexion = infoConnexion;
		this.infoChaine = infoChaine;
		this.infoHFErreur = infoHFErreur;
	}

	public int getCodeErreur() {
		return codeErreur;
	}

	public int getCodeErreurNatif() {
		return codeErreurNatif;
	}

	public String getLibelle() {
		return libelle;
	}

	public String getDetail() {
		return detail;
	}

	public String getInfoFichier() {
		return infoFichier;
	}

	public String getInfoConnexion() {
		return infoConnexion;
	}

	public String getInfoChaine() {
		return infoChaine;
	}

	public String getInfoHFErreur() {
		return infoHFErreur;
	}

	public String toString() {
		return libelle;
	}
}
