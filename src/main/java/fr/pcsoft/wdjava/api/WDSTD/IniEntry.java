package fr.pcsoft.wdjava.api.WDSTD;

import java.util.ArrayList;

/**
 * Section d'un fichier INI : son nom et ses lignes dans l'ordre du fichier.
 * Chaque ligne est un couple {clé, valeur} ; une ligne sans clé (commentaire, ligne vide) garde son texte en valeur.
 */
public class IniEntry {

	private String name;
	ArrayList lines = new ArrayList();

	IniEntry(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// indice de la ligne de la clé (sans tenir compte de la casse), -1 si absente
	int indexOf(String key) {
		for (int i = 0; i < lines.size(); i++) {
			String[] line = (String[]) lines.get(i);
			if (line[0] != null && line[0].trim().equalsIgnoreCase(key.trim())) {
				return i;
			}
		}
		return -1;
	}
}
