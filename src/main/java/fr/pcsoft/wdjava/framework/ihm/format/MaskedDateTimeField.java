package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.ihm.TextInputField;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.text.ParseException;
import java.text.StringCharacterIterator;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

public class MaskedDateTimeField implements InputFormatter
{
	/******************************************************************************/
	/** Représentation interne du masque sous forme de séries de champs. **/
	/******************************************************************************/
	private Vector slots;
	/******************************************************************************/
	/** Caractère utilisé pour remplir le format. **/
	/******************************************************************************/
	private char placeholder = '_';
	/******************************************************************************/
	/** Masque utilisé pour formater le champ. **/
	/******************************************************************************/
	private String mask = "";
	/******************************************************************************/
	/** Formatteur. **/
	/******************************************************************************/
	private MaskFormatter formatter;
	/******************************************************************************/
	/** Texte utilisé pour arriver au rendu formaté. **/
	/******************************************************************************/
	private StringBuffer formattedText = new StringBuffer("");
	/******************************************************************************/
	/** Manipule-t-on des dates (true) ou des heures (false) ? **/
	/******************************************************************************/
	private boolean dateBased = true;
	/******************************************************************************/
	/** Propose-t-on un formatage pour les heures ? **/
	/******************************************************************************/
	private boolean hasTimePart = false;
	/******************************************************************************/
	/** Champ parent **/
	/******************************************************************************/
	private TextInputField owner;
	/******************************************************************************/
	/** Le mois en lettres est-il exclu de la valeur ? **/
	/******************************************************************************/
	private boolean partialDate = false;

	private AbstractDocument document;

	//
	// Types des champs du masque.
	//
	private static final int SLOT_YEAR_4 = 0;
	private static final int SLOT_YEAR_2 = 1;
	private static final int SLOT_MONTH_NAME = 2;
	private static final int SLOT_MONTH_SHORT_NAME = 3;
	private static final int SLOT_MONTH = 4;
	private static final int SLOT_MONTH_SHORT = 5;
	private static final int SLOT_DAY_NAME = 6;
	private static final int SLOT_DAY_SHORT_NAME = 7;
	private static final int SLOT_DAY = 8;
	private static final int SLOT_DAY_SHORT = 9;
	private static final int SLOT_HOUR = 10;
	private static final int SLOT_HOUR_SHORT = 11;
	private static final int SLOT_MINUTE = 12;
	private static final int SLOT_SECOND = 13;
	private static final int SLOT_HUNDREDTH = 14;
	private static final int SLOT_RESERVED = 15;
	private static final int SLOT_AM_PM = 16;

	//
	// Formats de la valeur.
	//
	private static final int FORMAT_RAW = 0;
	private static final int FORMAT_YYYYMMDD = 1;
	private static final int FORMAT_YYMMDD = 2;
	private static final int FORMAT_YYYY_MM_DD = 3;
	private static final int FORMAT_DDMMYYYY = 4;
	private static final int FORMAT_DDMMYY = 5;
	private static final int FORMAT_MMDDYYYY = 6;
	private static final int FORMAT_MMDDYY = 7;
	private static final int FORMAT_DATE_TIME = 8;
	private static final int FORMAT_HHMM = 9;
	private static final int FORMAT_HHMMSS = 10;
	private static final int FORMAT_HHMMSSCC = 11;
	private static final int FORMAT_HH_MM_SS = 12;

	/******************************************************************************/
	/** Mode d'acquisition. **/
	/******************************************************************************/
	private int mode = 0;

	/******************************************************************************/
	/** Place du premier champ significatif dans le masque. **/
	/******************************************************************************/
	private int slotStart = -1;

	/******************************************************************************/
	/** Place du premier champ significatif dans le texte formaté. **/
	/******************************************************************************/
	private int textStart = -1;

	/******************************************************************************/
	/** Fin du dernier champ significatif dans le masque. **/
	/******************************************************************************/
	private int slotEnd = -1;

	/******************************************************************************/
	/** Fin du dernier champ significatif dans le texte formaté. **/
	/******************************************************************************/
	private int textEnd = -1;

	/******************************************************************************/
	/** Début de la sélection dans le texte. **/
	/******************************************************************************/
	private int selectionStart = 0;

	/******************************************************************************/
	/** Fin de la sélection dans le texte. **/
	/******************************************************************************/
	private int selectionEnd = 0;

	/******************************************************************************/
	/** Années minimale et maximale. **/
	/******************************************************************************/
	private int minYear = 1900;
	/******************************************************************************/
	private int maxYear = 2089;

	/******************************************************************************/
	/** Date courante. **/
	/******************************************************************************/
	private WDDate date = null;
	/******************************************************************************/
	/** Heure courante. **/
	/******************************************************************************/
	private WDHeure time = null;

	/******************************************************************************/
	/** Format de la valeur. **/
	/******************************************************************************/
	private int formatCode = FORMAT_YYYYMMDD;

	/******************************************************************************/
	/** Le masque prévoit-il AM/PM ? **/
	/******************************************************************************/
	private boolean hasAmPm = false;

	/******************************************************************************/
	/** Champ de saisie formaté. **/
	/******************************************************************************/
	private JFormattedTextField textField;

	/******************************************************************************/
	/** Plus grand type de champ horaire rencontré dans le masque ** */
	/******************************************************************************/
	private int lastTimeSlot = -1;

	/******************************************************************************/
	/** Plus grand type de champ de date rencontré dans le masque ** */
	/******************************************************************************/
	private int lastDateSlot = -1;

	/******************************************************************************/
	/** Création d'un champ. **/
	/*
	 * @param owner Objet champ
	 * 
	 * @param dateBased Doit-on manipuler des dates (true) ou des heures (false)
	 */
	/******************************************************************************/
	public MaskedDateTimeField(TextInputField owner, boolean dateBased)
	{
		slots = new Vector();
		this.dateBased = dateBased;
		this.owner = owner;
		if (this.dateBased)
			formatCode = FORMAT_YYYYMMDD;
		else
			formatCode = FORMAT_HHMMSS;

		// Formateur vide par défaut.
		try
		{
			formatter = new MaskFormatter("");
		}
		catch (ParseException i_e)
		{
		}
	}

	/******************************************************************************/
	/** Initialisation du masque. **/
	/*
	 * @param i_codeDateFormat Le masque
	 */
	/******************************************************************************/
	public void setPattern(String i_codeDateFormat)
	{
		// Raz du format.
		if (!formattedText.equals("")) // Si on a déjà utilisé le formateur, il
														// faut le raz
		{
			formattedText = new StringBuffer();
			slots.clear();
		}
		lastDateSlot = -1;// Raz des indices pour le split
		lastTimeSlot = -1;
		slotStart = -1;
		textStart = -1;
		slotEnd = -1;
		textEnd = -1;

		if (i_codeDateFormat.equals(strings[33]))
		{
			if (dateBased)
				i_codeDateFormat = strings[30];
			else
				i_codeDateFormat = strings[31];
		}
		mask = i_codeDateFormat;
		partialDate = matchesPartialPattern() || matchesAlternatePartialPattern();

		// Conversion du masque en format interne.
		String defModele = expandMask(i_codeDateFormat);

		try
		{
			formatter = new MaskFormatter(defModele);
		}
		catch (ParseException e)
		{
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(strings[32]));
		}
		formatter.setPlaceholderCharacter(placeholder);
		textField = new JFormattedTextField(formatter);
		document = (AbstractDocument) textField.getDocument();

