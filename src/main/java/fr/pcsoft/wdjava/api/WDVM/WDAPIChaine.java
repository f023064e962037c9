package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;

import java.io.File;
import java.text.Collator;
import java.text.Normalizer;
import java.util.Locale;

/**
 * Fonctions WLangage de manipulation des chaines (Asc, ChaineCompare, ChaineConstruit, Complete,
 * CompleteRep, Remplace, SansAccent).
 */
public class WDAPIChaine
{
	// Options de ChaineCompare (cumulables)
	/** Ignore les espaces en début et en fin de chaine. */
	public static final int SANS_ESPACE_EXTERIEUR = 1;
	/** Ignore tous les espaces et la ponctuation. */
	public static final int SANS_ESPACE_NI_PONCTUATION = 2;
	/** Ignore les accents. */
	public static final int SANS_ACCENT = 4;
	/** Ordre alphabétique de la langue (et non ordre des codes des caractères). */
	public static final int ORDRE_LEXICOGRAPHIQUE = 8;
	/** Ignore la casse. */
	public static final int SANS_CASSE = 16;

	/**
	 * Asc : code du premier caractère de la chaine (0 pour une chaine vide).
	 */
	public static WDEntier asc(String psChaine)
	{
		if (psChaine == null || psChaine.length() == 0)
			return new WDEntier(0);
		return new WDEntier((int) psChaine.charAt(0));
	}

	/**
	 * ChaineCompare : compare deux chaines selon les options données.
	 *
	 * @return -1 si la première est inférieure, 0 si elles sont égales, 1 si la première est supérieure.
	 */
	public static WDEntier chaineCompare(WDObjet poChaine1, WDObjet poChaine2, int piOptions)
	{
		String s1 = preparerComparaison(poChaine1.getString(), piOptions);
		String s2 = preparerComparaison(poChaine2.getString(), piOptions);

		int iRes;
		if ((piOptions & ORDRE_LEXICOGRAPHIQUE) != 0)
		{
			Collator collator = Collator.getInstance(Locale.FRENCH);
			collator.setStrength(Collator.TERTIARY);
			iRes = collator.compare(s1, s2);
		}
		else
			iRes = s1.compareTo(s2);

		return new WDEntier(iRes < 0 ? -1 : (iRes > 0 ? 1 : 0));
	}

	private static String preparerComparaison(String psChaine, int piOptions)
	{
		if ((piOptions & SANS_ESPACE_EXTERIEUR) != 0)
			psChaine = psChaine.trim();
		if ((piOptions & SANS_ACCENT) != 0)
			psChaine = supprimerAccent(psChaine);
		if ((piOptions & SANS_CASSE) != 0)
			psChaine = psChaine.toUpperCase();
		if ((piOptions & SANS_ESPACE_NI_PONCTUATION) != 0)
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < psChaine.length(); i++)
			{
				char ch = psChaine.charAt(i);
				if (Character.isLetterOrDigit(ch))
					sb.append(ch);
			}
			psChaine = sb.toString();
		}
		return psChaine;
	}

	/**
	 * ChaineConstruit : remplace %1, %2, ... du modèle par les paramètres (%% donne %).
	 */
	public static WDChaine chaineConstruit(WDChaine poModele, String[] ptsParametres)
	{
		String sModele = poModele.getString();
		StringBuffer sb = new StringBuffer();
		int iLen = sModele.length();
		for (int i = 0; i < iLen; i++)
		{
			char ch = sModele.charAt(i);
			if (ch == '%' && i + 1 < iLen)
			{
				char chSuivant = sModele.charAt(i + 1);
				if (chSuivant == '%')
				{
					sb.append('%');
					i++;
					continue;
				}
				if (Character.isDigit(chSuivant))
				{
					int j = i + 1;
					while (j < iLen && Character.isDigit(sModele.charAt(j)))
						j++;
					int iParam = Integer.parseInt(sModele.substring(i + 1, j));
					if (ptsParametres != null && iParam >= 1 && iParam <= ptsParametres.length)
					{
						if (ptsParametres[iParam - 1] != null)
							sb.append(ptsParametres[iParam - 1]);
					}
					i = j - 1;
					continue;
				}
			}
			sb.append(ch);
		}
		return new WDChaine(sb.toString());
	}

	/**
	 * Complete : complète la chaine à droite avec le caractère donné jusqu'à la longueur donnée
	 * (la chaine est tronquée si elle est plus longue). Sans caractère, complète avec des espaces.
	 */
	public static WDChaine complete(WDChaine poChaine, int piLongueur, String psCaractere)
	{
		String sChaine = poChaine.getString();
		if (sChaine.length() >= piLongueur)
			return new WDChaine(sChaine.substring(0, Math.max(0, piLongueur)));

		char chRemplissage = (psCaractere == null || psCaractere.length() == 0) ? ' ' : psCaractere.charAt(0);
		StringBuffer sb = new StringBuffer(sChaine);
		while (sb.length() < piLongueur)
			sb.append(chRemplissage);
		return new WDChaine(sb.toString());
	}

	/**
	 * CompleteRep : ajoute le séparateur de répertoire à la fin du chemin s'il n'y est pas déjà.
	 */
	public static WDChaine completeRep(String psRepertoire)
	{
		if (psRepertoire == null || psRepertoire.length() == 0)
			return new WDChaine("");
		if (psRepertoire.endsWith(File.separator) || psRepertoire.endsWith("/"))
			return new WDChaine(psRepertoire);
		return new WDChaine(psRepertoire + File.separator);
	}

	/**
	 * Remplace : remplace toutes les occurrences de la chaine recherchée.
	 */
	public static WDChaine remplace(WDChaine poSource, WDChaine poRecherche, WDChaine poRemplacement)
	{
		String sSource = poSource.getString();
		String sRecherche = poRecherche.getString();
		if (sRecherche.length() == 0)
			return new WDChaine(sSource);
		return new WDChaine(sSource.replace(sRecherche, poRemplacement.getString()));
	}

	/**
	 * SansAccent : la chaine sans ses accents.
	 */
	public static WDChaine sansAccent(WDChaine poChaine)
	{
		return new WDChaine(supprimerAccent(poChaine.getString()));
	}

	/**
	 * Retire les accents (signes diacritiques) des caractères de la chaine.
	 */
	public static String supprimerAccent(String psChaine)
	{
		String sDecompose = Normalizer.normalize(psChaine, Normalizer.Form.NFD);
		StringBuffer sb = new StringBuffer(psChaine.length());
		for (int i = 0; i < sDecompose.length(); i++)
		{
			char ch = sDecompose.charAt(i);
			if (Character.getType(ch) != Character.NON_SPACING_MARK)
				sb.append(ch);
		}
		return sb.toString();
	}
}
