package fr.pcsoft.wdjava.support;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Classe d'aide à la manipulation des dates et à la lecture des nombres.
 */
public class DateUtils
{
// Variables statiques
private static GregorianCalendar calendar = null;
private static final SimpleDateFormat dateFormat = new SimpleDateFormat(decodeXor(toXorChars("#HwVe\u0017Uj")));
private static final SimpleDateFormat longDateFormat = new SimpleDateFormat(decodeXor(toXorChars("#HwVe\u0017Ujg`7\\}\\{\u0009b")));
private static final SimpleDateFormat fullDateFormat = new SimpleDateFormat(decodeXor(toXorChars("\u0012ycB[)b]|")));
public static int state = 0;
private static String[] encodedStrings = {
	decodeXor(toXorChars("")),
	decodeXor(toXorChars("")),
	decodeXor(toXorChars(""))
};

/**
 * Lecture d'un entier : signe éventuel puis chiffres jusqu'au premier caractère non numérique.
 */
static public final int parseInt(final String p_sValue)
{
	int integer = 0;
	int signe = 1;
	int chiffre = 0;
	int iPos = 0;
	final char[] tChars = p_sValue.trim().toCharArray();
	if (tChars.length != 0) 
	{
		if (tChars[iPos]=='+') 
		{
			iPos++;
		    signe = 1;
		}
		else
		{
			if (tChars[iPos]=='-') 
			{
				iPos ++;
			    signe = -1;
			}
			else 
			{
			    signe = 1;
			}
		}
		while (iPos < tChars.length && Character.isDigit(tChars[iPos])) 
		{
			chiffre = Character.digit(tChars[iPos], 10);
		    integer = integer*10 + chiffre;  // integer =  ( integer*10 ) + chiffre
		    iPos++;
		}
	}
	integer *= signe;
	return integer;
}
/**
 * Lecture d'un entier long : signe éventuel puis chiffres jusqu'au premier caractère non numérique.
 */
static public final long parseLong(final String p_sValue)
{
	long _long = 0;
	int signe = 1;
	int chiffre = 0;
	int iPos = 0;
	final char[] tChars = p_sValue.trim().toCharArray();
	if (tChars.length != 0) 
	{
		if (tChars[iPos]=='+') 
		{
			iPos++;
		    signe = 1;
		}
		else
		{
			if (tChars[iPos]=='-') 
			{
				iPos ++;
			    signe = -1;
			}
			else 
			{
				signe = 1;
			}
		}
		while (iPos < tChars.length && Character.isDigit(tChars[iPos])) 
		{
			chiffre = Character.digit(tChars[iPos], 10);
			_long = _long*10L + chiffre;
			iPos++;
		}
	}
	_long *= signe;
	return _long;
}
/**
 * Lecture d'un réel : signe, partie entière, partie décimale et exposant éventuels,
 * jusqu'au premier caractère non reconnu.
 */
static public final double parseDouble(final String p_sValue)
{
	double number = 0.0;
	int signe = 1;
	int shift = 0;
	int decimalChar = 0;
	int exponentChar = 1;
	int exponent = 0;
	int chiffre = 0;
	int iPos = 0;
	final char[] tChars = p_sValue.trim().toCharArray();
	if (tChars!=null && tChars.length != 0) 
	{
		// traite le signe
		if (tChars[iPos]=='+') 
		{
			iPos++;
		    signe = 1;
		}
		else
		{
			if (tChars[iPos]=='-') 
			{
			    iPos ++;
			    signe = -1;
			}
			else 
			{
			    signe = 1;
			}
		}
		
		// calcule la partie entiere
		while (iPos < tChars.length && Character.isDigit(tChars[iPos])) 
		{
			chiffre = Character.digit(tChars[iPos], 10);
		    number = number*10 + chiffre;
		    iPos++;
		}
		
		// traite la partie decimale
		if ( iPos < tChars.length && tChars[iPos] == '.' ) 
		{
			iPos++;
		}
		while (iPos < tChars.length && Character.isDigit(tChars[iPos])) 
		{
			chiffre = Character.digit(tChars[iPos], 10);
			number = number*10 + chiffre;
			decimalChar++;
			iPos++;
		}
		if ( iPos < tChars.length && (tChars[iPos] == 'e' || tChars[iPos] == 'E' || tChars[iPos] == 'd' || tChars[iPos] == 'D') )
		{
			iPos++;
			if ( iPos < tChars.length && tChars[iPos] == '+' ) 
			{
				iPos++;
				exponentChar = 1;
			}
			else
			{
				if ( iPos<tChars.length && tChars[iPos] == '-' )
				{
					iPos++;
					exponentChar = -1;
				}
				else 
				{
			        exponentChar = 1;
				}
			}
			while (iPos < tChars.length && Character.isDigit(tChars[iPos])) 
			{
				chiffre = Character.digit(tChars[iPos], 10);
				exponent = exponent*10 + chiffre;
				iPos++;
			}
			exponent *= exponentChar;
		}
	}
	shift = exponent - decimalChar;
	number *= signe * Math.pow(10, shift);  // Ajustement en fonction de la taille donnée par l'exposant et la taille de la partie décimale
	return number;
}
/**
 * Formater une date, ou renvoyer la valeur par défaut si la date est nulle.
 */
static public final String formatDate(final Date p_date)
{
	return (null==p_date ? encodedStrings[0] : dateFormat.format(p_date));
}
/**
 * Formater une date et n'en garder que les 14 premiers caractères.
 */
static public final String formatLongDatePrefix14(final Date p_date)
{
	return (null==p_date ? encodedStrings[1] : longDateFormat.format(p_date).substring(0, 14));
}
/**
 * Formater une date, ou renvoyer la valeur par défaut si la date est nulle.
 */
static public final String formatLongDate(final Date p_date)
{
	return (null==p_date ? encodedStrings[1] : longDateFormat.format(p_date));
}
/**
 * Formater une date et n'en garder que les 6 premiers caractères.
 */
static public final String formatFullDatePrefix6(final Date p_date)
{
	return (null==p_date ? encodedStrings[2] : fullDateFormat.format(p_date).substring(0, 6));
}
/**
 * Formater une date et n'en garder que les 8 premiers caractères.
 */
static public final String formatFullDatePrefix8(final Date p_date)
{
	return (null==p_date ? encodedStrings[0] : fullDateFormat.format(p_date).substring(0, 8));
}
/**
 * Formater une date, ou renvoyer la valeur par défaut si la date est nulle.
 */
static public final String formatFullDate(final Date p_date)
{
	return (null==p_date ? encodedStrings[0] : fullDateFormat.format(p_date));
}
/**
 * Récupérer un objet java.util.GregorianCalendar partagé, selon les paramètres de la région française.
 */
static public final GregorianCalendar getCalendar()
{
	if(calendar == null)
		calendar = new GregorianCalendar(Locale.FRANCE);
	return calendar;
}

private static char[] toXorChars(String source)
{
	final char chars[] = source.toCharArray();
	// Avoid a call to a static initializer by Xoring once
	if(chars.length == 1)
		chars[0] ^= (char) 0x28;
	return chars;
}
private static String decodeXor(char[] data)
{
	for(int i = 0, j = data.length; i < j; ++i)
		data[i] ^= (char)((i % 5) == 0 ? 0x5a : ((i % 5) == 1 ? 0x31 : ((i % 5) == 2 ? 0xe : ((i % 5) == 3 ? 0x2f : 0x28))));
	return new String(data).intern();
}
}