		hasAmPm = hasAmPmMarker();
	}

	/******************************************************************************/
	/** Transforme le masque source en format interne. **/
	/*
	 * @param mask Le masque
	 * 
	 * @return Le masque équivalent pour le MaskFormatter
	 */
	/******************************************************************************/
	private String expandMask(String mask)
	{
		StringCharacterIterator i = new StringCharacterIterator(mask);
		for (char c = i.first(); i.getIndex() < i.getEndIndex(); c = i.next())
		{
			switch (c)
			{
				case 'D':

					if (dateBased)
					{
						if (mask.indexOf(strings[14], i.getIndex()) == i.getIndex())
						{
							// Jour en lettres.
							addSlot(new MaskSlot(this, "", 0, SLOT_DAY_NAME, 0), c);
							i.setIndex(i.getIndex() + 3);
						}
						else if (mask.indexOf(strings[10], i.getIndex()) == i.getIndex())
						{
							// Jour en lettres abrégé.
							addSlot(new MaskSlot(this, "", 0, SLOT_DAY_SHORT_NAME, 0), c);
							i.setIndex(i.getIndex() + 2);
						}
						else if (mask.indexOf(strings[4], i.getIndex()) == i.getIndex())
						{
							// Jour sur 2 cases, parsing en chiffre
							addSlot(new MaskSlot(this, "", 0, SLOT_DAY, 2), c);
							i.setIndex(i.getIndex() + 1);
						}
						else
						{
							// parsing en chiffre, mais moins souple.
							addSlot(new MaskSlot(this, "", 0, SLOT_DAY_SHORT, 2), c);
						}
					}
					else
						addSlot(null, 'D');
					break;
				case 'J':

					if (dateBased)
					{
						if (mask.indexOf(strings[9], i.getIndex()) == i.getIndex())
						{
							// Jour en lettres.
							addSlot(new MaskSlot(this, "", 0, SLOT_DAY_NAME, 0), c);
							i.setIndex(i.getIndex() + 3);
						}
						else if (mask.indexOf(strings[20], i.getIndex()) == i.getIndex())
						{
							// Jour en lettres abrégé.
							addSlot(new MaskSlot(this, "", 0, SLOT_DAY_SHORT_NAME, 0), c);
							i.setIndex(i.getIndex() + 2);
						}
						else if (mask.indexOf(strings[12], i.getIndex()) == i.getIndex())
						{
							// Jour sur 2 cases, parsing en chiffre
							addSlot(new MaskSlot(this, "", 0, SLOT_DAY, 2), c);
							i.setIndex(i.getIndex() + 1);
						}
						else
						{
							// parsing en chiffre, mais moins souple.
							addSlot(new MaskSlot(this, "", 0, SLOT_DAY_SHORT, 2), c);
						}
					}
					else
						addSlot(null, 'J');
					break;

				case 'M':

					if (dateBased)
					{
						if (mask.indexOf(strings[11], i.getIndex()) == i.getIndex())
						{
							// Mois en lettres.
							if (!partialDate)
								addSlot(new MaskSlot(this, "", 0, SLOT_MONTH, 2), c);
							else
								addSlot(new MaskSlot(this, "", 0, SLOT_MONTH_NAME, 0), c);

							i.setIndex(i.getIndex() + 3);
						}
						else if (mask.indexOf(strings[8], i.getIndex()) == i.getIndex())
						{
							// Mois en lettres abrégé.
							if (!partialDate)
								addSlot(new MaskSlot(this, "", 0, SLOT_MONTH, 2), c);
							else
								addSlot(new MaskSlot(this, "", 0, SLOT_MONTH_SHORT_NAME, 0), c);

							i.setIndex(i.getIndex() + 2);
						}
						else if (mask.indexOf(strings[15], i.getIndex()) == i.getIndex())
						{
							// Mois sur 2 cases, parsing en chiffre
							addSlot(new MaskSlot(this, "", 0, SLOT_MONTH, 2), c);
							i.setIndex(i.getIndex() + 1);
						}
						else
						{
							// parsing en chiffre, mais moins souple.
							addSlot(new MaskSlot(this, "", 0, SLOT_MONTH_SHORT, 2), c);
						}

					}
					else if (mask.indexOf(strings[15], i.getIndex()) == i.getIndex()) // Les minutes.
					{
						addSlot(new MaskSlot(this, "", 0, SLOT_MINUTE, 2), c);
						i.setIndex(i.getIndex() + 1);
					}
					else
						addSlot(null, c);
					break;
				case 'Y':

					if (dateBased)
					{
						if (mask.indexOf(strings[17], i.getIndex()) == i.getIndex())
						{
							addSlot(new MaskSlot(this, "", 0, SLOT_YEAR_4, 4), c);
							i.setIndex(i.getIndex() + 3);
						}
						else if (mask.indexOf(strings[5], i.getIndex()) == i.getIndex())
						{
							addSlot(new MaskSlot(this, "", 0, SLOT_YEAR_2, 2), c);
							i.setIndex(i.getIndex() + 1);
						}
						else
						// Embarquer le caractère de séparation.
						{
							addSlot(null, 'Y');
						}
					}
					else
						addSlot(null, 'Y');
					break;

				case 'H': // Les heures

					if (dateBased && (!hasTimePart))
					{
						addSlot(null, 'H');
					}
					else if (mask.indexOf(strings[19], i.getIndex()) == i.getIndex())
					{
						addSlot(new MaskSlot(this, "", 0, SLOT_HOUR, 2), c);
						i.setIndex(i.getIndex() + 1);
					}
					else
					{
						addSlot(new MaskSlot(this, "", 0, SLOT_HOUR_SHORT, 2), c);
					}
					break;
				case 'm': // Les minutes

					if (dateBased && (!hasTimePart))
					{
						addSlot(null, c);
					}
					else if (mask.indexOf(strings[3], i.getIndex()) == i.getIndex())
					{
						addSlot(new MaskSlot(this, "", 0, SLOT_MINUTE, 2), c);
						i.setIndex(i.getIndex() + 1);
					}
					else
					// Embarquer le caractère de séparation.
					{
						addSlot(null, c);
					}
					break;
				case 'S': // Les secondes

					if (dateBased && (!hasTimePart))
					{
						addSlot(null, c);
					}
					else if (mask.indexOf(strings[7], i.getIndex()) == i.getIndex())
					{
						addSlot(new MaskSlot(this, "", 0, SLOT_SECOND, 2), c);
						i.setIndex(i.getIndex() + 1);
					}
					else
					// Embarquer le caractère de séparation.
					{
						addSlot(null, c);
					}
					break;

				case 'C': // Les centièmes

					if (dateBased && (!hasTimePart))
					{
						addSlot(null, c);
					}
					else if (mask.indexOf(strings[16], i.getIndex()) == i.getIndex())
					{
						addSlot(new MaskSlot(this, "", 0, SLOT_HUNDREDTH, 2), c);
						i.setIndex(i.getIndex() + 1);
					}
					else
					// Embarquer le caractère de séparation.
					{
						addSlot(null, c);
					}
					break;

				case 'A':

					if (dateBased)
					{
						if (mask.indexOf(strings[6], i.getIndex()) == i.getIndex())
						{
							// Année sur quatre chiffres
							addSlot(new MaskSlot(this, "", 0, SLOT_YEAR_4, 4), c);
							i.setIndex(i.getIndex() + 3);
						}
						else if (mask.indexOf(strings[13], i.getIndex()) == i.getIndex())
						{
							// Année sur deux chiffres
							addSlot(new MaskSlot(this, "", 0, SLOT_YEAR_2, 2), c);
							i.setIndex(i.getIndex() + 1);
						}
						else
						// Embarquer le caractère de séparation.
						{
							addSlot(null, 'A');
						}
					}
					else if (mask.indexOf(strings[18], i.getIndex()) == i.getIndex())
					{
						addSlot(new MaskSlot(this, "", 0, SLOT_AM_PM, 2), c);
						i.setIndex(i.getIndex() + 1);
					}
					else
					{
						addSlot(null, 'A');
					}

					break;
				default:
					// Embarquer le caractère de séparation.
					addSlot(null, c);
			}
		}

		// Cas d'erreur.
		if (slotStart == -1)
		{
			slotStart = 0;
			textStart = 0;
		}
		if (slotEnd == -1)
		{
			slotEnd = 0;
			textEnd = 0;
		}

		// Sélectionner les champs concernés
		slots = new Vector(slots.subList(slotStart, slotEnd));
		formattedText = new StringBuffer(formattedText.toString().substring(
				textStart, textEnd));

		return formattedText.toString();
	}

	/******************************************************************************/
	/** Ajoute un champ au format interne. **/
	/*
	 * @param slot Le champ
	 * 
	 * @param car Le caractère de déclenchement du champ
	 */
	/******************************************************************************/
	private void addSlot(MaskSlot slot, char car)
	{
		if (slot != null)
		{
			switch (slot.getType())
			{
				case SLOT_YEAR_4:
				case SLOT_YEAR_2:
				case SLOT_MONTH_NAME:
				case SLOT_MONTH_SHORT_NAME:
				case SLOT_MONTH:
				case SLOT_MONTH_SHORT:
				case SLOT_DAY_NAME:
				case SLOT_DAY_SHORT_NAME:
				case SLOT_DAY:
				case SLOT_DAY_SHORT:
					lastDateSlot = Math.max(lastDateSlot, slot.getType());
					break;
				case SLOT_HOUR:
				case SLOT_HOUR_SHORT:
				case SLOT_MINUTE:
				case SLOT_SECOND:
				case SLOT_HUNDREDTH:

					lastTimeSlot = Math.max(lastTimeSlot, slot.getType());
					break;
				default:
					break;
			}

		}
		if (slot == null)
		{
			slots.add(null); // Ajout de la place du séparateur

			if (isMaskLiteral(car))
			{ // Caractère spécial du formateur.
				formattedText.append("").append(car);
			}
			else
			{
				formattedText.append(car);
			}
		}
		else
		{
			switch (slot.getType())
			{
				case SLOT_YEAR_4: // Année en quatre chiffres
					if (slotStart == -1)
					{
						slotStart = slots.size();
						textStart = formattedText.length();
					}
					slotEnd = slots.size() + slot.getLength();
					textEnd = formattedText.length() + slot.getLength();
					slot.setPosition(slots.size());
					slots.add(slot);
					slots.add(slot);
					slots.add(slot);
					slots.add(slot);
					formattedText.append(strings[2]);
					break;
				case SLOT_YEAR_2: // Année en deux chiffres
				case SLOT_MONTH: // Mois en chiffres
				case SLOT_DAY: // Jours en chiffres
				case SLOT_HOUR: // Heures
				case SLOT_MINUTE: // Minutes
				case SLOT_SECOND: // Secondes
				case SLOT_HUNDREDTH: // Centièmes de seconde
					if (slotStart == -1)
					{
						slotStart = slots.size();
						textStart = formattedText.length();
					}
					slotEnd = slots.size() + slot.getLength();
					textEnd = formattedText.length() + slot.getLength();
					slot.setPosition(slots.size());
					slots.add(slot);
					slots.add(slot);
					formattedText.append(strings[1]);
					break;
				case SLOT_MONTH_SHORT: // Mois en chiffres sans parse intelligent
				case SLOT_DAY_SHORT: // Jours en chiffres sans parse intelligent
				case SLOT_HOUR_SHORT: // Heures sans parse intelligent
					if (slotStart == -1)
					{
						slotStart = slots.size();
						textStart = formattedText.length();
					}
					slotEnd = slots.size() + slot.getLength();
					textEnd = formattedText.length() + slot.getLength();
					slot.setPosition(slots.size());
					slots.add(slot);
					slots.add(slot);
					formattedText.append(strings[1]);
					break;
				case SLOT_AM_PM:
					if (slotStart == -1)
					{
						slotStart = slots.size();
						textStart = formattedText.length();
					}
					slotEnd = slots.size() + slot.getLength();
					textEnd = formattedText.length() + slot.getLength();
					slot.setPosition(slots.size());
					slots.add(slot);
					slots.add(slot);
					formattedText.append(strings[0]);
					break;
				default:
					break;
			}
		}
	}

	/******************************************************************************/
	/** Le caractère est-il un caractère spécial du MaskFormatter ? **/
	/*
	 * @param car Le caractère
	 */
	/******************************************************************************/
	private boolean isMaskLiteral(char car)
	{
		switch (car)
		{
			case 'U':
			case 'L':
			case 'A':
			case 'H':
			case '\'':
			case '*':
			case '?':
			case '#':
				return true;
			default:
				return false;
		}
	}

	/******************************************************************************/
	/** Le format de la valeur contient-il des heures ? **/
	/*
	 * @return true si c'est le cas */
	/******************************************************************************/
	private boolean isDateTimeFormat()
	{
		return formatCode == FORMAT_DATE_TIME;
	}

	/******************************************************************************/
	/** Le masque fournit-il une indication de type AM/PM ? **/
	/*
	 * @return true si le masque prévoit AM/PM
	 */
	/******************************************************************************/
	private boolean hasAmPmMarker()
	{
		int index = mask.indexOf(strings[18]);
		if (index == -1)
			return false;
		if (index == mask.length() - 2
				|| (mask.charAt(index + 2) != 'M'))
			return true;
		else
			return false;
	}

	/******************************************************************************/
	/** Retourne le formatteur. **/
	/*
	 * @return Le formatteur
	 */
	/******************************************************************************/
	public MaskFormatter getFormatter()
	{
		return formatter;
	}

	/******************************************************************************/
	/** Remplacement du texte. **/
	/******************************************************************************/
	public String replaceText(JTextComponent fc, String text, int offset,
			int length)
	{
		String result;
		try
		{
			if (!text.equals(""))
			{
				// Raz de la selection.
				selectionStart = offset;
				selectionEnd = offset;
				text = acceptChar(text.charAt(0), offset);
				if (text.equals(""))
				{
					// Caractère refusé : on conserve la sélection du composant.
					selectionStart = fc.getSelectionStart();
					selectionEnd = fc.getSelectionEnd();
				}
				else if (text.equals(strings[21]))
				{
					// Séparateur : seul le curseur est déplacé.
				}
				else
				{
					document.replace(offset, length, text, null);
					if (dateBased)
					{
						date = parseDate(textField.getText());
						if (hasTimePart)
							time = parseTime(textField.getText());
					}
					else
					{
						time = parseTime(textField.getText());
					}
					owner.modifValeur(buildValueText());
				}
			}
			else
			{
				document.replace(offset, length, text, null);
				if (dateBased)
				{
					date = parseDate(textField.getText());
					if (hasTimePart)
						time = parseTime(textField.getText());
				}
				else
				{
					time = parseTime(textField.getText());
				}
				owner.modifValeur(buildValueText());
				selectionStart = textField.getCaretPosition();
				selectionEnd = textField.getCaretPosition();
			}
		}
		catch (Exception e)
		{
			return "";
		}
		result = textField.getText();		
		return result;
	}

	/******************************************************************************/
	/** Remplacement du texte sur plusieurs caractères (non géré). **/
	/*
	 * @return null
	 */
	/******************************************************************************/
	public String replaceTextChecked(JTextComponent fc, String text, int offset,
			int length, boolean stylesPresents, boolean collage)
	{
		return null;
	}

	/******************************************************************************/
	/** Acceptation d'un caractère saisi par l'utilisateur. **/
	/*
	 * @param i_car Le caractère
	 * 
	 * @param i_position Position du curseur
	 * 
	 * @return Le caractère (vide si le caractère est refusé)
	 */
	/******************************************************************************/
	private String acceptChar(char i_car, int i_position)
	{
		if ((0 <= i_position) && (i_position < slots.size()))
		{
			MaskSlot ms = (MaskSlot) slots.get(i_position);

			if (!((i_car == '/') || (i_car == ' ') || (i_car == ':')))
			{
				if (!Character.isDigit(i_car))
				{
					if (!hasAmPm)
					{
						return "";
					}
					else
					{
						// Seuls les caractères A et P sont acceptés en plus
						// des chiffres.
						if (!((Character.toUpperCase(i_car) == 'P') || (Character
								.toUpperCase(i_car) == 'A')))
						{
							return "";
						}
					}
				}

				if (ms == null)
				{
					return "";
				}
				else
				{
					int rangSlot = i_position + slotStart - ms.getPosition();
					switch (ms.getType())
					{
						case SLOT_YEAR_4:
							return acceptFullYear(i_car, ms, i_position, rangSlot);
						case SLOT_YEAR_2:
							return acceptYearDigit(i_car, ms, i_position, rangSlot);
						case SLOT_MONTH:
						case SLOT_MONTH_SHORT:
							return acceptMonthDigit(i_car, ms, i_position, rangSlot);
						case SLOT_DAY:
						case SLOT_DAY_SHORT:
							return acceptDayDigit(i_car, ms, i_position, rangSlot);
						case SLOT_HOUR:
						case SLOT_HOUR_SHORT:
							return acceptHourDigit(i_car, ms, i_position, rangSlot);
						case SLOT_MINUTE:
						case SLOT_SECOND:
							return acceptMinuteDigit(i_car, ms, i_position, rangSlot);
						case SLOT_HUNDREDTH:
							return acceptSecondDigit(i_car, ms, i_position, rangSlot);
						case SLOT_AM_PM:
							return acceptAmPm(i_car, ms, i_position, rangSlot);
						default:
							return "";
					}
				}
			}
			else
			{
				// Gestion spéciale pour gérer le saut au champ suivant à la
				// frappe du caractère de séparation (délimiteur).
				moveCaretToNextSlot(i_position, ms);

				// La séparation n'est jamais insérée dans le masque.
				return strings[21];
			}

		}
		else
		{
			return "";
		}
	}

	/******************************************************************************/
	/** Déplacement du curseur au slot suivant. **/
	/******************************************************************************/
	private void moveCaretToNextSlot(int i_position, MaskSlot ms)
	{
		int i = i_position;
		MaskSlot msNext = null;
		while (i < slots.size())
		{
			msNext = (MaskSlot) slots.get(i);
			if ((msNext != null) && (msNext != ms))
			{
				// Sélection du slot trouvé.
				selectionStart = i;
				selectionEnd = i + msNext.getLength();
				break;
			}
			i++;
		}
		if (i == slots.size())
		{
			// On est à la fin de la saisie.
			if (owner.getFinSaisieAutomatique())
			{
				owner.transfererFocus();
			}
			else
			{
				selectionStart = i_position + ms.getLength();
				selectionEnd = i_position + ms.getLength();
			}
		}
	}

	/******************************************************************************/
	/** Acceptation d'un caractère pour le jour. **/
	/*
	 * @param i_car Le caractère
	 * 
	 * @param i_ms Zone du masque cible
	 * 
	 * @param i_position Position du curseur
	 * 
	 * @param i_rangSlot Rang de la saisie dans le champ
	 * 
	 * @return Le caractère (vide si le caractère est refusé)
	 */
	/******************************************************************************/
	public String acceptDayDigit(char i_car, MaskSlot i_ms, int i_position,
			int i_rangSlot)
	{
		String val;
		try
		{
			if (i_rangSlot == 0)
			{
				if ((i_car == '1') || (i_car == '2') || (i_car == '3')
						|| (i_car == '0'))
				{
					// Un second chiffre peut suivre : on se place
					// simplement à la position suivante.
					selectionStart = i_position + 1;
					selectionEnd = selectionStart + 1;
				}
				else
				{
					// Saut au champ suivant
					moveCaretToNextSlot(i_position, i_ms);
				}
				val = i_car + "";
			}
			else
			{
				String str = textField.getText();
				char first = str.charAt(i_ms.getPosition() - slotStart);
				if (first == placeholder)
					return "";
				val = first + "" + i_car;

				int jour = Integer.parseInt(val);
				if ((jour <= 0) || (jour > 31))
				{
					val = "";
				}
				else
				{
					moveCaretToNextSlot(i_position, i_ms);
					val = i_car + "";
				}
			}
		}
		catch (Exception ex)
		{
			return "";
		}
		return val;
	}

	/******************************************************************************/
	/** Acceptation d'un caractère pour le mois. **/
	/*
	 * @param i_car Le caractère
	 * 
	 * @param i_ms Zone du masque cible
	 * 
	 * @param i_position Position du curseur
	 * 
	 * @param i_rangSlot Rang de la saisie dans le champ
	 * 
	 * @return Le caractère (vide si le caractère est refusé)
	 */
	/******************************************************************************/
	public String acceptMonthDigit(char i_car, MaskSlot i_ms, int i_position,
			int i_rangSlot)
	{
		try
		{
			if (i_rangSlot == 0)
			{
				if ((i_car == '0') || (i_car == '1'))
				{
					// Un second chiffre peut suivre : on se place
					// simplement à la position suivante.
					selectionStart = i_position + 1;
					selectionEnd = selectionStart + 1;
				}
				else
				{
					// Saut au champ suivant
					moveCaretToNextSlot(i_position, i_ms);
				}
				return i_car + "";
			}
			else
			{
				String str = textField.getText();
				char first = str.charAt(i_ms.getPosition() - slotStart);

				if (first != placeholder)
				{
					int mois = Integer.parseInt(first + "" + i_car);
					if ((mois <= 0) || (mois > 12))
					{
						return "";
					}
					else
					{
						moveCaretToNextSlot(i_position, i_ms);
						return i_car + "";
					}
				}
			}
		}
		catch (Exception ex)
		{
		}

		selectionStart = i_position;
		selectionEnd = i_position;
		return "";
	}

	/******************************************************************************/
	/** Acceptation d'un caractère pour l'année sur deux chiffres. **/
	/*
	 * @param i_car Le caractère
	 * 
	 * @param i_ms Zone du masque cible
	 * 
	 * @param i_position Position du curseur
	 * 
	 * @param i_rangSlot Rang de la saisie dans le champ
	 * 
	 * @return Le caractère (vide si le caractère est refusé)
	 */
	/******************************************************************************/
	public String acceptYearDigit(char i_car, MaskSlot i_ms, int i_position,
			int i_rangSlot)
	{
		return acceptDigitInRange(i_car, i_ms, i_position, i_rangSlot, strings[23], strings[24]);
	}

	/******************************************************************************/
	/** Acceptation d'un caractère pour l'heure. **/
	/*
	 * @param i_car Le caractère
	 * 
	 * @param i_ms Zone du masque cible
	 * 
	 * @param i_position Position du curseur
	 * 
	 * @param i_rangSlot Rang de la saisie dans le champ
	 * 
	 * @return Le caractère (vide si le caractère est refusé)
	 */
	/******************************************************************************/
	public String acceptHourDigit(char i_car, MaskSlot i_ms,
			int i_position, int i_rangSlot)
	{
		if (hasAmPm)
		{
			// Heure sans parse intelligent : même contrôle que pour un mois.
			if (i_ms.getType() == SLOT_HOUR_SHORT)
				return acceptMonthDigit(i_car, i_ms, i_position, i_rangSlot);
			else
				return acceptDigitInRange(i_car, i_ms, i_position, i_rangSlot,
						strings[27], strings[34]);
		}
		else
		{
			return acceptDigitInRange(i_car, i_ms, i_position, i_rangSlot,
					strings[23], strings[48]);
		}
	}

	/******************************************************************************/
	/** Acceptation d'un caractère pour les minutes ou les secondes. **/
	/*
	 * @param i_car Le caractère
	 * 
	 * @param i_ms Zone du masque cible
	 * 
	 * @param i_position Position du curseur
	 * 
	 * @param i_rangSlot Rang de la saisie dans le champ
	 * 
	 * @return Le caractère (vide si le caractère est refusé)
	 */
	/******************************************************************************/
	public String acceptMinuteDigit(char i_car, MaskSlot i_ms,
			int i_position, int i_rangSlot)
	{
		return acceptDigitInRange(i_car, i_ms, i_position, i_rangSlot,
				strings[23], strings[47]);
	}

	/******************************************************************************/
	/** Acceptation d'un caractère pour les centièmes de seconde. **/
	/*
	 * @param i_car Le caractère
	 * 
	 * @param i_ms Zone du masque cible
	 * 
	 * @param i_position Position du curseur
	 * 
	 * @param i_rangSlot Rang de la saisie dans le champ
	 * 
	 * @return Le caractère (vide si le caractère est refusé)
	 */
	/******************************************************************************/
	public String acceptSecondDigit(char i_car, MaskSlot i_ms,
			int i_position, int i_rangSlot)
	{
		return acceptDigitInRange(i_car, i_ms, i_position, i_rangSlot,
				strings[23], strings[24]);
	}

	/******************************************************************************/
	/** Acceptation d'un caractère AM/PM. **/
	/*
	 * @param i_car Le caractère
	 * 
	 * @param i_ms Zone du masque cible
	 * 
	 * @param i_position Position du curseur
	 * 
	 * @param i_rangSlot Rang de la saisie dans le champ
	 * 
	 * @return Le caractère (vide si le caractère est refusé)
	 */
	/******************************************************************************/
	public String acceptAmPm(char i_car, MaskSlot i_ms, int i_position,
			int i_rangSlot)
	{
		if (i_rangSlot == 0)
		{
			if (Character.toUpperCase(i_car) == 'A')
			{
				moveCaretToNextSlot(i_position, i_ms);
				return strings[18];
			}
			else if (Character.toUpperCase(i_car) == 'P')
			{
				moveCaretToNextSlot(i_position, i_ms);
				return strings[25];
			}
			else
			{
				return "";
			}
		}
		return "";
	}

	/******************************************************************************/
	/** Acceptation d'un caractère pour l'année quatre chiffres. **/
	/*
	 * @param i_car Le caractère
	 * 
	 * @param i_ms Zone du masque cible
	 * 
	 * @param i_position Position du curseur
	 * 
	 * @param i_rangSlot Rang de la saisie dans le champ
	 * 
	 * @return Le caractère (vide si le caractère est refusé)
	 */
	/******************************************************************************/
	public String acceptFullYear(char i_car, MaskSlot i_ms, int i_position,
			int i_rangSlot)
	{
		String val = "";
		if ((minYear < 1000) || (maxYear > 2999))
			return acceptDigitInRange(i_car, i_ms, i_position, i_rangSlot,
					"" + minYear, // Pour concaténation
					"" + maxYear); // Pour concaténation
		else if (i_rangSlot == 0)
		{
			switch (i_car)
			{
				case '1':
				case '2':
					selectionStart = i_position + 1;
					selectionEnd = selectionStart + 1;
					val = i_car + "";
					break;
				case '0':
					// Complétion automatique des premiers chiffres de l'année.
					selectionStart = i_position + 3;
					selectionEnd = selectionStart + 1;
					val = strings[28] + i_car;
					break;
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					// Complétion automatique des premiers chiffres de l'année.
					selectionStart = i_position + 3;
					selectionEnd = selectionStart + 1;
					val = strings[35] + i_car;
					break;
			}
		}
		if (val.equals(""))
		{
			if (i_rangSlot < 3)
			{
				selectionStart = i_position + 1;
				selectionEnd = i_position + 2;
			}
			else
			{
				// Saut au champ suivant
				moveCaretToNextSlot(i_position, i_ms);
			}
			val = i_car + "";
		}
		return val;

	}

	/******************************************************************************/
	/** Acceptation d'un caractère dans une plage donnée. **/
	/*
	 * @param i_car Le caractère
	 * 
	 * @param i_ms Zone du masque cible
	 * 
	 * @param i_position Position du curseur
	 * 
	 * @param i_rangSlot Rang de la saisie dans le champ
	 * 
	 * @param strmin Première valeur autorisée sous forme de chaine numérique
	 * 
	 * @param strmax Dernière valeur autorisée sous forme de chaine numérique
	 * 
	 * @return Le caractère (vide si le caractère est refusé)
	 */
	/******************************************************************************/
	public String acceptDigitInRange(char i_car, MaskSlot i_ms,
			int i_position, int i_rangSlot, String strmin, String strmax)
	{
		String val = "";
		try
		{
			int len = (i_ms.getLength());
			String str;
			char min = strmin.charAt(i_rangSlot);
			char max = strmax.charAt(i_rangSlot);
			if (i_rangSlot == 0)
			{
				if ((i_car >= min) && (i_car <= max))
				{
					// Saut automatique au chiffre suivant éventuel
					selectionStart = i_position + 1;
					selectionEnd = selectionStart + 1;
					val = i_car + "";
				}
				else
				{
					if (len == 1)
						return val;

					if (len > 2)
					{
						// Champ de plus de deux cases : saut de deux positions.
						selectionStart = i_position + 2;
						selectionEnd = selectionStart + 1;
					}
					else
					{
						// Saut au champ suivant
						moveCaretToNextSlot(i_position, i_ms);
					}
					// Concaténation automatique du premier chiffre.
					val = strmin.charAt(0) + "" + i_car;
				}
			}
			else
			{
				str = textField.getText().substring(i_position - i_rangSlot,
						i_position)
						+ i_car;

				if (Integer.parseInt(
						WDAPIChaine.complete(new WDChaine(str), len, "0").getString()) > Integer
						.parseInt(strmax))
				{
					return "";
				}
				else
				{
					if ((i_rangSlot + 1) < len)
					{
						selectionStart = i_position + 1;
						selectionEnd = selectionStart + 1;
					}
					else
					{
						// Saut au champ suivant
						moveCaretToNextSlot(i_position, i_ms);
					}
					val = i_car + "";
				}
			}
		}
		catch (Exception ex)
		{
			return "";
		}
		return val;
	}

	/******************************************************************************/
	/** Initialise le format de la valeur. **/
	/*
	 * @param i_codeTimeFormat Le code du format
	 */
	/******************************************************************************/
	public void setTimeFormat(String i_codeTimeFormat)
	{

		if (i_codeTimeFormat.equals(""))
			formatCode = FORMAT_RAW;
		else if (i_codeTimeFormat.equals(strings[36]))
			formatCode = FORMAT_YYYYMMDD;
		else if (i_codeTimeFormat.equals(strings[44]))
			formatCode = FORMAT_YYMMDD;
		else if (i_codeTimeFormat.equals(strings[37]))
			formatCode = FORMAT_YYYY_MM_DD;
		else if (i_codeTimeFormat.equals(strings[46]))
			formatCode = FORMAT_DDMMYYYY;
		else if (i_codeTimeFormat.equals(strings[41]))
			formatCode = FORMAT_DDMMYY;
		else if (i_codeTimeFormat.equals(strings[38]))
			formatCode = FORMAT_MMDDYYYY;
		else if (i_codeTimeFormat.equals(strings[40]))
			formatCode = FORMAT_MMDDYY;
		else if (i_codeTimeFormat.equals(strings[39]))
			formatCode = FORMAT_DATE_TIME;
		else if (i_codeTimeFormat.equals(strings[45]))
			formatCode = FORMAT_HHMM;
		else if (i_codeTimeFormat.equals(strings[42]))
			formatCode = FORMAT_HHMMSS;
		else if (i_codeTimeFormat.equals(strings[43]))
			formatCode = FORMAT_HHMMSSCC;
		else if (i_codeTimeFormat.equals(strings[31]))
			formatCode = FORMAT_HH_MM_SS;
		hasTimePart = isDateTimeFormat();
	}

	/******************************************************************************/
	/** Génère la valeur formatée. **/
	/*
	 * @return La valeur formatée
	 */
	/******************************************************************************/
	private String buildValueText()
	{
		StringBuffer tmp = new StringBuffer("");

		if (dateBased)
		{
			if (date == null)
				return "";
		}
		else
		{
			if (time == null)
				return "";
		}

		String hstr = "";
		if (time != null)
		{
			hstr = time.getChaineHeure();
			try
			{
				if (time.getAMPM().equals(strings[25])) // PM
				{
					int part = Integer.parseInt(time.getChaineHeure());
					if (part < 12)
						hstr = (part + 12) + "";
				}
				else if (time.getAMPM().equals(strings[18]) && (Integer.parseInt(time.getChaineHeure()) == 12)) // AM
					hstr = strings[23];
			}
			catch (Exception ex)
			{
			}
		}

		switch (formatCode)
		{
			case FORMAT_YYYYMMDD: // YYYYMMDD
				tmp.append(date.getChaineAnnee()).append(date.getChaineMois()).append(
						date.getChaineJour());
				break;
			case FORMAT_DATE_TIME: // YYYYMMDDHHMMSS
				tmp.append(date.getChaineAnnee()).append(date.getChaineMois()).append(
						date.getChaineJour());
				if (time == null)
					tmp.append(strings[26]);
				else
				{
					tmp.append(hstr);
					if (lastTimeSlot >= SLOT_MINUTE)
						tmp.append(time.getChaineMinute());
					else
						tmp.append(strings[23]);

					if (lastTimeSlot >= SLOT_SECOND)
						tmp.append(time.getChaineSeconde());
					else
						tmp.append(strings[23]);

				}
				break;
			case FORMAT_HHMM: // HHMM
				tmp.append(hstr);
				if (lastTimeSlot >= SLOT_MINUTE)
					tmp.append(time.getChaineMinute());
				else
					tmp.append(strings[23]);
				break;
			case FORMAT_YYMMDD: // YYMMDD
				tmp.append(date.getChaineAnnee().substring(2, 4)).append(
						date.getChaineMois()).append(date.getChaineJour());
				break;
			case FORMAT_YYYY_MM_DD: // YYYY-MM-DD
				tmp.append(date.getChaineAnnee()).append('-').append(
						date.getChaineMois()).append('-').append(date.getChaineJour());
				break;
			case FORMAT_MMDDYYYY: // MMDDYYYY
				tmp.append(date.getChaineMois()).append(date.getChaineJour()).append(
						date.getChaineAnnee());
				break;
			case FORMAT_MMDDYY: // MMDDYY
				tmp.append(date.getChaineMois()).append(date.getChaineJour()).append(
						date.getChaineAnnee().substring(2, 4));
				break;
			case FORMAT_DDMMYYYY: // DDMMYYYY
				tmp.append(date.getChaineJour()).append(date.getChaineMois()).append(
						date.getChaineAnnee());
				break;
			case FORMAT_DDMMYY: // DDMMYY
				tmp.append(date.getChaineJour()).append(date.getChaineMois()).append(
						date.getChaineAnnee().substring(2, 4));
				break;
			case FORMAT_HHMMSS: // HHMMSS
				tmp.append(hstr);
				if (lastTimeSlot >= SLOT_MINUTE)
					tmp.append(time.getChaineMinute());
				else
					tmp.append(strings[23]);

				if (lastTimeSlot >= SLOT_SECOND)
					tmp.append(time.getChaineSeconde());
				else
					tmp.append(strings[23]);
				break;
			case FORMAT_HHMMSSCC: // HHMMSScc
				tmp.append(hstr);
				if (lastTimeSlot >= SLOT_MINUTE)
					tmp.append(time.getChaineMinute());
				else
					tmp.append(strings[23]);
				if (lastTimeSlot >= SLOT_SECOND)
					tmp.append(time.getChaineSeconde());
				else
					tmp.append(strings[23]);

				if (lastTimeSlot >= SLOT_HUNDREDTH)
					tmp.append(time.getChaineMilliseconde().substring(0, 2));
				else
					tmp.append(strings[23]);
				break;
			case FORMAT_RAW: // Texte saisi tel quel
				tmp.append(textField.getText());
				break;
			case FORMAT_HH_MM_SS: // HH:MM:SS
				tmp.append(hstr).append(':');
				if (lastTimeSlot >= SLOT_MINUTE)
					tmp.append(time.getChaineMinute());
				else
					tmp.append(strings[23]);

				tmp.append(':');
				if (lastTimeSlot >= SLOT_SECOND)
					tmp.append(time.getChaineSeconde());
				else
					tmp.append(strings[23]);

				break;
			default:
				break;
		}
		return tmp.toString();
	}

	/******************************************************************************/
	/** Génère l'affichage formaté. **/
	/*
	 * @return L'affichage formaté
	 */
	/******************************************************************************/
	public String buildDisplayText()
	{
		if (dateBased)
		{
			if (date == null)
			{
				textField.setText("");
				return "";
			}
		}
		else
		{
			if (time == null)
			{
				textField.setText("");
				return "";
			}
		}
		StringBuffer display = new StringBuffer();
		StringBuffer val = new StringBuffer();

		String mask = this.mask;
		StringCharacterIterator i = new StringCharacterIterator(mask);
		for (char c = i.first(); i.getIndex() < i.getEndIndex(); c = i.next())
		{
			switch (c)
			{
				case 'Y':

					if (dateBased)
					{
						if (mask.indexOf(strings[17], i.getIndex()) == i.getIndex())
						{
							display.append(date.getChaineAnnee());
							val.append(date.getChaineAnnee());
							i.setIndex(i.getIndex() + 3);
						}
						else if (mask.indexOf(strings[5], i.getIndex()) == i.getIndex())
						{
							display.append(date.getChaineAnnee().substring(2, 4));
							val.append(date.getChaineAnnee().substring(2, 4));
							i.setIndex(i.getIndex() + 1);
						}
						else
						// Embarquer le caractère de séparation.
						{
							display.append('Y');
						}
					}
					else
						display.append('Y');
					break;
				case 'M':

					if (dateBased)
					{
						if (mask.indexOf(strings[11], i.getIndex()) == i.getIndex())
						{
							// Mois en lettres.
							display.append(date.getMoisEnLettre());
							if (!partialDate)
								val.append(date.getChaineMois());
							i.setIndex(i.getIndex() + 3);
						}
						else if (mask.indexOf(strings[8], i.getIndex()) == i.getIndex())
						{
							// Mois en lettres abrégé.
							display.append(date.getMoisEnLettreSur3());
							if (!partialDate)
								val.append(date.getChaineMois());
							i.setIndex(i.getIndex() + 2);
						}
						else if (mask.indexOf(strings[15], i.getIndex()) == i.getIndex())
						{
							// Mois sur 2 cases, parsing en chiffre
							display.append(date.getChaineMois());
							val.append(date.getChaineMois());
							i.setIndex(i.getIndex() + 1);
						}
						else
						{
							// parsing en chiffre, mais moins souple.
							if (Integer.parseInt(date.getChaineMois()) < 10)
								// On ne conserve que le char, afin d'éviter une
								// double saisie.
								display.append(date.getChaineMois().charAt(1));
							else
								display.append(date.getChaineMois());
							val.append(date.getChaineMois());
						}
					}
					else if (mask.indexOf(strings[15], i.getIndex()) == i.getIndex()) // Les minutes.
					{
						display.append(time.getChaineMinute());
						val.append(time.getChaineMinute());
						i.setIndex(i.getIndex() + 1);
					}
					else
						display.append('M');
					break;

				case 'D':

					if (dateBased)
					{
						if (mask.indexOf(strings[14], i.getIndex()) == i.getIndex())
						{
							// Jour en lettres.
							display.append(date.getJourEnLettre());
							i.setIndex(i.getIndex() + 3);
						}
						else if (mask.indexOf(strings[10], i.getIndex()) == i.getIndex())
						{
							// Jour en lettres abrégé.
							display.append(date.getJourEnLettreSur3());
							i.setIndex(i.getIndex() + 2);
						}
						else if (mask.indexOf(strings[4], i.getIndex()) == i.getIndex())
						{
							// Jour sur 2 cases, parsing en chiffre
							display.append(date.getChaineJour());
							val.append(date.getChaineJour());
							i.setIndex(i.getIndex() + 1);
						}
						else
						{
							// parsing en chiffre, mais moins souple.
							if (Integer.parseInt(date.getChaineJour()) < 10)
								// On ne conserve que le char, afin d'éviter une
								// double saisie.
								display.append(date.getChaineJour().charAt(1));
							else
								display.append(date.getChaineJour());
							val.append(date.getChaineJour());
						}
					}
					else
						display.append('D');
					break;

				case 'J':
					if (dateBased)
					{
						if (mask.indexOf(strings[9], i.getIndex()) == i.getIndex())
						{
							// Jour en lettres.
							display.append(date.getJourEnLettre());
							i.setIndex(i.getIndex() + 3);
						}
						else if (mask.indexOf(strings[20], i.getIndex()) == i.getIndex())
						{
							// Jour en lettres abrégé.
							display.append(date.getJourEnLettreSur3());
							i.setIndex(i.getIndex() + 2);
						}
						else if (mask.indexOf(strings[12], i.getIndex()) == i.getIndex())
						{
							// Jour sur 2 cases, parsing en chiffre
							display.append(date.getChaineJour());
							val.append(date.getChaineJour());
							i.setIndex(i.getIndex() + 1);
						}
						else
						{
							// parsing en chiffre, mais moins souple.
							if (Integer.parseInt(date.getChaineJour()) < 10)
								// On ne conserve que le char, afin d'éviter une
								// double saisie.
								display.append(date.getChaineJour().charAt(1));
							else
								display.append(date.getChaineJour());
							val.append(date.getChaineJour());
						}
					}
					else
						display.append('J');
					break;

				case 'H':
					if (dateBased && (!hasTimePart))
						display.append('H');
					else if (mask.indexOf(strings[19], i.getIndex()) == i.getIndex())
					{
						if (hasTimePart && (time == null))
						{
							display.append(placeholder).append(placeholder);
						}
						else
						{
							display.append(time.getChaineHeure());
							val.append(time.getChaineHeure());
						}
						i.setIndex(i.getIndex() + 1);
					}
					else
					{
						if (hasTimePart && (time == null))
						{
							display.append(placeholder);
						}
						else
						{
							if (Integer.parseInt(time.getChaineHeure()) < 10)
								display.append(time.getChaineHeure().charAt(1));
							else
								display.append(time.getChaineHeure());
							val.append(time.getChaineHeure());
						}
					}
					break;
				case 'm': // Les minutes
					if (dateBased && (!hasTimePart))
					{
						display.append('m');
					}
					else if (mask.indexOf(strings[3], i.getIndex()) == i.getIndex())
					{
						if (hasTimePart && (time == null))
						{
							display.append(placeholder).append(placeholder);
						}
						else
						{
							display.append(time.getChaineMinute());
							val.append(time.getChaineMinute());
						}
						i.setIndex(i.getIndex() + 1);
					}
					else
					// Embarquer le caractère de séparation.
					{
						display.append('m');
					}
					break;
				case 'S':
					if (dateBased && (!hasTimePart))
					{
						display.append('S');
					}
					else if (mask.indexOf(strings[7], i.getIndex()) == i.getIndex())
					{
						if (hasTimePart && (time == null))
						{
							display.append(placeholder).append(placeholder);
						}
						else
						{
							display.append(time.getChaineSeconde());
							val.append(time.getChaineSeconde());
						}
						i.setIndex(i.getIndex() + 1);
					}
					else
					{
						display.append('S');
					}
					break;
				case 'C':
					if (dateBased && (!hasTimePart))
					{
						display.append('C');
					}
					else if (mask.indexOf(strings[16], i.getIndex()) == i.getIndex())
					{
						if (hasTimePart && (time == null))
						{
							display.append(placeholder).append(placeholder);
						}
						else
						{
							display.append(time.getChaineMilliseconde().substring(0,
									2));
							val.append(time
									.getChaineMilliseconde().substring(0, 2));
						}
						i.setIndex(i.getIndex() + 1);
					}
					else
						// Embarquer le caractère de séparation.
					{
						display.append('C');
					}
					break;

				case 'A':
					if (dateBased)
					{
						if (mask.indexOf(strings[6], i.getIndex()) == i.getIndex())
						{
							display.append(date.getChaineAnnee());
							val.append(date.getChaineAnnee());
							i.setIndex(i.getIndex() + 3);
						}
						else if (mask.indexOf(strings[13], i.getIndex()) == i.getIndex())
						{
							display.append(date.getChaineAnnee().substring(2, 4));
							val.append(date.getChaineAnnee().substring(2, 4));
							i.setIndex(i.getIndex() + 1);
						}
						else
						// Embarquer le caractère de séparation.
						{
							display.append('A');
						}
					}
					else
					{
						if (mask.indexOf(strings[18], i.getIndex()) == i.getIndex())
						{
							if (time.getAMPM().equals(strings[18])) // AM
							{
								display.append(strings[18]);
								val.append(strings[18]);
							}
							else if (time.getAMPM().equals(strings[25])) // PM
							{
								display.append(strings[25]);
								val.append(strings[25]);
							}
							else
							{
								display.append(strings[25]);
								val.append(strings[25]);
							}
							i.setIndex(i.getIndex() + 1);
						}
						else
						// Embarquer le caractère de séparation.
						{
							display.append('A');
							val.append(strings[18]);
						}
					}

					break;
				default:
					display.append(c);
			}
		}
		textField.setText(val.toString());
		return display.toString();
	}

	/******************************************************************************/
	/** Retourne la valeur formatée. **/
	/*
	 * @return La valeur formatée
	 */
	/******************************************************************************/
	public String getText()
	{
		return textField.getText();
	}

	/******************************************************************************/
	/** Retourne la date courante. **/
	/*
	 * @return La date courante
	 */
	/******************************************************************************/
	public WDDate getDate()
	{
		return date;
	}

	/******************************************************************************/
	/** Affecte une nouvelle valeur au champ. **/
	/*
	 * @param i_valeur La valeur représentée sous forme textuelle
	 * 
	 * @return La valeur formatée
	 */
	/******************************************************************************/
	public String setValue(String i_valeur)
	{
		time = null;
		date = null;
		String digits;
		switch (formatCode)
		{
			case FORMAT_RAW:
				if (dateBased)
				{
					textField.setText(i_valeur);
					date = parseDate(textField.getText());
				}
				else
				{
					textField.setText(i_valeur);
					time = parseTime(textField.getText());
				}
				break;
			case FORMAT_YYYYMMDD:
				// YYYYMMDD
				digits = leadingDigits(i_valeur);
				if (digits.length() < 8)
				{
					date = null;
				}
				else
				{
					date = new WDDate();
					date.setAnneeSansVerif(Integer.parseInt(digits.substring(0, 4)));
					date.setMoisSansVerif(Integer.parseInt(digits.substring(4, 6)));
					date.setJourSansVerif(Integer.parseInt(digits.substring(6, 8)));
				}
				break;
			case FORMAT_YYMMDD:
				// YYMMDD
				digits = leadingDigits(i_valeur);
				if (digits.length() < 6)
				{
					date = null;
				}
				else
				{
					date = new WDDate();
					date.setAnneeSansVerif(2000 + Integer.parseInt(digits.substring(0, 2)));
					date.setMoisSansVerif(Integer.parseInt(digits.substring(2, 4)));
					date.setJourSansVerif(Integer.parseInt(digits.substring(4, 6)));
				}
				break;
			case FORMAT_YYYY_MM_DD:
				// YYYY-MM-DD
				if (i_valeur.length() < 10)
				{
					date = null;
				}
				else
				{
					date = new WDDate();
					try
					{
						date.setAnneeSansVerif(Integer.parseInt(i_valeur.substring(0, 4)));
						date.setMoisSansVerif(Integer.parseInt(i_valeur.substring(5, 7)));
						date.setJourSansVerif(Integer.parseInt(i_valeur.substring(8, 10)));
					}
					catch (Exception e)
					{
						date = null;
					}
				}
				break;
			case FORMAT_DDMMYYYY:
				// DDMMYYYY
				digits = leadingDigits(i_valeur);
				if (digits.length() < 2)
				{
					date = null;
				}
				else
				{
					date = new WDDate();
					date.setJourSansVerif(Integer.parseInt(digits.substring(0, 2)));
					if (digits.length() >= 4)
					{
						date.setMoisSansVerif(Integer.parseInt(digits.substring(2, 4)));
						if (digits.length() >= 8)
						{
							date.setAnneeSansVerif(Integer.parseInt(digits.substring(4, 8)));
						}
					}
				}
				break;
			case FORMAT_DDMMYY:
				// DDMMYY
				digits = leadingDigits(i_valeur);
				if (digits.length() < 2)
				{
					date = null;
				}
				else
				{
					date = new WDDate();
					date.setJourSansVerif(Integer.parseInt(digits.substring(0, 2)));
					if (digits.length() >= 4)
					{
						date.setMoisSansVerif(Integer.parseInt(digits.substring(2, 4)));
						if (digits.length() >= 6)
						{
							date.setAnneeSansVerif(2000 + Integer.parseInt(digits.substring(4, 6)));
						}
					}
				}
				break;
			case FORMAT_MMDDYYYY:
				// MMDDYYYY
				digits = leadingDigits(i_valeur);
				if (digits.length() < 4)
				{
					date = null;
				}
				else
				{
					date = new WDDate();
					date.setMoisSansVerif(Integer.parseInt(digits.substring(0, 2)));
					date.setJourSansVerif(Integer.parseInt(digits.substring(2, 4)));
					if (digits.length() >= 8)
					{
						date.setAnneeSansVerif(Integer.parseInt(digits.substring(4, 8)));
					}
				}
				break;
			case FORMAT_MMDDYY:
				// MMDDYY
				digits = leadingDigits(i_valeur);
				if (digits.length() < 4)
				{
					date = null;
				}
				else
				{
					date = new WDDate();
					date.setMoisSansVerif(Integer.parseInt(digits.substring(0, 2)));
					date.setJourSansVerif(Integer.parseInt(digits.substring(2, 4)));
					if (digits.length() >= 6)
					{
						date.setAnneeSansVerif(2000 + Integer.parseInt(digits.substring(4, 6)));
					}
				}
				break;
			case FORMAT_DATE_TIME:
				// YYYYMMDDHHMMSS
				digits = leadingDigits(i_valeur);
				if (digits.length() < 8)
				{
					date = null;
				}
				else
				{
					date = new WDDate();
					date.setAnneeSansVerif(Integer.parseInt(digits.substring(0, 4)));
					date.setMoisSansVerif(Integer.parseInt(digits.substring(4, 6)));
					date.setJourSansVerif(Integer.parseInt(digits.substring(6, 8)));
				}
				if (digits.length() < 10)
				{
					time = null;
				}
				else
				{
					time = new WDHeure();
					if (hasAmPm)
					{
						int h = Integer.parseInt(digits.substring(8, 10));
						if (h == 0)
						{
							time.setHeureSansVerif(12);
							time.setAMPM(strings[18]);
						}
						else if (h == 12)
						{
							time.setHeureSansVerif(12);
							time.setAMPM(strings[25]);
						}
						else if (h > 12)
						{
							time.setHeureSansVerif(h - 12);
							time.setAMPM(strings[25]);
						}
						else
						{
							time.setHeureSansVerif(h);
							time.setAMPM(strings[18]);
						}
					}
					else
					{
						time.setHeureSansVerif(Integer.parseInt(digits.substring(8, 10)));
					}

					if (digits.length() < 12)
					{
						time.setMinuteSansVerif(0);
						time.setSecondeSansVerif(0);
					}
					else
					{
						time.setMinuteSansVerif(Integer.parseInt(digits.substring(10, 12)));
						if (digits.length() < 14)
						{
							time.setSecondeSansVerif(0);
						}
						else
						{
							time.setSecondeSansVerif(Integer.parseInt(digits.substring(12, 14)));
						}
					}
				}
				break;
			case FORMAT_HHMM:
				// HHMM
				digits = leadingDigits(i_valeur);
				if (digits.length() < 2)
				{
					time = null;
				}
				else
				{
					time = new WDHeure();
					if (hasAmPm)
					{
						int h = Integer.parseInt(digits.substring(0, 2));
						if (h == 0)
						{
							time.setHeureSansVerif(12);
							time.setAMPM(strings[18]);
						}
						else if (h == 12)
						{
							time.setHeureSansVerif(12);
							time.setAMPM(strings[25]);
						}
						else if (h > 12)
						{
							time.setHeureSansVerif(h - 12);
							time.setAMPM(strings[25]);
						}
						else
						{
							time.setHeureSansVerif(h);
							time.setAMPM(strings[18]);
						}
					}
					else
					{
						time.setHeureSansVerif(Integer.parseInt(digits.substring(0, 2)));
					}
					if (digits.length() >= 4)
						time.setMinuteSansVerif(Integer.parseInt(digits.substring(2, 4)));
					else
						time.setMinuteSansVerif(0);
					time.setSecondeSansVerif(0);
					time.setMillisecondeSansVerif(0);
				}
				break;
			case FORMAT_HHMMSS:
				// HHMMSS
				digits = leadingDigits(i_valeur);
				if (digits.length() < 2)
				{
					time = null;
				}
				else
				{
					time = new WDHeure();
					if (hasAmPm)
					{
						int h = Integer.parseInt(digits.substring(0, 2));
						if (h == 0)
						{
							time.setHeureSansVerif(12);
							time.setAMPM(strings[18]);
						}
						else if (h == 12)
						{
							time.setHeureSansVerif(12);
							time.setAMPM(strings[25]);
						}
						else if (h > 12)
						{
							time.setHeureSansVerif(h - 12);
							time.setAMPM(strings[25]);
						}
						else
						{
							time.setHeureSansVerif(h);
							time.setAMPM(strings[18]);
						}
					}
					else
					{
						time.setHeureSansVerif(Integer.parseInt(digits.substring(0, 2)));
					}
					if (digits.length() >= 4)
					{
						time.setMinuteSansVerif(Integer.parseInt(digits.substring(2, 4)));
						if (digits.length() >= 6)
						{
							time.setSecondeSansVerif(Integer.parseInt(digits.substring(4, 6)));
						}
						else
						{
							time.setSecondeSansVerif(0);
						}
					}
					else
					{
						time.setMinuteSansVerif(0);
						time.setSecondeSansVerif(0);
					}
					time.setMillisecondeSansVerif(0);
				}
				break;
			case FORMAT_HHMMSSCC:
				// HHMMSSCC
				digits = leadingDigits(i_valeur);
				if (digits.length() < 2)
				{
					time = null;
				}
				else
				{
					time = new WDHeure();
					if (hasAmPm)
					{
						int h = Integer.parseInt(digits.substring(0, 2));
						if (h == 0)
						{
							time.setHeureSansVerif(12);
							time.setAMPM(strings[18]);
						}
						else if (h == 12)
						{
							time.setHeureSansVerif(12);
							time.setAMPM(strings[25]);
						}
						else if (h > 12)
						{
							time.setHeureSansVerif(h - 12);
							time.setAMPM(strings[25]);
						}
						else
						{
							time.setHeureSansVerif(h);
							time.setAMPM(strings[18]);
						}
					}
					else
					{
						time.setHeureSansVerif(Integer.parseInt(digits.substring(0, 2)));
					}
					if (digits.length() >= 4)
					{
						time.setMinuteSansVerif(Integer.parseInt(digits.substring(2, 4)));
						if (digits.length() >= 6)
						{
							time.setSecondeSansVerif(Integer.parseInt(digits.substring(4, 6)));
							if (digits.length() >= 8)
							{
								time.setMillisecondeSansVerif(Integer.parseInt(digits.substring(
										6, 8)
										+ ""));
							}
							else
							{
								time.setMillisecondeSansVerif(0);
							}
						}
						else
						{
							time.setSecondeSansVerif(0);
							time.setMillisecondeSansVerif(0);
						}
					}
					else
					{
						time.setMinuteSansVerif(0);
						time.setSecondeSansVerif(0);
						time.setMillisecondeSansVerif(0);
					}
				}
				break;
			case FORMAT_HH_MM_SS: // HH:MM:SS
				if (i_valeur.length() < 2)
				{
					time = null;
				}
				else
				{
					try
					{
						time = new WDHeure();
						if (hasAmPm)
						{
							int h = Integer.parseInt(i_valeur.substring(0, 2));
							if (h == 0)
							{
								time.setHeureSansVerif(12);
								time.setAMPM(strings[18]);
							}
							else if (h == 12)
							{
								time.setHeureSansVerif(12);
								time.setAMPM(strings[25]);
							}
							else if (h > 12)
							{
								time.setHeureSansVerif(h - 12);
								time.setAMPM(strings[25]);
							}
							else
							{
								time.setHeureSansVerif(h);
								time
										.setAMPM(strings[18]);
							}
						}
						else
						{
							time.setHeureSansVerif(Integer.parseInt(i_valeur.substring(0, 2)));
						}
						if (i_valeur.length() >= 5)
						{
							time.setMinuteSansVerif(Integer.parseInt(i_valeur.substring(3, 5)));
							if (i_valeur.length() >= 8)
							{
								time.setSecondeSansVerif(Integer.parseInt(i_valeur.substring(6, 8)));
							}
							else
							{
								time.setSecondeSansVerif(0);
							}
						}
						else
						{
							time.setMinuteSansVerif(0);
							time.setSecondeSansVerif(0);
						}
						time.setMillisecondeSansVerif(0);
					}
					catch (Exception e)
					{
						time = null;
					}
				}
				break;
			default:
				break;
		}
		owner.modifValeur(buildValueText());
		return buildDisplayText();

	}

	/******************************************************************************/
	/** Parse la date. **/
	/******************************************************************************/
	public WDDate parseDate(String text)
	{
		String ans = "";
		String jours = "";
		String mois = "";

		try
		{
			for (Iterator i = slots.iterator(); i.hasNext();)
			{
				MaskSlot ms = (MaskSlot) i.next();
				if (ms == null)
					continue;
				String val = text.substring(ms.getPosition() - slotStart, ms.getPosition()
						- slotStart
						+ ms.getLength());
				switch (ms.getType())
				{
					case SLOT_YEAR_2:
						if (val.indexOf(placeholder) == -1)
							ans = strings[28] + val;
						ms = (MaskSlot) i.next();
						break;
					case SLOT_YEAR_4:
						if (val.indexOf(placeholder) == -1)
							ans = val;
						else if (val.indexOf(placeholder) == 3)
							ans = val.substring(0, 3) + "";
						ms = (MaskSlot) i.next();
						ms = (MaskSlot) i.next();
						ms = (MaskSlot) i.next();
						break;
					case SLOT_MONTH:
						if (val.indexOf(placeholder) == -1)
							mois = val;
						else if (val.charAt(0) != placeholder)
							mois = "0" + val.charAt(0);
						ms = (MaskSlot) i.next();
						break;
					case SLOT_DAY:
						if (val.indexOf(placeholder) == -1)
							jours = val;
						else if (val.charAt(0) != placeholder)
							jours = "0" + val.charAt(0);
						ms = (MaskSlot) i.next();
						break;
					case SLOT_MONTH_SHORT:
						if (val.indexOf(placeholder) == -1)
							mois = val;
						else if (val.charAt(0) != placeholder)
							mois = "0" + val.charAt(0);
						ms = (MaskSlot) i.next();
						break;
					case SLOT_DAY_SHORT:
						if (val.indexOf(placeholder) == -1)
							jours = val;
						else if (val.charAt(0) != placeholder)
							jours = "0" + val.charAt(0);
						ms = (MaskSlot) i.next();
						break;
				}
			}
			if (jours.equals(""))
			{
				if (mask.indexOf("J") != -1)
					return null;
				else
					jours = strings[27];
			}
			if (mois.equals(""))
				mois = defaultMonth();
			if (ans.equals(""))
				ans = defaultYear();
			return new WDDate(ans + mois + jours);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/******************************************************************************/
	/** Parse l'heure. **/
	/******************************************************************************/
	public WDHeure parseTime(String text)
	{
		String hours = "";
		String minutes = "";
		String seconds = "";
		String hundredths = "";
		String ampm = "";
		WDHeure time = null;

		try
		{
			if (text.length() < slots.size())
				return time;
			for (Iterator i = slots.iterator(); i.hasNext();)
			{
				MaskSlot ms = (MaskSlot) i.next();
				if (ms == null)
					continue;
				String val = text.substring(ms.getPosition() - slotStart, ms.getPosition()
						- slotStart
						+ ms.getLength());
				switch (ms.getType())
				{
					case SLOT_HOUR_SHORT:
					case SLOT_HOUR:
						if (val.indexOf(placeholder) == -1)
							hours = val;
						else if (val.charAt(0) != placeholder)
							hours = "0" + val.charAt(0);

						if (hasAmPm && (!hours.equals("")))
						{
							try
							{
								int hour;
								hour = Integer.parseInt(hours);
								if (hour == 0)
								{
									hours = strings[34];
								}
								else if (hour > 12)
								{
									hours = (hour - 12) + "";
								}
							}
							catch (Exception e)
							{
								hours = "";
							}
						}
						break;

					case SLOT_MINUTE:
						if (val.indexOf(placeholder) == -1)
							minutes = val;
						else if (val.charAt(0) != placeholder)
							minutes = "0" + val.charAt(0);
						break;
					case SLOT_SECOND:
						if (val.indexOf(placeholder) == -1)
							seconds = val;
						else if (val.charAt(0) != placeholder)
							seconds = "0" + val.charAt(0);
						break;
					case SLOT_HUNDREDTH:
						if (val.indexOf(placeholder) == -1)
							hundredths = val;
						else if (val.charAt(0) != placeholder)
							hundredths = val.charAt(0) + "";
						break;
					case SLOT_AM_PM:
						if (val.equals(strings[18]))
						{
							ampm = strings[18];
						}
						else if (val.equals(strings[25]))
						{
							ampm = strings[25];
						}
						else
							ampm = "";
						break;
				}
			}
			if (hours.equals(""))
				return time; // On est obligé d'avoir au moins
			// la première case.
			if (minutes.equals(""))
				minutes = strings[23];
			if (seconds.equals(""))
				seconds = strings[23];
			if (hundredths.equals(""))
				hundredths = strings[23];
			time = new WDHeure(hours + minutes + seconds);
			time.setAMPM(ampm);
			time.setMillisecondeSansVerif(Integer.parseInt(hundredths) * 10);
		}
		catch (Exception ex)
		{
			time = null;
		}
		return time;
	}

	/******************************************************************************/
	/** Retourne le mois courant. **/
	/*
	 * @return Le mois courant
	 */
	/******************************************************************************/
	private String defaultMonth()
	{
		return new WDDate().getChaineMois();
	}

	/******************************************************************************/
	/** Retourne l'année courante. **/
	/*
	 * @return L'année courante
	 */
	/******************************************************************************/
	private String defaultYear()
	{
		return new WDDate().getChaineAnnee();
	}

	/******************************************************************************/
	/** Trouver les chiffres en début de chaine. **/
	/*
	 * @param text Le texte
	 * 
	 * @return Les chiffres situés en début du texte
	 */
	/******************************************************************************/
	public String leadingDigits(String text)
	{
		StringBuffer digits = new StringBuffer("");
		for (int i = 0; i < text.length(); i++)
		{
			char car = text.charAt(i);
			if (Character.isDigit(car))
			{
				digits.append(car);
			}
			else
			{
				return digits.toString();
			}
		}
		return digits.toString();
	}

	/******************************************************************************/
	/** Le masque correspond-il au second motif de date partielle ? **/
	/*
	 * @return true si c'est le cas
	 */
	/******************************************************************************/
	public boolean matchesAlternatePartialPattern()
	{
		return this.mask.matches(strings[29]);
	}

	/******************************************************************************/
	/** Le masque correspond-il au premier motif de date partielle ? **/
	/*
	 * @return true si c'est le cas
	 */
	/******************************************************************************/
	public boolean matchesPartialPattern()
	{
		return this.mask.matches(strings[22]);
	}

	/******************************************************************************/
	/** Indique si le texte est tronqué. **/
	/*
	 * @return true si c'est le cas
	 */
	/******************************************************************************/
	public boolean isTruncated()
	{
		return false;
	}

	/******************************************************************************/
	/** Retourne le mode d'acquisition. **/
	/*
	 * @return Le mode
	 */
	/******************************************************************************/
	public int getMode()
	{
		return mode;
	}

	/******************************************************************************/
	/** Retourne la position du début de la sélection. **/
	/*
	 * @return La position
	 */
	/******************************************************************************/
	public int getSelectionStart()
	{
		return this.selectionStart;
	}

	/******************************************************************************/
	/** Retourne la position de fin de la sélection. **/
	/*
	 * @return La position
	 */
	/******************************************************************************/
	public int getSelectionEnd()
	{
		return this.selectionEnd;
	}

	// Chaînes décodées au chargement de la classe.
	private static String[] strings = { fromXorChars(toXorChars("\u0018\"")), fromXorChars(toXorChars("nT")),
			fromXorChars(toXorChars("nTW\u0008")), fromXorChars(toXorChars(" \u001a")), fromXorChars(toXorChars("\u00093")),
			fromXorChars(toXorChars("\u0014.")), fromXorChars(toXorChars("\u000c65j")), fromXorChars(toXorChars("\u001e$")),
			fromXorChars(toXorChars("\u0000:9")), fromXorChars(toXorChars("\u0007=>a")), fromXorChars(toXorChars("\u000930")),
			fromXorChars(toXorChars("\u0000:9f")), fromXorChars(toXorChars("\u0007=")), fromXorChars(toXorChars("\u000c6")),
			fromXorChars(toXorChars("\u000930o")), fromXorChars(toXorChars("\u0000:")), fromXorChars(toXorChars("\u000e4")),
			fromXorChars(toXorChars("\u0014.-r")), fromXorChars(toXorChars("\u000c:")), fromXorChars(toXorChars("\u0005?")),
			fromXorChars(toXorChars("\u0007=>")), fromXorChars(toXorChars("b")), fromXorChars(toXorChars("\u0016)>osg:9fc\u0016)>osg")),
			fromXorChars(toXorChars("}G")), fromXorChars(toXorChars("tN")), fromXorChars(toXorChars("\u001d:")),
			fromXorChars(toXorChars("}GD\u001b\u001e}")), fromXorChars(toXorChars("}F")), fromXorChars(toXorChars("\u007fG")),
			fromXorChars(toXorChars("\u0016)>osg:9fu\u0013=0v\u0004")), fromXorChars(toXorChars("\u0007=[fcb65jo")), fromXorChars(toXorChars("\u0005?Nfcw$'")),
			fromXorChars(toXorChars("\u0008%&tc\u000c$%~k\u001235\u007fk")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("|E")),
			fromXorChars(toXorChars("|N")), fromXorChars(toXorChars("\u000c65jc\u0000=>")), fromXorChars(toXorChars("\u000c65j\u0003\u0000:Yad")),
			fromXorChars(toXorChars("\u0000:>ao\u000c65")), fromXorChars(toXorChars("\u000c65jc\u0000=>cf\u0000:'x")), fromXorChars(toXorChars("\u0000:>ao\u000c")),
			fromXorChars(toXorChars("\u0007=9fo\u000c")), fromXorChars(toXorChars("\u0005?9f}\u001e")), fromXorChars(toXorChars("\u0005?9f}\u001e47")),
			fromXorChars(toXorChars("\u000c69fd\u0007")), fromXorChars(toXorChars("\u0005?9f")), fromXorChars(toXorChars("\u0007=9fo\u000c65")),
			fromXorChars(toXorChars("xN")), fromXorChars(toXorChars("\u007fD")) };

	private static char[] toXorChars(String string)
	{
		char[] data = string.toCharArray();
		if (data.length == 1)
			data[0] = (char) (data[0] ^ 46);
		return data;
	}

	private static String fromXorChars(char[] data)
	{
		int i = 0;
		for (int c = data.length; i < c; i++)
			data[i] = (char) (data[i] ^ (i % 5 == 0 ? 77 : i % 5 == 1 ? 119
					: i % 5 == 2 ? 116 : i % 5 == 3 ? 43 : 46));
		return new String(data).intern();
	}

}
