package fr.pcsoft.wdjava.api.WDSTD;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Garde les fichiers et répertoires dont le nom correspond à un masque (* et ?), sans tenir compte de la casse.
 */
class NameFilter implements FileFilter {

	private Pattern pattern;

	NameFilter(String mask) {
		pattern = Pattern.compile(WDAPIFichier.formaterExpReg(mask), Pattern.CASE_INSENSITIVE);
	}

	public boolean accept(File file) {
		return pattern.matcher(file.getName()).matches();
	}
}
