package fr.pcsoft.wdjava.framework.hf.rmi;

import fr.pcsoft.wdjava.api.WDHF.WDHF;

import java.io.Serializable;

/**
 * Description d'une rubrique échangée par RMI : nom, type HF et indice dans le tampon
 * de l'enregistrement (WDStructureHF). Côté serveur, l'identifiant natif de la rubrique
 * est chargé à la demande et gardé en cache (non sérialisé).
 */
public class WDRubriqueDescription implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nom = "";
	private int type = 0;
	private int indice = 0;
	private transient long idRubrique = -1;

	public WDRubriqueDescription() {
	}

	public void setName(String nom) {
		this.nom = nom;
	}

	public String getName() {
		return nom;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setIndex(int indice) {
		this.indice = indice;
	}

	public int getIndice() {
		return indice;
	}

	/**
	 * @return l'identifiant natif de la rubrique, chargé au premier appel.
	 */
	public long getIdRubrique(WDHF hf, long idFichier) {
		if (idRubrique == -1) {
			chargerIdRubrique(hf, idFichier);
		}
		return idRubrique;
	}

	/**
	 * (Re)charge l'identifiant natif de la rubrique dans le fichier.
	 */
	public void chargerIdRubrique(WDHF hf, long idFichier) {
		idRubrique = hf.jniGetIdRubriqueHF(hf.getContexte(), idFichier, nom);
	}

	/**
	 * @return l'identifiant en cache, -1 s'il n'est pas chargé.
	 */
	public long getIdRubriqueCache() {
		return idRubrique;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		idRubrique = -1;
	}
}
