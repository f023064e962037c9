package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.support.DateUtils;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Type WLangage Date : chaine au format AAAAMMJJ.<br>
 * En numerique, une date vaut son numero de jour (le jour 1 est le 1er janvier 1800).<br>
 */
public class WDDate extends WDObjetChaine {

	/** Cle du message "date invalide" (bundle des messages) */
	static final String ERR_DATE_INVALIDE = "ERR_DATE_INVALIDE";

	/** Cles des noms des mois (bundle des erreurs), de janvier a decembre */
	static final String[] MOIS = { "MOIS_1", "MOIS_2", "MOIS_3", "MOIS_4", "MOIS_5", "MOIS_6", "MOIS_7", "MOIS_8", "MOIS_9",
			"MOIS_10", "MOIS_11", "MOIS_12" };

	/** Cles des noms des jours (bundle des erreurs), du lundi au dimanche */
	static final String[] JOURS = { "JOUR_1", "JOUR_2", "JOUR_3", "JOUR_4", "JOUR_5", "JOUR_6", "JOUR_7" };

	private static GregorianCalendar calendar = DateUtils.getCalendar();

	/** Calendrier gregorien sans passage au calendrier julien, en temps universel, pour compter les jours */
	private static GregorianCalendar calendrierJours = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
	static {
		calendrierJours.setGregorianChange(new Date(Long.MIN_VALUE));
	}

	/** Jour 0 du calendrier WinDev (le jour 1 est le 1er janvier 1800) */
	private static final long JOUR_ZERO = numeroJour(1800, 1, 1) - 1;

	/** Nombre de jours depuis le 1er janvier 1970 */
	private static long numeroJour(int annee, int mois, int jour) {
		calendrierJours.clear();
		calendrierJours.set(annee, mois - 1, jour);
		return Math.floorDiv(calendrierJours.getTimeInMillis(), 86400000L);
	}

	private int annee;
	private String chaineAnnee;
	private int mois;
	private String chaineMois;
	private int jour;
	private String chaineJour;

	/**
	 * Date du jour.
	 */
	public WDDate() {
		setValeur(DateUtils.formatDate(new Date()));
	}

	/**
	 * @param p_date date au format AAAAMMJJ
	 */
	public WDDate(String p_date) {
		setValeur(p_date);
	}

	/**
	 * @param p_numeroJour numero de jour (1 = 1er janvier 1800)
	 */
	public WDDate(int p_numeroJour) {
		setValeur(new WDEntier(p_numeroJour).getDate());
	}

	public WDDate(WDObjet p_valeur) {
		super(p_valeur);
	}

	public void setValeur(String p_date) {
		String valeur = p_date == null ? "" : p_date.trim();
		int lg = valeur.length();
		chaineAnnee = valeur.substring(0, Math.min(4, lg));
		chaineMois = lg > 4 ? valeur.substring(4, Math.min(6, lg)) : "";
		chaineJour = lg > 6 ? valeur.substring(6, Math.min(8, lg)) : "";
		annee = DateUtils.parseInt(chaineAnnee);
		mois = DateUtils.parseInt(chaineMois);
		jour = DateUtils.parseInt(chaineJour);
	}

	public void setValeur(WDObjet p_valeur) {
		setValeur(p_valeur.getValeur().getDate());
	}

	public void setValeur(int p_numeroJour) {
		setValeur(new WDEntier(p_numeroJour).getDate());
	}

	/**
	 * @return <code>true</code> si la date est complete (AAAAMMJJ) et existe dans le calendrier.
	 */
	public boolean estValide() {
		if (chaineAnnee.length() != 4 || chaineMois.length() != 2 || chaineJour.length() != 2) {
			return false;
		}
		String valeur = getString();
		for (int i = 0; i < valeur.length(); i++) {
			if (!Character.isDigit(valeur.charAt(i))) {
				return false;
			}
		}
		if (annee < 1 || mois < 1 || mois > 12 || jour < 1) {
			return false;
		}
		calendrierJours.clear();
		calendrierJours.set(annee, mois - 1, 1);
		return jour <= calendrierJours.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
	}

