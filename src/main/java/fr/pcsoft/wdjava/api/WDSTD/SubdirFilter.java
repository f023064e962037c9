/*
 * Accepts a file only when it is a directory.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import java.io.File;
import java.io.FileFilter;

/**
 * Garde les sous-répertoires.
 */
class SubdirFilter implements FileFilter {

	SubdirFilter() {
	}

	public boolean accept(File file) {
		return file.isDirectory();
	}
}
