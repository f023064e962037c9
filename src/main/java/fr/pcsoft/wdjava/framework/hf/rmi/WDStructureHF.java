package fr.pcsoft.wdjava.framework.hf.rmi;

import java.io.Serializable;

/**
 * Tampon d'un enregistrement HF échangé par RMI : valeurs des rubriques (rangées par indice)
 * et état de la lecture (résultat, HTrouve, HEnDehors).
 * Le serveur le remplit par setValeurs/setResultat/setTrouve/setEnDehors,
 * le client le lit par getValues/isOk/isTrouve/isEnDehors.
 */
public class WDStructureHF implements Serializable {

	/**
	 * This must be the same on client and server, or RMI cannot deserialize the buffer.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Until the server fills it, values are null and every flag is false.
	 */
	private Object[] valeurs = null;
	private boolean resultat = false;
	private boolean trouve = false;
	private boolean enDehors = false;

	public WDStructureHF() {
	}

	public void setValeurs(Object[] valeurs) {
		this.valeurs = valeurs;
	}

	public Object[] getValeurs() {
		return valeurs;
	}

	/**
	 * setValues and getValues are aliases for setValeurs and getValeurs and use the same field.
	 */
	public void setValues(Object[] valeurs) {
		setValeurs(valeurs);
	}

	public Object[] getValues() {
		return valeurs;
	}

	public void setResultat(boolean resultat) {
		this.resultat = resultat;
	}

	public boolean isOk() {
		return resultat;
	}

	public void setTrouve(boolean trouve) {
		this.trouve = trouve;
	}

	/** HTrouve */
	public boolean isTrouve() {
		return trouve;
	}

	public void setEnDehors(boolean enDehors) {
		this.enDehors = enDehors;
	}

	/** HEnDehors */
	public boolean isEnDehors() {
		return enDehors;
	}
}
