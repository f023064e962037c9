package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.support.DateUtils;

import java.util.Date;

/**
 * Type WLangage Heure : chaine au format HHMMSSCC (les millisecondes sont conservees sur 3 chiffres).<br>
 * En numerique, une heure vaut son nombre de centiemes de seconde depuis minuit.<br>
 */
public class WDHeure extends WDObjetChaine {

	/** Cle du message "heure invalide" (bundle des messages) */
	static final String ERR_HEURE_INVALIDE = "ERR_HEURE_INVALIDE";

	/** Marques matin / apres-midi */
	static final String AM = "AM";
	static final String PM = "PM";

	private int heure;
	private String chaineHeure;
	private int minute;
	private String chaineMinute;
	private int seconde;
	private String chaineSeconde;
	private int milliseconde;
	private String chaineMilliseconde;
	/** Marque AM/PM donnee par le masque de saisie (null : deduite de l'heure) */
	private String ampm;

	/**
	 * Heure courante.
	 */
	public WDHeure() {
		setValeur(DateUtils.formatFullDatePrefix8(new Date()));
	}

	/**
	 * @param p_heure heure au format HHMMSSCC (ou HHMMSSmmm)
	 */
	public WDHeure(String p_heure) {
		setValeur(p_heure);
	}

	/**
	 * @param p_centiemes nombre de centiemes de seconde depuis minuit
	 */
	public WDHeure(int p_centiemes) {
		setValeur(new WDEntier(p_centiemes).getHeure());
	}

	public WDHeure(WDObjet p_valeur) {
		super(p_valeur);
	}

	public void setValeur(String p_heure) {
		String valeur = p_heure == null ? "" : p_heure.trim();
		int lg = valeur.length();
		chaineHeure = valeur.substring(0, Math.min(2, lg));
		chaineMinute = lg > 2 ? valeur.substring(2, Math.min(4, lg)) : "00";
		chaineSeconde = lg > 4 ? valeur.substring(4, Math.min(6, lg)) : "00";
		if (lg > 8) {
			chaineMilliseconde = valeur.substring(6, 9);
		} else if (lg > 6) {
			// centiemes de seconde
			chaineMilliseconde = valeur.substring(6, lg) + "0";
		} else {
			chaineMilliseconde = "000";
		}
		heure = DateUtils.parseInt(chaineHeure);
		minute = DateUtils.parseInt(chaineMinute);
		seconde = DateUtils.parseInt(chaineSeconde);
		milliseconde = DateUtils.parseInt(chaineMilliseconde);
		ampm = null;
	}

	public void setValeur(WDObjet p_valeur) {
		setValeur(p_valeur.getValeur().getHeure());
	}

	public void setValeur(int p_centiemes) {
		setValeur(new WDEntier(p_centiemes).getHeure());
	}

	/**
	 * @return <code>true</code> si l'heure est composee de chiffres et de parties dans leurs bornes.
	 */
	public boolean estValide() {
		if (chaineHeure.length() != 2 || chaineMinute.length() != 2 || chaineSeconde.length() != 2) {
			return false;
		}
		String valeur = chaineHeure + chaineMinute + chaineSeconde + chaineMilliseconde;
		for (int i = 0; i < valeur.length(); i++) {
			if (!Character.isDigit(valeur.charAt(i))) {
				return false;
			}
		}
		return heure >= 0 && heure <= 23 && minute >= 0 && minute <= 59 && seconde >= 0 && seconde <= 59
				&& milliseconde >= 0 && milliseconde <= 999;
	}

	/**
	 * Verifie l'heure et leve l'erreur WLangage si elle est invalide.
	 */
	public void verifHeure() {
		if (!estValide()) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(ERR_HEURE_INVALIDE, getString()));
		}
	}

	public WDEntier getTHeure() {
		return new WDEntier(heure);
	}

	public WDEntier getMinute() {
		return new WDEntier(minute);
	}

	public WDEntier getSeconde() {
		return new WDEntier(seconde);
	}

	public WDEntier getMilliseconde() {
		return new WDEntier(milliseconde);
	}

	public String getChaineHeure() {
		return chaineHeure;
	}

	public String getChaineMinute() {
		return chaineMinute;
	}

	public String getChaineSeconde() {
		return chaineSeconde;
	}

	public String getChaineMilliseconde() {
		return chaineMilliseconde;
	}

	/**
	 * Change l'heure (0 a 23), leve l'erreur WLangage hors bornes.
	 */
	public void setHeure(int p_heure) {
		if (p_heure < 0 || p_heure > 23) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(ERR_HEURE_INVALIDE, Integer.toString(p_heure)));
			return;
		}
		setHeureSansVerif(p_heure);
	}

	public void setHeureSansVerif(int p_heure) {
		heure = p_heure;
		chaineHeure = WDDate.completer(p_heure, 2);
	}

	public void setMinuteSansVerif(int p_minute) {
		minute = p_minute;
		chaineMinute = WDDate.completer(p_minute, 2);
	}

	public void setSecondeSansVerif(int p_seconde) {
		seconde = p_seconde;
		chaineSeconde = WDDate.completer(p_seconde, 2);
	}

	public void setMillisecondeSansVerif(int p_milliseconde) {
		milliseconde = p_milliseconde;
		chaineMilliseconde = WDDate.completer(p_milliseconde, 3);
	}

	/**
	 * @return la marque AM/PM donnee par {@link #setAMPM(String)}, sinon celle de l'heure.
	 */
	public String getAMPM() {
		if (ampm != null) {
			return ampm;
		}
		return heure < 12 ? AM : PM;
	}

	public void setAMPM(String p_ampm) {
		ampm = p_ampm;
	}

	public String getNomType() {
		return WDMSG.getFormattedTitle(TYPE_HEURE);
	}

	public int getTypeVar() {
		return 25;
	}

	public boolean isHeure() {
		return true;
	}

	public boolean isVarTemps() {
		return true;
	}

	/**
	 * @return l'heure au format HHMMSSCC.
	 */
	public String getString() {
		return chaineHeure + chaineMinute + chaineSeconde + chaineMilliseconde.substring(0, Math.min(2, chaineMilliseconde.length()));
	}

	public String getHeure() {
		return getString();
	}

	/**
	 * @return le nombre de centiemes de seconde depuis minuit.
	 */
	public int getInt() {
		return ((heure * 60 + minute) * 60 + seconde) * 100 + milliseconde / 10;
	}

	public long getLong() {
		return getInt();
	}

	public double getDouble() {
		return getInt();
	}

	public WDHeure getPartieHeure() {
		return this;
	}

	public WDObjetChaine opPlus(WDObjet p_valeur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isChaine()) {
			return new WDChaine(getString() + valeur.getString());
		}
		erreurOperateur("+", valeur);
		return null;
	}

	/**
	 * Compare l'heure a une autre valeur.
	 * @return negatif, 0 ou positif comme {@link Comparable#compareTo(Object)}.
	 */
	protected int comparer(WDObjet p_valeur, String p_operateur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isHeure() || valeur.isDateHeure()) {
			WDHeure autre = valeur.getPartieHeure();
			return (chaineHeure + chaineMinute + chaineSeconde + chaineMilliseconde).compareTo(
					autre.chaineHeure + autre.chaineMinute + autre.chaineSeconde + autre.chaineMilliseconde);
		}
		if (valeur.isChaine()) {
			return getString().compareTo(valeur.getString());
		}
		erreurOperateur(p_operateur, valeur);
		return 0;
	}
}