	/**
	 * Verifie la date et leve l'erreur WLangage si elle est invalide.
	 * @param p_bAccepterVide <code>true</code> pour accepter une date vide.
	 */
	public void verifDate(boolean p_bAccepterVide) {
		if (p_bAccepterVide && getString().length() == 0) {
			return;
		}
		if (!estValide()) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(ERR_DATE_INVALIDE, getString()));
		}
	}

	public WDEntier getAnnee() {
		return new WDEntier(annee);
	}

	public WDEntier getMois() {
		return new WDEntier(mois);
	}

	public WDEntier getJour() {
		return new WDEntier(jour);
	}

	public String getChaineAnnee() {
		return chaineAnnee;
	}

	public String getChaineMois() {
		return chaineMois;
	}

	public String getChaineJour() {
		return chaineJour;
	}

	public void setAnneeSansVerif(int p_annee) {
		annee = p_annee;
		chaineAnnee = completer(p_annee, 4);
	}

	public void setMoisSansVerif(int p_mois) {
		mois = p_mois;
		chaineMois = completer(p_mois, 2);
	}

	public void setJourSansVerif(int p_jour) {
		jour = p_jour;
		chaineJour = completer(p_jour, 2);
	}

	/** @return la valeur completee a gauche par des 0 jusqu'a p_longueur chiffres (sert aussi a WDHeure). */
	static String completer(int p_valeur, int p_longueur) {
		StringBuffer sb = new StringBuffer(Integer.toString(p_valeur));
		while (sb.length() < p_longueur) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/**
	 * @return numero du jour dans la semaine : 1 pour lundi ... 7 pour dimanche.
	 */
	public int getNumeroJour() {
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		int jourSemaine = calendar.get(GregorianCalendar.DAY_OF_WEEK);
		return jourSemaine == GregorianCalendar.SUNDAY ? 7 : jourSemaine - 1;
	}

	public int getNumeroSemaine() {
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		return calendar.get(GregorianCalendar.WEEK_OF_YEAR);
	}

	/**
	 * @return numero du jour dans l'annee de la date (1 pour le 1er janvier).
	 */
	public int nbJourAnneeCourante() {
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		return calendar.get(GregorianCalendar.DAY_OF_YEAR);
	}

	public String getJourEnLettre() {
		return WDMSG.getFormattedError(JOURS[getNumeroJour() - 1]);
	}

	public String getJourEnLettreSur3() {
		String nom = getJourEnLettre();
		return nom.length() > 3 ? nom.substring(0, 3) : nom;
	}

	public String getMoisEnLettre() {
		if (mois < 1 || mois > 12) {
			return "";
		}
		return WDMSG.getFormattedError(MOIS[mois - 1]);
	}

	public String getMoisEnLettreSur3() {
		String nom = getMoisEnLettre();
		return nom.length() > 3 ? nom.substring(0, 3) : nom;
	}

	public String getNomType() {
		return WDMSG.getFormattedTitle(TYPE_DATE);
	}

	public int getTypeVar() {
		return 24;
	}

	public boolean isDate() {
		return true;
	}

	public boolean isVarTemps() {
		return true;
	}

	public String getString() {
		return chaineAnnee + chaineMois + chaineJour;
	}

	/**
	 * @return le numero de jour de la date (1 = 1er janvier 1800).
	 */
	public int getInt() {
		verifDate(false);
		return (int) (numeroJour(annee, mois, jour) - JOUR_ZERO);
	}

	public long getLong() {
		return getInt();
	}

	public double getDouble() {
		return getInt();
	}

	public String getDate() {
		return getString();
	}

	public String getDateHeure() {
		return getString() + "000000000";
	}

	public WDDate getPartieDate() {
		return this;
	}

	public WDObjetChaine opPlus(WDObjet p_valeur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isEntier() || valeur.isReel() || valeur.isMonetaire()) {
			return new WDDate(getInt() + valeur.getInt());
		}
		return new WDChaine(getString() + valeur.getString());
	}

	public WDObjetChaine opMoins(WDObjet p_valeur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isDate() || valeur.isDateHeure()) {
			return new WDEntier(getInt() - valeur.getPartieDate().getInt());
		}
		if (valeur.isEntier() || valeur.isReel() || valeur.isMonetaire()) {
			return new WDDate(getInt() - valeur.getInt());
		}
		erreurOperateur("-", valeur);
		return null;
	}

	public WDObjetChaine opInc() {
		setValeur(getInt() + 1);
		return this;
	}

	public WDObjetChaine opDec() {
		setValeur(getInt() - 1);
		return this;
	}

	/**
	 * Compare la date a une autre valeur.
	 * @return negatif, 0 ou positif comme {@link Comparable#compareTo(Object)}.
	 */
	protected int comparer(WDObjet p_valeur, String p_operateur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isDate() || valeur.isDateHeure()) {
			return getString().compareTo(valeur.getPartieDate().getString());
		}
		if (valeur.isChaine()) {
			return getString().compareTo(valeur.getString());
		}
		erreurOperateur(p_operateur, valeur);
		return 0;
	}
}
