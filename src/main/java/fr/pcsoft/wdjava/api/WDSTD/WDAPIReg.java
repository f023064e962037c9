package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

/**
 * Fonctions de lecture et d'écriture des fichiers INI.
 */
public class WDAPIReg {

	private static String[] strings = { WDAPIReg.decodeStrings(WDAPIReg.xorChars("#V@D")), WDAPIReg.decodeStrings(WDAPIReg.xorChars("\u00005")) };

	public static WDChaine iniLit(String _rsSection, String _rsIdentifiant, String _valeurParDefaut, String _fichierINI) {
		WDChaine str = null;
		if (_valeurParDefaut != null) {
			str = new WDChaine(_valeurParDefaut);
		}

		if (_fichierINI != null && _rsIdentifiant != null) {
			// on formate le chemin du fichier
			String path = WDAPIFichier.formaterChemin(_fichierINI);
			File file = new File(path);

			// Si le fichier n'existe pas, on retourne la valeur par défaut
			if (!file.exists()) {
				return str;
			}

			// Variable qui contiendra les caractéristiques du fichier et qui permettra son analyse
			IniFile ini = new IniFile();

			// On essaie d'ouvrir le fichier
			try {
				ini.load(file);
			}
			catch (IOException e) {
				// Si le fichier existe mais n'a pas pu être lu, on retourne la valeur par défaut
				return str;
			}

			// ni section ni clef : on liste les sections
			if ((_rsSection.compareTo("") == 0) && (_rsIdentifiant.compareTo("") == 0)) {
				Iterator it = ini.getSections().iterator();
				StringBuffer ret = new StringBuffer("");
				while (it.hasNext()) {
					IniEntry entry = (IniEntry) it.next();
					ret.append(entry.getName()).append(strings[1]);
				}
				return new WDChaine(ret.toString());
			}
			else {
				if (_rsIdentifiant.compareTo("") == 0) {
					// Si la section n'est pas présente on retourne la valeur par défaut
					if (!ini.hasSection(_rsSection)) {
						return str;
					}
					Iterator it = ini.getKeys(_rsSection).iterator();
					StringBuffer ret = new StringBuffer("");
					while (it.hasNext()) {
						ret.append(((String) it.next()).trim()).append(strings[1]);
					}
					return new WDChaine(ret.toString());
				}
				else {
					// Si la section n'est pas présente on retourne la valeur par défaut
					if (!ini.hasSection(_rsSection)) {
						return str;
					}

					// S'il n'y a pas d'entrée pour cette section
					if (!ini.hasKey(_rsSection, _rsIdentifiant)) {
						return str;
					}
					// On sait alors que la section renseignée existe et sa contient la clef renseignée
					// On récupère alors la valeur de la clef
					return new WDChaine(ini.getValue(_rsSection, _rsIdentifiant));
				}
			}
		}
		return str;
	}

	public static WDChaine iniLit(String _rsSection, String _rsIdentifiant, String _valeurParDefaut) {
		return iniLit(_rsSection, _rsIdentifiant, _valeurParDefaut, WDAppelContexte.getContexte().getProjetEnCours().getNom() + strings[0]);
	}

	public static WDChaine iniLit(String _rsSection, String _rsIdentifiant) {
		return iniLit(_rsSection, _rsIdentifiant, "", WDAppelContexte.getContexte().getProjetEnCours().getNom() + strings[0]);
	}

	public static WDChaine iniLit(String _rsSection) {
		return iniLit(_rsSection, "", "", WDAppelContexte.getContexte().getProjetEnCours().getNom() + strings[0]);
	}

	public static WDChaine iniRead(String _rsSection, String _rsIdentifiant, String _valeurParDefaut, String _fichierINI) {
		return iniLit(_rsSection, _rsIdentifiant, _valeurParDefaut, _fichierINI);
	}

	public static WDChaine iniRead(String _rsSection, String _rsIdentifiant, String _valeurParDefaut) {
		return iniLit(_rsSection, _rsIdentifiant, _valeurParDefaut);
	}

	public static WDChaine iniRead(String _rsSection, String _rsIdentifiant) {
		return iniLit(_rsSection, _rsIdentifiant);
	}

	public static WDChaine iniRead(String _rsSection) {
		return iniLit(_rsSection);
	}

