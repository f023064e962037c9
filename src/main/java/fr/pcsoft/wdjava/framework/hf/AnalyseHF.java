package fr.pcsoft.wdjava.framework.hf;

import fr.pcsoft.wdjava.framework.exception.WDException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Chargement de l'analyse du projet (ressource du jar) dans le GestionnaireHF : connexions,
 * fichiers et rubriques.<br/>
 * Ressource : nom de l'analyse du projet + ".hfa".<br/>
 * La ressource est un texte UTF-8, une description par ligne, champs séparés par des tabulations ;
 * les lignes vides et celles qui commencent par # sont ignorées :
 * <pre>
 * CONNEXION  nom  type(3 SQL Server, 6 MySQL, 11 HF distant)  utilisateur  mot de passe  source(URL JDBC)  base  serveur(classe du pilote JDBC)
 * FICHIER    nom  abréviation  connexion (vide : fichier HF natif)
 * RUBRIQUE   nom  type HF  taille  type de clé(0 non, 1 unique, 2 doublons, 3 identifiant)  identifiant auto(0/1)  null autorisé(0/1)  valeur par défaut(vide : aucune)  libellé
 * CLE        nom  type de clé  composante[-] ...   (clé composée ; '-' après une composante : tri descendant)
 * </pre>
 * RUBRIQUE et CLE décrivent le dernier FICHIER ; les clés composées sont rangées après les rubriques.
 */
public class AnalyseHF {

	public static final AnalyseHF instance = new AnalyseHF();

	private AnalyseHF() {
	}

	/**
	 * Lit l'analyse et remplit le GestionnaireHF, qui devient initialisé.
	 * @throws WDException si la ressource ne peut pas être lue ou contient une ligne invalide.
	 */
	public void charger(InputStream flux) throws WDException {
		GestionnaireHF gestionnaire = GestionnaireHF.getInstance();
		HyperFileFile fichier = null;
		ArrayList<ChampHF> clesComposees = new ArrayList<ChampHF>();
		int numLigne = 0;
		try {
			BufferedReader lecteur = new BufferedReader(new InputStreamReader(flux, StandardCharsets.UTF_8));
			String ligne;
			while ((ligne = lecteur.readLine()) != null) {
				numLigne++;
				if (ligne.trim().length() == 0 || ligne.startsWith("#")) {
					continue;
				}
				String[] c = ligne.split("\t", -1);
				if (c[0].equals("CONNEXION")) {
					HyperFileConnection connexion = new HyperFileConnection(c[1], Integer.parseInt(c[2]));
					connexion.setUser(c[3]);
					connexion.setPassword(c[4]);
					connexion.setSourceName(c[5]);
					connexion.setDatabase(c[6]);
					connexion.setServer(c[7]);
					gestionnaire.ajouterConnexion(connexion);
				} else if (c[0].equals("FICHIER")) {
					ajouterCles(fichier, clesComposees);
					fichier = new HyperFileFile(c[1]);
					fichier.setAbbreviation(c[2]);
					fichier.switchConnection(c.length > 3 ? c[3] : "");
					gestionnaire.ajouterFichier(fichier);
				} else if (c[0].equals("RUBRIQUE") && fichier != null) {
					ChampHF rubrique = new ChampHF(c[1], Integer.parseInt(c[2]));
					rubrique.setTaille(Integer.parseInt(c[3]));
					rubrique.setTypeCle(Integer.parseInt(c[4]));
					rubrique.setAutoId(c[5].equals("1"));
					rubrique.setNullAutorise(c[6].equals("1"));
					if (!c[7].equals("")) {
						rubrique.setValeurDefaut(c[7]);
					}
					if (c.length > 8) {
						rubrique.setLibelle(c[8]);
					}
					fichier.addField(rubrique);
				} else if (c[0].equals("CLE") && fichier != null) {
					ChampHF cle = new ChampHF(c[1], 100);
					cle.setTypeCle(Integer.parseInt(c[2]));
					for (int i = 3; i < c.length; i++) {
						boolean descendant = c[i].endsWith("-");
						cle.ajouterComposante(descendant ? c[i].substring(0, c[i].length() - 1) : c[i], descendant);
					}
					clesComposees.add(cle);
				} else {
					throw new WDException("Analyse HF : ligne " + numLigne + " invalide : " + ligne);
				}
			}
			ajouterCles(fichier, clesComposees);
			lecteur.close();
		} catch (IOException e) {
			throw new WDException("Analyse HF : " + e.getMessage());
		} catch (RuntimeException e) {
			if (e instanceof WDException) {
				throw e;
			}
			throw new WDException("Analyse HF : ligne " + numLigne + " invalide (" + e + ")");
		}
		gestionnaire.setInitialise(true);
	}

	private static void ajouterCles(HyperFileFile fichier, ArrayList<ChampHF> cles) {
		if (fichier != null) {
			for (int i = 0; i < cles.size(); i++) {
				fichier.addField(cles.get(i));
			}
		}
		cles.clear();
	}
}
