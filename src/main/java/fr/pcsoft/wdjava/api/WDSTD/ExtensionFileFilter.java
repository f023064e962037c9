/*
 * A Swing file-chooser filter built from a spec string: the text before the first tab is the
 * description, and the text between the first and second tab is a semicolon-separated list of
 * patterns. Each pattern is turned into a regular expression by WDAPIFichier.formaterExpReg and
 * stored. accept always admits directories and tests file names against the stored patterns.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.filechooser.FileFilter;

class ExtensionFileFilter extends FileFilter {

	private ArrayList patterns = new ArrayList();
	private String description = "";
	private String extension = "";
	
	private static String defaultPattern = decodeString(prepareChars("sh"));
	
	public ExtensionFileFilter(String filterDescription) {
		StringTokenizer stPatterns;
		String extensionsElems = "";
		
		// With no tab, the description and pattern list stay empty, so only defaultPattern is
		// used; "Images\t*.png;*.jpg" gives description "Images" and list "*.png;*.jpg".
		int indexFirstTab = filterDescription.indexOf("\t");
		if (indexFirstTab != -1) {
			description = filterDescription.substring(0, indexFirstTab);
			int indexSecondTab = filterDescription.indexOf("\t", indexFirstTab + 1);
			if (indexSecondTab != -1) {
				extensionsElems = filterDescription.substring(indexFirstTab + 1, indexSecondTab);
			}
			else {
				extensionsElems = filterDescription.substring(indexFirstTab + 1, filterDescription.length());
			}
		}
		
		// defaultPattern is stored unconverted here; the empty list gives the tokenizer loop no
		// tokens to add.
		if (extensionsElems.equals("")) {
			patterns.add(defaultPattern);
		} 
		stPatterns = new StringTokenizer(extensionsElems, ";");
		while(stPatterns.hasMoreElements()) {
			String pattern = stPatterns.nextToken();
			// The first pattern that has a dot and differs from defaultPattern sets the extension:
			// "*.png;*.jpg" gives ".png".
			if (extension.equals("") && !pattern.equals(defaultPattern)) {
				int indexLastPoint = pattern.lastIndexOf('.');
				if (indexLastPoint != -1) {
					extension = pattern.substring(indexLastPoint, pattern.length());
				}
			}
			pattern = WDAPIFichier.formaterExpReg(pattern);
			patterns.add(pattern);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File file) {
		if (file.isDirectory())
			return true;
		for (Iterator iter = patterns.iterator(); iter.hasNext();) {
			String pattern = (String) iter.next();
			// Both sides are lowercased, so matching ignores case, and matches requires the whole
			// name to fit the pattern.
			if (file.getName().toLowerCase().matches(pattern.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	public String getDescription() {
		return description;
	}

	public String getExtension() {
		return extension;
	}
	
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x9;
		}
		return chars;
	}

	private static String decodeString(char[] ca) {
		int n = ca.length, i, n2;
		for (i = 0, n2 = n; n2 > i; ++i)
			ca[ i ] ^= (i) % 5 == 0 ? 0x5D : (i) % 5 == 1 ? 0x42 : (i) % 5 == 2 ? 0x31 : (i) % 5 == 3 ? 0x3B : 0x9;
		return new String(ca).intern();
	}
}