	/**
	 * Ecrire une ligne dans un fichier INI.
	 * 
	 * @param _rsSection
	 *          le nom de la section du fichier INI où écrire la ligne.
	 * @param _rIdentifiant
	 *          l'identifiant de la ligne.
	 * @param _rlValeur
	 *          la valeur de la ligne.
	 * @param _fichierINI
	 *          le chemin du fichier INI.
	 */
	public static WDBooleen iniEcrit(String _rsSection, WDObjet _rIdentifiant, WDObjet _rlValeur, String _fichierINI) {
		boolean resLoc = true;
		File file;

		// on formate le chemin du fichier
		String path = WDAPIFichier.formaterChemin(_fichierINI);
		file = new File(path);
		// on vérifie que la section est rensignée
		if (_rsSection == null || _rsSection.equalsIgnoreCase("")) {
			// (Si la section n'était pas renseignée
			return new WDBooleen(false);
		}
		else {
			try {
				// Variable qui contiendra les caractéristiques du fichier et qui permettra son analyse
				IniFile ini = new IniFile();
				// On essaie d'ouvrir le fichier
				// (si le fichier n'existe pas, il sera créé)
				if (!file.exists() && !file.createNewFile()) {
					return new WDBooleen(false);
				}

				ini.load(file);
				// Lecture de la clef et de la valeur que l'on veut écrire
				String cle = _rIdentifiant.getString();
				String val = _rlValeur.getString();

				// si la clef est à NULL (ou vide), on supprime la section
				if ((_rIdentifiant.isValeurNull()) || (cle.compareTo("") == 0)) {
					ini.removeSection(_rsSection);
				}
				else {
					// si la valeur est à NULL (ou vide), on supprime la clef
					if ((_rlValeur.isNull()) || (val.compareTo("") == 0)) {
						ini.removeKey(_rsSection, cle);
					}
					else {
						// si la section n'a pas été trouvée
						if (!ini.hasSection(_rsSection)) {
							// Si on ne peut pas l'ajouter, on arrête
							if (!ini.addSection(_rsSection)) {
								return new WDBooleen(false);
							}
						}

						resLoc = ini.setValue(_rsSection, cle, val);
					}
				}

				// si une opération a été effectuée, on enregistre le fichier
				if (resLoc) {
					ini.save(file);
				}
				return new WDBooleen(resLoc);
			}
			catch (Exception exc) {
				// On informe que le fichier n'a pas pu être ouvert en écriture
				return new WDBooleen(false);
			}
		}
	}

	public static WDBooleen iniEcrit(String _rsSection, WDObjet _rIdentifiant, WDObjet _rlValeur) {
		return iniEcrit(_rsSection, _rIdentifiant, _rlValeur, WDAppelContexte.getContexte().getProjetEnCours().getNom() + strings[0]);
	}

	public static WDBooleen iniEcrit(String _rsSection, WDObjet _rIdentifiant) {
		return iniEcrit(_rsSection, _rIdentifiant, WDObjet.NULL, WDAppelContexte.getContexte().getProjetEnCours().getNom() + strings[0]);
	}

	public static WDBooleen iniEcrit(String _rsSection) {
		return iniEcrit(_rsSection, WDObjet.NULL, WDObjet.NULL, WDAppelContexte.getContexte().getProjetEnCours().getNom() + strings[0]);
	}

	public static WDBooleen iniWrite(String _rsSection, WDObjet _rIdentifiant, WDObjet _rlValeur, String _fichierINI) {
		return iniEcrit(_rsSection, _rIdentifiant, _rlValeur, _fichierINI);
	}

	public static WDBooleen iniWrite(String _rsSection, WDObjet _rIdentifiant, WDObjet _rlValeur) {
		return iniEcrit(_rsSection, _rIdentifiant, _rlValeur);
	}

	public static WDBooleen iniWrite(String _rsSection, WDObjet _rIdentifiant) {
		return iniEcrit(_rsSection, _rIdentifiant);
	}

	public static WDBooleen iniWrite(String _rsSection) {
		return iniEcrit(_rsSection);
	}

	private static char[] xorChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) ('w' ^ chars[0]);
		}

		return chars;
	}

	private static String decodeStrings(char[] chars) {
		int length = chars.length;

		for (int index = 0; (length = length) > index; ++index) {
			short key;
			switch (index % 5) {
				case 0:
					key = 13;
					break;
				case 1:
					key = 63;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 45;
					break;
				default:
					key = 119;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}
}
