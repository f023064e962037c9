package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.support.DateUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class WDDateHeure extends WDObjetChaine
{

	/** l'année sur 4 chiffres */
	private int     annee;

	/** la chaine de l'annee sur 4 chiffres */
	private String  chaineAnnee;

	/** le numéro du mois sur 2 chiffres (1 à 12) */
	private int     mois;

	/** la chaine du mois sur 2 chiffres (01 à 12) */
	private String  chaineMois;

	/**
	 * le numéro de jour sur 2 chiffres (1 à 28, 29, 30 ou 31 selon le mois)
	 * */
	private int     jour;

	/** la chaine du jour sur 2 chiffres (01 à 28, 29, 30 ou 31 selon le mois) */
	private String  chaineJour;

	/** L'heure sur 2 chiffres (00 à 23) */
	private int     heure;

	/** La chaine de l'heure sur 2 chiffres (00 à 23) */
	private String  chaineHeure;

	/** les minutes (00 à 59) */
	private int     minute;

	/** la chaine des minutes (00 à 59) */
	private String  chaineMinute;

	/** les secondes (00 à 59) */
	private int     seconde;

	/** la chaine des secondes (00 à 59) */
	private String  chaineSeconde;

	/** les milli-secondes (0 à 999) */
	private int     milliseconde;

	/** la chaine des milli-secondes */
	private String  chaineMilliseconde;

	private WDDate  partieDate;
	private WDHeure partieHeure;
	private String  valeurChaine;

	private static GregorianCalendar  calendar;
	private static SimpleDateFormat  formatter;
  
	public WDDateHeure()
	{
		setValeur(DateUtils.formatLongDate(new Date()));
	}
	/**
	 * 
	 * @param arg
	 *            doit être passé au format ISO YYYYMMJJHHMMSSZZZ
	 */
	public WDDateHeure(String arg)
	{
		setValeur(arg);
	}

	public WDDateHeure(double arg)
	{
    super(new WDReel(arg));
	}

	public WDDateHeure(boolean arg)
	{
    super(new WDBooleen(arg));
	}

	public WDDateHeure(WDObjet param)
	{
    super(param);
	}

	public BigDecimal getMonetaire() {
		WDAPIJava.lancerErreur( WDMSG.getMessageWith2Args(strings[14],

				WDMSG.getFormattedTitle(strings[1]),
				WDMSG.getFormattedTitle(strings[53])));
		return null;
	}
	
	/**
	 * 
	 * @param arg
	 *            doit être passé au format ISO YYYYMMJJHHMMSSZZZ
	 */
	public void setValeur(String arg)
	{
		valeurChaine = arg.replaceAll(strings[41], "");
		switch (valeurChaine.length()) {
			case 0:
			case 1:
			case 2:
			case 3:
				annee = 0;
				chaineAnnee = valeurChaine.substring(0, valeurChaine.length());
				mois = 0;
				chaineMois = "";
				jour = 0;
				chaineJour = "";
				heure = 0;
				chaineHeure = strings[43];
				minute = 0;
				chaineMinute = strings[43];
				seconde = 0;
				chaineSeconde = strings[43];
				milliseconde = 0;
				chaineMilliseconde = strings[42];
				break;

			case 4:
			case 5:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				mois = 0;
				chaineMois = valeurChaine.substring(4, valeurChaine.length());
				jour = 0;
				chaineJour = "";
				heure = 0;
				chaineHeure = strings[43];
				minute = 0;
				chaineMinute = strings[43];
				seconde = 0;
				chaineSeconde = strings[43];
				milliseconde = 0;
				chaineMilliseconde = strings[42];
				break;

			case 6:
			case 7:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				jour = 0;
				chaineJour = valeurChaine.substring(6, valeurChaine.length());
				heure = 0;
				chaineHeure = strings[43];
				minute = 0;
				chaineMinute = strings[43];
				seconde = 0;
				chaineSeconde = strings[43];
				milliseconde = 0;
				chaineMilliseconde = strings[42];
				break;

			case 8:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				chaineJour = valeurChaine.substring(6, 8);
				jour = DateUtils.parseInt(chaineJour);
				heure = 0;
				chaineHeure = strings[43];
				minute = 0;
				chaineMinute = strings[43];
				seconde = 0;
				chaineSeconde = strings[43];
				milliseconde = 0;
				chaineMilliseconde = strings[42];
				break;

			case 9:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				chaineJour = valeurChaine.substring(6, 8);
				jour = DateUtils.parseInt(chaineJour);
				chaineHeure = new StringBuffer().append(
						valeurChaine.substring(8, 9)).append("0").toString();
				heure = DateUtils.parseInt(chaineHeure);
				minute = 0;
				chaineMinute = strings[43];
				seconde = 0;
				chaineSeconde = strings[43];
				milliseconde = 0;
				chaineMilliseconde = strings[42];
				break;

			case 10:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				chaineJour = valeurChaine.substring(6, 8);
				jour = DateUtils.parseInt(chaineJour);
				chaineHeure = valeurChaine.substring(8, 10);
				heure = DateUtils.parseInt(chaineHeure);
				minute = 0;
				chaineMinute = strings[43];
				seconde = 0;
				chaineSeconde = strings[43];
				milliseconde = 0;
				chaineMilliseconde = strings[42];
				break;

			case 11:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				chaineJour = valeurChaine.substring(6, 8);
				jour = DateUtils.parseInt(chaineJour);
				chaineHeure = valeurChaine.substring(8, 10);
				heure = DateUtils.parseInt(chaineHeure);
				chaineMinute = new StringBuffer().append(
						valeurChaine.substring(10, 11)).append("0").toString();
				minute = DateUtils.parseInt(chaineMinute);
				seconde = 0;
				chaineSeconde = strings[43];
				milliseconde = 0;
				chaineMilliseconde = strings[42];
				break;

			case 12:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				chaineJour = valeurChaine.substring(6, 8);
				jour = DateUtils.parseInt(chaineJour);
				chaineHeure = valeurChaine.substring(8, 10);
				heure = DateUtils.parseInt(chaineHeure);
				chaineMinute = valeurChaine.substring(10, 12);
				minute = DateUtils.parseInt(chaineMinute);
				seconde = 0;
				chaineSeconde = strings[43];
				milliseconde = 0;
				chaineMilliseconde = strings[42];
				break;

			case 13:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				chaineJour = valeurChaine.substring(6, 8);
				jour = DateUtils.parseInt(chaineJour);
				chaineHeure = valeurChaine.substring(8, 10);
				heure = DateUtils.parseInt(chaineHeure);
				chaineMinute = valeurChaine.substring(10, 12);
				minute = DateUtils.parseInt(chaineMinute);
				chaineSeconde = new StringBuffer().append(
						valeurChaine.substring(12, 13)).append("0").toString();
				seconde = DateUtils.parseInt(chaineSeconde);
				milliseconde = 0;
				chaineMilliseconde = strings[42];
				break;

			case 14:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				chaineJour = valeurChaine.substring(6, 8);
				jour = DateUtils.parseInt(chaineJour);
				chaineHeure = valeurChaine.substring(8, 10);
				heure = DateUtils.parseInt(chaineHeure);
				chaineMinute = valeurChaine.substring(10, 12);
				minute = DateUtils.parseInt(chaineMinute);
				chaineSeconde = valeurChaine.substring(12, 14);
				seconde = DateUtils.parseInt(chaineSeconde);
				milliseconde = 0;
				chaineMilliseconde = strings[42];
				break;

			case 15:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				chaineJour = valeurChaine.substring(6, 8);
				jour = DateUtils.parseInt(chaineJour);
				chaineHeure = valeurChaine.substring(8, 10);
				heure = DateUtils.parseInt(chaineHeure);
				chaineMinute = valeurChaine.substring(10, 12);
				minute = DateUtils.parseInt(chaineMinute);
				chaineSeconde = valeurChaine.substring(12, 14);
				seconde = DateUtils.parseInt(chaineSeconde);
				chaineMilliseconde = new StringBuffer().append(
						valeurChaine.substring(14, 15)).append(strings[43])
						.toString();
				milliseconde = DateUtils.parseInt(chaineMilliseconde);
				break;

			case 16:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				chaineJour = valeurChaine.substring(6, 8);
				jour = DateUtils.parseInt(chaineJour);
				chaineHeure = valeurChaine.substring(8, 10);
				heure = DateUtils.parseInt(chaineHeure);
				chaineMinute = valeurChaine.substring(10, 12);
				minute = DateUtils.parseInt(chaineMinute);
				chaineSeconde = valeurChaine.substring(12, 14);
				seconde = DateUtils.parseInt(chaineSeconde);
				chaineMilliseconde = new StringBuffer().append(
						valeurChaine.substring(14, 16)).append("0").toString();
				milliseconde = DateUtils.parseInt(chaineMilliseconde);
				break;

			default:
				chaineAnnee = valeurChaine.substring(0, 4);
				annee = DateUtils.parseInt(chaineAnnee);
				chaineMois = valeurChaine.substring(4, 6);
				mois = DateUtils.parseInt(chaineMois);
				chaineJour = valeurChaine.substring(6, 8);
				jour = DateUtils.parseInt(chaineJour);
				chaineHeure = valeurChaine.substring(8, 10);
				heure = DateUtils.parseInt(chaineHeure);
				chaineMinute = valeurChaine.substring(10, 12);
				minute = DateUtils.parseInt(chaineMinute);
				chaineSeconde = valeurChaine.substring(12, 14);
				seconde = DateUtils.parseInt(chaineSeconde);
				chaineMilliseconde = valeurChaine.substring(14,17);
				milliseconde = DateUtils.parseInt(chaineMilliseconde);
		}

	}

  public void setValeur(WDObjet arg)
  {
    setValeur(arg.getValeur().getDateHeure());
  }

	public WDDate getPartieDate()
	{
		return new WDDate(new StringBuffer(chaineAnnee).append(chaineMois)
				.append(chaineJour).toString());
	}

  public void setPartieDate(WDObjet param)
  {
    initPartieDate(new WDDate(param));
  }

	public void setPartieDate(int arg)
	{
		initPartieDate(new WDDate(arg));
	}

	public void setPartieDate(String arg)
	{
		initPartieDate(new WDDate(arg));
	}

	/**
	 * Initialise la partie Date de l'objet
	 */
	public void initPartieDate(WDDate dateHeure)
	{
		chaineAnnee = dateHeure.getChaineAnnee().replaceAll(strings[41], "");
		chaineMois = dateHeure.getChaineMois().replaceAll(strings[41], "");
		chaineJour = dateHeure.getChaineJour().replaceAll(strings[41], "");

		annee = dateHeure.getAnnee().getInt();
		mois = dateHeure.getMois().getInt();
		jour = dateHeure.getJour().getInt();
	}

	public WDHeure getPartieHeure()
	{
		return new WDHeure(new StringBuffer(chaineHeure)
				.append(chaineMinute)
				.append(chaineSeconde)
				.append(chaineMilliseconde).toString());
	}

  public void setPartieHeure(WDObjet param)
  {
    initPartieHeure(new WDHeure(param));
  }

	public void setPartieHeure(int arg)
	{
		initPartieHeure(new WDHeure(arg));
	}

	public void setPartieHeure(String arg)
	{
		initPartieHeure(new WDHeure(arg));
	}

	/**
	 * Initialise la partie Heure de l'objet
	 */
	public void initPartieHeure(WDHeure dateHeure)
	{
		chaineHeure = dateHeure.getChaineHeure().replaceAll(strings[41], "");
		chaineMinute = dateHeure.getChaineMinute().replaceAll(strings[41], "");
		chaineSeconde = dateHeure.getChaineSeconde().replaceAll(strings[41], "");
		chaineMilliseconde = dateHeure.getChaineMilliseconde().replaceAll(
				strings[41], "");

		heure = dateHeure.getTHeure().getInt();
		minute = dateHeure.getMinute().getInt();
		seconde = dateHeure.getSeconde().getInt();
		milliseconde = dateHeure.getMilliseconde().getInt();
	}

	public String getChaineAnnee()
	{
		return chaineAnnee;
	}

	public WDEntier getAnnee()
	{
		return new WDEntier(annee);
	}

	public void setAnnee(int arg)
	{
		if (arg < 1 || arg > 9999)
		{
			WDAPIJava
					.lancerErreur(new StringBuffer().append(WDMSG.getMessageWith2Args(strings[11], arg
							+ "", WDMSG.getHelp(strings[16]))).append("\n").append(WDMSG.getMessageWith3Args(
									strings[12], WDMSG
											.getHelp(strings[16]), "1",strings[17])).toString());
		}
		else
		{
			setFromParts(arg, mois, jour, heure, minute, seconde, milliseconde);
		}

	}

	public void setMois(int arg)
	{
		if (arg < 1 || arg > 12)
		{
			WDAPIJava
					.lancerErreur(new StringBuffer().append(WDMSG.getMessageWith2Args(strings[11], arg
							+ "", WDMSG.getHelp(strings[37]))).append("\n").append(WDMSG.getMessageWith3Args(
									strings[12], WDMSG
											.getHelp(strings[37]), "1", strings[38])).toString());
		}
		else
		{
			setFromParts(annee, arg, jour, heure, minute, seconde, milliseconde);
		}

	}

	public void setJour(int arg)
	{
		if (arg < 1 || arg > 31)
		{
			WDAPIJava
					.lancerErreur(new StringBuffer().append(WDMSG.getMessageWith2Args(strings[11], arg
							+ "", WDMSG.getHelp(strings[23]))).append("\n").append(WDMSG.getMessageWith3Args(
							strings[12], WDMSG
									.getHelp(strings[23]), "1", strings[22])).toString());
		}
		else
		{
			setFromParts(annee, mois, arg, heure, minute, seconde, milliseconde);
		}

	}

	public void setHeure(int arg)
	{
		if (arg < 0 || arg > 23)
		{
			WDAPIJava
					.lancerErreur(new StringBuffer().append(WDMSG.getMessageWith2Args(strings[11], arg
							+ "", WDMSG.getHelp(strings[10]))).append("\n").append(WDMSG.getMessageWith3Args(
							strings[12], WDMSG
									.getHelp(strings[10]), "0", strings[9])).toString());
		}
		else
		{
			calendar.clear();
			heure = arg;
			calendar.set(GregorianCalendar.HOUR_OF_DAY, arg);

			formatter.applyPattern(strings[4]);
			chaineHeure = formatter.format(calendar.getTime());
		}

	}

	public void setMinute(int arg)
	{
		if (arg < 0 || arg > 59)
		{
			WDAPIJava
					.lancerErreur(new StringBuffer().append(WDMSG.getMessageWith2Args(strings[11], arg
							+ "", WDMSG.getHelp(strings[56]))).append("\n").append(WDMSG.getMessageWith3Args(
									strings[12], WDMSG
											.getHelp(strings[56]), "0", strings[52])).toString());
		}
		else
		{
			calendar.clear();
			minute = arg;
			calendar.set(GregorianCalendar.MINUTE, arg);

			formatter.applyPattern(strings[3]);
			chaineMinute = formatter.format(calendar.getTime());
		}
	}

	public void setSeconde(int arg)
	{
		if (arg < 0 || arg > 59)
		{
			WDAPIJava.lancerErreur(new StringBuffer().append(WDMSG.getMessageWith2Args(strings[11], arg
					+ "", WDMSG.getHelp(strings[51]))).append("\n").append(WDMSG.getMessageWith3Args(
					strings[12], WDMSG.getHelp(strings[51]), "0",strings[52])).toString());
		}
		else
		{
			calendar.clear();
			seconde = arg;
			calendar.set(GregorianCalendar.SECOND, arg);

			formatter.applyPattern(strings[2]);
			chaineSeconde = formatter.format(calendar.getTime());
		}
	}

	public void setMilliseconde(int arg)
	{
		if (arg < 0 || arg > 999)
		{
			WDAPIJava
					.lancerErreur(new StringBuffer().append(WDMSG.getMessageWith2Args(strings[11], arg
							+ "", WDMSG.getHelp(strings[18]))).append("\n").append(WDMSG.getMessageWith3Args(
									strings[12], WDMSG
											.getHelp(strings[18]), "0", strings[19])).toString());
		}
		else
		{
			calendar.clear();
			milliseconde = arg;
			calendar.set(GregorianCalendar.MILLISECOND, arg);
			formatter.applyPattern(strings[20]);
			chaineMilliseconde = formatter.format(calendar.getTime());
		}

	}

	public WDEntier getMois()
	{
		return new WDEntier(mois);
	}

	public String getChaineMois()
	{
		return chaineMois;
	}

	public String getMoisEnLettre()
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		switch (calendar.get(GregorianCalendar.MONTH)) {
			case 0 :
				return WDMSG.getFormattedError(strings[27]);
			case 1 :
				return WDMSG.getFormattedError(strings[30]);
			case 2 :
				return WDMSG.getFormattedError(strings[28]);
			case 3 :
				return WDMSG.getFormattedError(strings[25]);
			case 4 :
				return WDMSG.getFormattedError(strings[33]);
			case 5 :
				return WDMSG.getFormattedError(strings[35]);
			case 6 :
				return WDMSG.getFormattedError(strings[31]);
			case 7 :
				return WDMSG.getFormattedError(strings[34]);
			case 8 :
				return WDMSG.getFormattedError(strings[26]);
			case 9 :
				return WDMSG.getFormattedError(strings[29]);
			case 10 :
				return WDMSG.getFormattedError(strings[36]);
			case 11 :
				return WDMSG.getFormattedError(strings[32]);
		}
		return "";
	}

	public WDEntier getJour()
	{
		return new WDEntier(jour);
	}

	public String getChaineJour()
	{
		return chaineJour;
	}

	public String getJourEnLettre()
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		switch (calendar.get(GregorianCalendar.DAY_OF_WEEK)) {
			case 1 :
				return WDMSG.getFormattedError(strings[44]);
			case 2 :
				return WDMSG.getFormattedError(strings[46]);
			case 3 :
				return WDMSG.getFormattedError(strings[48]);
			case 4 :
				return WDMSG.getFormattedError(strings[50]);
			case 5 :
				return WDMSG.getFormattedError(strings[45]);
			case 6 :
				return WDMSG.getFormattedError(strings[49]);
			case 7 :
				return WDMSG.getFormattedError(strings[47]);
		}
		return "";
	}

	public int getNumeroJour()
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		switch (calendar.get(GregorianCalendar.DAY_OF_WEEK)) {
			case 1 :
				return 7;
			case 2 :
				return 1;
			case 3 :
				return 2;
			case 4 :
				return 3;
			case 5 :
				return 4;
			case 6 :
				return 5;
			case 7 :
				return 6;
		}
		return 0;
	}

	public int getNumeroSemaine()
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		return calendar.get(GregorianCalendar.WEEK_OF_YEAR);
	}

	public WDEntier getTHeure()
	{
		return new WDEntier(heure);
	}

	public void setTHeure(int arg)
	{
		setHeure(arg);
	}

	public String getChaineHeure()
	{
		return chaineHeure;
	}

	public WDEntier getMinute()
	{
		return new WDEntier(minute);
	}

	public String getChaineMinute()
	{
		return chaineMinute;
	}

	public WDEntier getSeconde()
	{
		return new WDEntier(seconde);
	}

	public String getChaineSeconde()
	{
		return chaineSeconde;
	}

	public WDEntier getMilliseconde()
	{
		return new WDEntier(milliseconde);
	}

	public String getChaineMilliseconde()
	{
		return chaineMilliseconde;
	}

	private void setFromParts(int annee_p, int mois_p, int jour_p, int heure_p,
			int minute_p, int seconde_p, int milliseconde_p)
	{
		calendar.clear();
		annee = annee_p;
		calendar.set(GregorianCalendar.YEAR, annee);
		formatter.applyPattern(strings[5]);
		chaineAnnee = formatter.format(calendar.getTime());

		mois = mois_p;
		calendar.set(GregorianCalendar.MONTH, mois - 1);
		formatter.applyPattern(strings[6]);
		chaineMois = formatter.format(calendar.getTime());

		if (jour_p > calendar.getActualMaximum(GregorianCalendar.DATE))
		{
			jour_p = calendar.getActualMaximum(GregorianCalendar.DATE);
		}
		jour = jour_p;
		calendar.set(GregorianCalendar.DAY_OF_MONTH, jour);
		formatter.applyPattern(strings[8]);
		chaineJour = formatter.format(calendar.getTime());

		heure = heure_p;
		calendar.set(GregorianCalendar.HOUR_OF_DAY, heure);
		formatter.applyPattern(strings[4]);
		chaineHeure = formatter.format(calendar.getTime());

		minute = minute_p;
		calendar.set(GregorianCalendar.MINUTE, minute);
		formatter.applyPattern(strings[3]);
		chaineMinute = formatter.format(calendar.getTime());

		seconde = seconde_p;
		calendar.set(GregorianCalendar.SECOND, seconde);
		formatter.applyPattern(strings[2]);
		chaineSeconde = formatter.format(calendar.getTime());

		milliseconde = milliseconde_p;
		calendar.set(GregorianCalendar.MILLISECOND, milliseconde);
		formatter.applyPattern(strings[7]);
		chaineMilliseconde = formatter.format(calendar.getTime());

		valeurChaine = new StringBuffer(chaineAnnee).append(chaineMois).append(
				chaineJour).append(chaineHeure).append(chaineMinute).append(
				chaineSeconde).append(chaineMilliseconde).toString();
	}

	private void refreshFromCalendar()
	{
		annee = calendar.get(GregorianCalendar.YEAR);
		formatter.applyPattern(strings[5]);
		chaineAnnee = formatter.format(calendar.getTime());

		mois = calendar.get(GregorianCalendar.MONTH) + 1;
		formatter.applyPattern(strings[6]);
		chaineMois = formatter.format(calendar.getTime());

		jour = calendar.get(GregorianCalendar.DATE);
		formatter.applyPattern(strings[8]);
		chaineJour = formatter.format(calendar.getTime());

		heure = calendar.get(GregorianCalendar.HOUR_OF_DAY);
		formatter.applyPattern(strings[4]);
		chaineHeure = formatter.format(calendar.getTime());

		minute = calendar.get(GregorianCalendar.MINUTE);
		formatter.applyPattern(strings[3]);
		chaineMinute = formatter.format(calendar.getTime());

		seconde = calendar.get(GregorianCalendar.SECOND);
		formatter.applyPattern(strings[2]);
		chaineSeconde = formatter.format(calendar.getTime());

		milliseconde = calendar.get(GregorianCalendar.MILLISECOND);
		formatter.applyPattern(strings[7]);
		chaineMilliseconde = formatter.format(calendar.getTime());

		valeurChaine = new StringBuffer(chaineAnnee).append(chaineMois).append(
				chaineJour).append(chaineHeure).append(chaineMinute).append(
				chaineSeconde).append(chaineMilliseconde).toString();
	}

	@Override
	public String getNomType()
	{
		return WDMSG.getFormattedTitle(strings[1]);
	}

	public int getTypeVar()
	{
		return 26;
	}

	@Override
	public boolean isDateHeure()
	{
		return true;
	}

	@Override
	public boolean isVarTemps()
	{
		return true;
	}

	@Override
	public boolean isNull()
	{
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[40],
				getNomType()));
		return false;
	}
	
	@Override
	public boolean isNotNull()
	{
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[40],
				getNomType()));
		return true;
	}

	@Override
	public String getString()
	{
		return new StringBuffer(chaineAnnee).append(chaineMois).append(
				chaineJour).append(chaineHeure).append(chaineMinute).append(
				chaineSeconde).append(chaineMilliseconde).toString();
	}

	@Override
	public int getInt()
	{
		WDAPIJava
				.lancerErreur( WDMSG.getMessageWith2Args(strings[14],
				WDMSG.getFormattedTitle(strings[1]), WDMSG
						.getFormattedTitle(strings[58])));
		return 0;
	}

	@Override
	public long getLong()
	{
		WDAPIJava.lancerErreur( WDMSG.getMessageWith2Args(strings[14],
				WDMSG.getFormattedTitle(strings[1]), WDMSG
						.getFormattedTitle(strings[39])));
		return 0;
	}

	@Override
	public double getDouble()
	{
		WDAPIJava.lancerErreur( WDMSG.getMessageWith2Args(strings[14],
				WDMSG.getFormattedTitle(strings[1]), WDMSG
						.getFormattedTitle(strings[15])));
		return 0;
	}

	@Override
	public boolean getBoolean()
	{
		WDAPIJava.lancerErreur( WDMSG.getMessageWith2Args(strings[14],
				WDMSG.getFormattedTitle(strings[1]), WDMSG
						.getFormattedTitle(strings[55])));
		return false;
	}

	@Override
	public String getHeure()
	{
		return new StringBuffer(chaineHeure).append(chaineMinute).append(
				chaineSeconde).append(chaineMilliseconde).toString();
	}

	@Override
	public String getDate()
	{
		return new StringBuffer(chaineAnnee).append(chaineMois).append(
				chaineJour).toString();
	}

	@Override
	public String getDateHeure()
	{
		return new StringBuffer(chaineAnnee).append(chaineMois).append(
				chaineJour).append(chaineHeure).append(chaineMinute).append(
				chaineSeconde).append(chaineMilliseconde).toString();
	}

	@Override
	public WDObjetChaine opPlus(WDObjet valeur)
	{
		return new WDChaine(new StringBuffer().append(getString()).append(
				valeur.getValeur().getString()).toString());
	}

	@Override
	public WDObjetChaine opMoins(WDObjet param2)
	{
		param2 = param2.getValeur();
		WDAPIJava.lancerErreur( WDMSG.getMessageWith3Args(strings[0], "-",
				WDMSG.getFormattedTitle(strings[1]), param2.getNomType()));
		return null;
	}

	@Override
	public WDObjetChaine opMult(WDObjet param2)
	{
		param2 = param2.getValeur();
		WDAPIJava.lancerErreur( WDMSG.getMessageWith3Args(strings[0], "*",
				WDMSG.getFormattedTitle(strings[1]), param2.getNomType()));
		return null;
	}

	@Override
	public WDObjetChaine opDiv(WDObjet param2)
	{
		param2 = param2.getValeur();
		WDAPIJava.lancerErreur( WDMSG.getMessageWith3Args(strings[0], "/",
				WDMSG.getFormattedTitle(strings[1]), param2.getNomType()));
		return null;
	}

	@Override
	public boolean opSup(WDObjet param2)
	{
		param2 = param2.getValeur();
		if (param2.isChaine())
		{
			String chaine1 = getString();
			String chaine2 = param2.getString();
			int longMin = Math.min(chaine1.length(), chaine2.length());
			if (longMin == 0)
			{
				return chaine1.length() > chaine2.length();
			}
			else
			{
				return chaine1.substring(0, longMin).compareTo(
						chaine2.substring(0, longMin)) > 0;
			}
		}
		else if (param2.isDateHeure())
		{
			if (getPartieDate().opEgal(param2.getPartieDate()))
			{
				return getPartieHeure().opSup(param2.getPartieHeure());
			}
			else
			{
				return getPartieDate().opSup(param2.getPartieDate());
			}
		} else if(param2.isDate()) {
			return getPartieDate().getInt() - param2.getInt() > 0;
		} else if(param2.isHeure()) {
			return getPartieHeure().getInt() - param2.getInt() > 0;
		}
		else
		{
			WDAPIJava.lancerErreur( WDMSG.getMessageWith3Args(strings[0], ">",
					WDMSG.getFormattedTitle(strings[1]), param2.getNomType()));
			return false;
		}
	}

	@Override
	public boolean opSupEgal(WDObjet param2)
	{
		param2 = param2.getValeur();
		if (param2.isChaine())
		{
			String chaine1 = getString();
			String chaine2 = param2.getString();
			int longMin = Math.min(chaine1.length(), chaine2.length());
			if (longMin == 0)
			{
				return chaine1.length() >= chaine2.length();
			}
			else
			{
				int compar = chaine1.substring(0, longMin).compareTo(
						chaine2.substring(0, longMin));
				return compar >= 0;
			}
		}
		else if (param2.isDateHeure())
		{
			if (getPartieDate().opEgal(param2.getPartieDate()))
			{
				return getPartieHeure().opSupEgal(param2.getPartieHeure());
			}
			else
			{
				return getPartieDate().opSup(param2.getPartieDate());
			}

		} else if(param2.isDate()) {
			return getPartieDate().getInt() - param2.getInt() >= 0;
		} else if(param2.isHeure()) {
			return getPartieHeure().getInt() - param2.getInt() >= 0;
		}
		else
		{
			WDAPIJava.lancerErreur( WDMSG.getMessageWith3Args(strings[0],

					strings[24],WDMSG.getFormattedTitle(strings[1]),param2.getNomType()));
			return false;
		}
	}

	@Override
	public boolean opInf(WDObjet param2)
	{
		param2 = param2.getValeur();
		if (param2.isChaine())
		{
			String chaine1 = getString();
			String chaine2 = param2.getString();
			int longMin = Math.min(chaine1.length(), chaine2.length());
			if (longMin == 0)
			{
				return chaine1.length() < chaine2.length();
			}
			else
			{
				return chaine1.substring(0, longMin).compareTo(
						chaine2.substring(0, longMin)) < 0;
			}
		}
		else if (param2.isDateHeure())
		{
			if (getPartieDate().opEgal(param2.getPartieDate()))
			{
				return getPartieHeure().opInf(param2.getPartieHeure());
			}
			else
			{
				return getPartieDate().opInf(param2.getPartieDate());
			}

		} else if(param2.isDate()) {
			return getPartieDate().getInt() - param2.getInt() < 0;
		} else if(param2.isHeure()) {
			return getPartieHeure().getInt() - param2.getInt() < 0;
		}
		else
		{
			WDAPIJava.lancerErreur( WDMSG.getMessageWith3Args(strings[0], "<",
					WDMSG.getFormattedTitle(strings[1]), param2.getNomType()));
			return false;
		}
	}

	@Override
	public boolean opInfEgal(WDObjet param2)
	{
		param2 = param2.getValeur();
		if (param2.isChaine())
		{
			String chaine1 = getString();
			String chaine2 = param2.getString();
			int longMin = Math.min(chaine1.length(), chaine2.length());
			if (longMin == 0)
			{
				return chaine1.length() <= chaine2.length();
			}
			else
			{
				return chaine1.substring(0, longMin).compareTo(
						chaine2.substring(0, longMin)) <= 0;
			}
		}
		else if (param2.isDateHeure())
		{
			if (getPartieDate().opEgal(param2.getPartieDate()))
			{
				return getPartieHeure().opInfEgal(param2.getPartieHeure());
			}
			else
			{
				return getPartieDate().opInf(param2.getPartieDate());
			}

		} else if(param2.isDate()) {
			return getPartieDate().getInt() - param2.getInt() <= 0;
		} else if(param2.isHeure()) {
			return getPartieHeure().getInt() - param2.getInt() <= 0;
		}
		else
		{
			WDAPIJava.lancerErreur( WDMSG.getMessageWith3Args(strings[0],

					strings[57], WDMSG.getFormattedTitle(strings[1]), param2.getNomType()));
			return false;
		}
	}

	@Override
	public boolean opEgal(WDObjet param2)
	{
		param2 = param2.getValeur();
		if (param2.isChaine())
		{
			String chaine1 = getString();
			String chaine2 = param2.getString();
			int longMin = Math.min(chaine1.length(), chaine2.length());
			if (longMin == 0)
			{
				return chaine1.length() == chaine2.length();
			}
			else
			{
				return chaine1.substring(0, longMin).compareTo(
						chaine2.substring(0, longMin)) == 0;
			}
		}
		else if (param2.isDateHeure())
		{
			if (getPartieDate().opEgal(param2.getPartieDate()))
			{
				return getPartieHeure().opEgal(param2.getPartieHeure());
			}
			else
			{
				return false;
			}

		} else if(param2.isDate()) {
				return getPartieDate().getInt() - param2.getInt() == 0;
		} else if(param2.isHeure()) {
				return getPartieHeure().getInt() - param2.getInt() == 0;
		}
		else
		{
			WDAPIJava.lancerErreur( WDMSG.getMessageWith3Args(strings[0], "=",
					WDMSG.getFormattedTitle(strings[1]), param2.getNomType()));
			return false;
		}
	}

	@Override
	public boolean opDiff(WDObjet param2)
	{
		param2 = param2.getValeur();
		if (param2.isChaine())
		{
			String chaine1 = getString();
			String chaine2 = param2.getString();
			int longMin = Math.min(chaine1.length(), chaine2.length());
			if (longMin == 0)
			{
				return chaine1.length() != chaine2.length();
			}
			else
			{
				return chaine1.substring(0, longMin).compareTo(
						chaine2.substring(0, longMin)) != 0;
			}
		}
		else if (param2.isDateHeure())
		{
			if (getPartieDate().opEgal(param2.getPartieDate()))
			{
				return getPartieHeure().opDiff(param2.getPartieHeure());
			}
			else
			{
				return true;
			}

		} else if(param2.isDate()) {
				return getPartieDate().getInt() - param2.getInt() != 0;
		} else if(param2.isHeure()) {
				return getPartieHeure().getInt() - param2.getInt() != 0;
		}
		else
		{
			WDAPIJava.lancerErreur( WDMSG.getMessageWith3Args(strings[0],

					strings[13], WDMSG.getFormattedTitle(strings[1]), param2.getNomType()));
			return false;
		}
	}

	public WDObjetChaine opInc()
	{
		WDAPIJava
				.lancerErreur( WDMSG.getFormattedMessage(strings[54]));
		return null;
	}

	public WDObjetChaine opDec()
	{
		WDAPIJava
				.lancerErreur( WDMSG.getFormattedMessage(strings[21]));
		return null;
	}

	public void opIncJour(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.DAY_OF_YEAR, arg);
		refreshFromCalendar();
	}

	public void opIncMois(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.MONTH, arg);
		refreshFromCalendar();
	}

	public void opIncAnnee(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.YEAR, arg);
		refreshFromCalendar();
	}

	public void opDecJour(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.DATE, -arg);
		refreshFromCalendar();
	}

	public void opDecMois(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.MONTH, -arg);
		refreshFromCalendar();
	}

	public void opDecAnnee(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.YEAR, -arg);
		refreshFromCalendar();
	}

	public void opIncHeure(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.HOUR_OF_DAY, arg);
		refreshFromCalendar();
	}

	public void opIncMinute(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.MINUTE, arg);
		refreshFromCalendar();
	}

	public void opIncSeconde(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.SECOND, arg);
		refreshFromCalendar();
	}

	public void opIncMilliSeconde(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.MILLISECOND, arg);
		refreshFromCalendar();
	}

	public void opDecHeure(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.HOUR_OF_DAY, -arg);
		refreshFromCalendar();
	}

	public void opDecMinute(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.MINUTE, -arg);
		refreshFromCalendar();
	}

	public void opDecSeconde(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.SECOND, -arg);
		refreshFromCalendar();
	}

	public void opDecMilliSeconde(int arg)
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour);
		calendar.set(GregorianCalendar.HOUR_OF_DAY, this.heure);
		calendar.set(GregorianCalendar.MINUTE, this.minute);
		calendar.set(GregorianCalendar.SECOND, this.seconde);
		calendar.set(GregorianCalendar.MILLISECOND, this.milliseconde);
		calendar.add(GregorianCalendar.MILLISECOND, -arg);
		refreshFromCalendar();
	}

	@Override
	public Timestamp getTypeSQL()
	{
		calendar.clear();
		calendar.set(annee, mois - 1, jour, heure, minute, seconde);
    return new Timestamp(calendar.getTimeInMillis());
	}
	
  static
  {
    calendar = DateUtils.getCalendar();
		formatter = new SimpleDateFormat();
  }
  
  
  private static String[] strings = {
    decodeToString(decodeToChars("Bv*e\u0010Wa*{\u000bBq*")),
    /* 1 */ decodeToString(decodeToChars("S}(\u007f\u0000Ce,\u007f\u0017Bq*\u007f")),
    /* 2 */ decodeToString(decodeToChars("tW")),
    /* 3 */ decodeToString(decodeToChars("jI")),
    /* 4 */ decodeToString(decodeToChars("Ol")),
    /* 5 */ decodeToString(decodeToChars("~]\u0001C")),
    /* 6 */ decodeToString(decodeToChars("Ji")),
    /* 7 */ decodeToString(decodeToChars("Tw+")),
    /* 8 */ decodeToString(decodeToChars("c@")),
    /* 9 */ decodeToString(decodeToChars("5\u0017")),
    /* 10 */ decodeToString(decodeToChars("Wv7j\u0000Oa-h\u001a")),
    /* 11 */ decodeToString(decodeToChars("Bv*e\u0009Fh=o\rXm6l\u001eKm<\u007f")),
    /* 12 */ decodeToString(decodeToChars("Bv*e\u0009Fh=o\rXf7h\u0011Bw")),
    /* 13 */ decodeToString(decodeToChars(";\u001a")),
    /* 14 */ decodeToString(decodeToChars("Bv*e\u001cHj.\u007f\rTm7t")),
    /* 15 */ decodeToString(decodeToChars("S}(\u007f\u0000Ua=v")),
    /* 16 */ decodeToString(decodeToChars("Wv7j\u0000Fj6\u007f\u001a")),
    /* 17 */ decodeToString(decodeToChars(">\u001dA\u0003")),
    /* 18 */ decodeToString(decodeToChars("Wv7j\u0000Jm4v\u0016Ta;u\u0011Ca")),
    /* 19 */ decodeToString(decodeToChars(">\u001dA")),
    /* 20 */ decodeToString(decodeToChars("Tw+")),
    /* 21 */ decodeToString(decodeToChars("Bv*e\u0010Wa*{\u000bBq*e\u001bBg")),
    /* 22 */ decodeToString(decodeToChars("4\u0015")),
    /* 23 */ decodeToString(decodeToChars("Wv7j\u0000Mk-h")),
    /* 24 */ decodeToString(decodeToChars("9\u0019")),
    /* 25 */ decodeToString(decodeToChars("Jk1i\u00003")),
    /* 26 */ decodeToString(decodeToChars("Jk1i\u0000>")),
    /* 27 */ decodeToString(decodeToChars("Jk1i\u00006")),
    /* 28 */ decodeToString(decodeToChars("Jk1i\u00004")),
    /* 29 */ decodeToString(decodeToChars("Jk1i\u00006\u0014")),
    /* 30 */ decodeToString(decodeToChars("Jk1i\u00005")),
    /* 31 */ decodeToString(decodeToChars("Jk1i\u00000")),
    /* 32 */ decodeToString(decodeToChars("Jk1i\u00006\u0016")),
    /* 33 */ decodeToString(decodeToChars("Jk1i\u00002")),
    /* 34 */ decodeToString(decodeToChars("Jk1i\u0000?")),
    /* 35 */ decodeToString(decodeToChars("Jk1i\u00001")),
    /* 36 */ decodeToString(decodeToChars("Jk1i\u00006\u0015")),
    /* 37 */ decodeToString(decodeToChars("Wv7j\u0000Jk1i")),
    /* 38 */ decodeToString(decodeToChars("6\u0016")),
    /* 39 */ decodeToString(decodeToChars("S}(\u007f\u0000Bj,s\u001aU\u001c")),
    /* 40 */ decodeToString(decodeToChars("Bv*e\u0011Rh4e\u0016Ip=h\u001bNp")),
    /* 41 */ decodeToString(decodeToChars("\\zH\u0017fZ")),
    /* 42 */ decodeToString(decodeToChars("7\u0014H")),
    /* 43 */ decodeToString(decodeToChars("7\u0014")),
    /* 44 */ decodeToString(decodeToChars("Mk-h\u00000")),
    /* 45 */ decodeToString(decodeToChars("Mk-h\u00003")),
    /* 46 */ decodeToString(decodeToChars("Mk-h\u00006")),
    /* 47 */ decodeToString(decodeToChars("Mk-h\u00001")),
    /* 48 */ decodeToString(decodeToChars("Mk-h\u00005")),
    /* 49 */ decodeToString(decodeToChars("Mk-h\u00002")),
    /* 50 */ decodeToString(decodeToChars("Mk-h\u00004")),
    /* 51 */ decodeToString(decodeToChars("Wv7j\u0000Ta;u\u0011Ca")),
    /* 52 */ decodeToString(decodeToChars("2\u001d")),
    /* 53 */ decodeToString(decodeToChars("S}(\u007f\u0000Jk6\u007f\u000bFm*\u007f")),
    /* 54 */ decodeToString(decodeToChars("Bv*e\u0010Wa*{\u000bBq*e\u0016Ig")),
    /* 55 */ decodeToString(decodeToChars("S}(\u007f\u0000Ek7v\u001aBj")),
    /* 56 */ decodeToString(decodeToChars("Wv7j\u0000Jm6o\u000bB")),
    /* 57 */ decodeToString(decodeToChars(";\u0019")),
    /* 58 */ decodeToString(decodeToChars("S}(\u007f\u0000Bj,s\u001aU")),
  };
  private static char[] decodeToChars(String encoded) {
    char[] chars = encoded.toCharArray();
    if (chars.length == 1) {
      int n = 0;
      chars[n] = (char)(chars[n] ^ '_');
    } 
    return chars;
  }
  
  private static String decodeToString(char[] chars) {
    for (int n = 0, length = chars.length; n < length; n++)
      chars[n] = (char)(chars[n] ^ (n % 5 == 0 ? 7 : ((n % 5 == 1) ? 36 : ((n % 5 == 2) ? 120 : ((n % 5 == 3) ? 58 : 95)))));
    return (new String(chars)).intern();
  }
}
