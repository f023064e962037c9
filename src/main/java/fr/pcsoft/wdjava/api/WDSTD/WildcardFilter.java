package fr.pcsoft.wdjava.api.WDSTD;

import java.io.File;

/**
 * Garde les fichiers (pas les répertoires) dont le nom correspond au masque.
 */
class WildcardFilter extends NameFilter {

	WildcardFilter(String mask) {
		super(mask);
	}

	public boolean accept(File file) {
		return file.isFile() && super.accept(file);
	}
}
