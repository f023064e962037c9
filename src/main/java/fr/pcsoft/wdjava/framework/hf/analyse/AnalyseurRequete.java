package fr.pcsoft.wdjava.framework.hf.analyse;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Analyse du code SQL d'une requête (WDR) : repère les paramètres de la requête.<br/>
 * Un paramètre est écrit entre accolades dans le code SQL : <code>{NomParametre}</code>, ou
 * <code>{NomParametre#n}</code> quand le générateur le numérote (n = rang du paramètre, à partir de 0).<br/>
 * Entre quotes, <code>'%{P#n}%'</code>, <code>'%{P#n}'</code> et <code>'{P#n}%'</code> demandent une valeur
 * contenue, finissant ou commençant la chaîne (SQLExecWDR).
 */
public class AnalyseurRequete {

	private static final Pattern PARAMETRE = Pattern.compile("\\{([^{}#'\"]+)(?:#\\d+)?\\}");

	/**
	 * @return les noms des paramètres de la requête, dans l'ordre de leur première apparition,
	 * sans doublon (tableau vide si la requête n'a pas de paramètre).
	 */
	public static String[] extraireParametres(String sql) {
		ArrayList<String> noms = new ArrayList<String>();
		if (sql != null) {
			Matcher m = PARAMETRE.matcher(sql);
			while (m.find()) {
				String nom = m.group(1).trim();
				if (!noms.contains(nom)) {
					noms.add(nom);
				}
			}
		}
		return noms.toArray(new String[noms.size()]);
	}
}
