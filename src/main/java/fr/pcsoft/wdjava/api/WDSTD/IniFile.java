/*
 * Keeps an INI file in memory as ordered lines so it can be rewritten with its comments and blank
 * lines. `load` replaces everything: lines before the first `[section]` go to `header`, and each
 * later line to the current section, either as {key, value} or as {null, raw text}. `save` writes
 * these back with CRLF endings, rebuilding `key=value` from the pairs. Every lookup goes through
 * `getSection` (name compared ignoring case) and `IniEntry.indexOf` (key compared ignoring case
 * and outer spaces).
 */
package fr.pcsoft.wdjava.api.WDSTD;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Contenu d'un fichier INI (sections [nom] et lignes clé=valeur), lu et réécrit en gardant l'ordre et les commentaires.
 * Les noms de section et de clé ne tiennent pas compte de la casse, comme sous Windows.
 */
public class IniFile {

	/**
	 * The same charset is used to read and to write, so accented text round-trips.
	 */
	private static final String CHARSET = "Cp1252";

	// les lignes placées avant la première section
	private IniEntry header = new IniEntry(null);
	private ArrayList sections = new ArrayList();

	public IniFile() {
	}

	public void load(File file) throws IOException {
		header = new IniEntry(null);
		sections.clear();
		IniEntry current = header;
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), CHARSET));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				String trimmed = line.trim();
				// "[Main] ; note" gives the section "Main"; text after the first ']' is dropped.
				if (trimmed.startsWith("[") && trimmed.indexOf(']') > 0) {
					current = new IniEntry(trimmed.substring(1, trimmed.indexOf(']')).trim());
					sections.add(current);
				}
				else if (trimmed.length() > 0 && !trimmed.startsWith(";") && line.indexOf('=') >= 0) {
					int eq = line.indexOf('=');
					current.lines.add(new String[] { line.substring(0, eq), line.substring(eq + 1) });
				}
				else {
					current.lines.add(new String[] { null, line });
				}
			}
		}
		finally {
			reader.close();
		}
	}

	public void save(File file) throws IOException {
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), CHARSET);
		try {
			writeLines(writer, header);
			for (int i = 0; i < sections.size(); i++) {
				IniEntry section = (IniEntry) sections.get(i);
				writer.write("[" + section.getName() + "]\r\n");
				writeLines(writer, section);
			}
		}
		finally {
			writer.close();
		}
	}

	private void writeLines(Writer writer, IniEntry section) throws IOException {
		for (int i = 0; i < section.lines.size(); i++) {
			String[] line = (String[]) section.lines.get(i);
			// Key and value keep their spaces, so "a = b" is written back exactly as read.
			writer.write(line[0] == null ? line[1] : line[0] + "=" + line[1]);
			writer.write("\r\n");
		}
	}

	private IniEntry getSection(String name) {
		for (int i = 0; i < sections.size(); i++) {
			IniEntry section = (IniEntry) sections.get(i);
			if (section.getName().equalsIgnoreCase(name.trim())) {
				return section;
			}
		}
		return null;
	}

	/**
	 * @return les sections (IniEntry) dans l'ordre du fichier
	 */
	public Collection getSections() {
		// A copy of the list; the `IniEntry` objects inside are the live ones.
		return new ArrayList(sections);
	}

	public boolean hasSection(String name) {
		return getSection(name) != null;
	}

	/**
	 * @return les noms des clés (String) de la section, dans l'ordre du fichier
	 */
	public Collection getKeys(String sectionName) {
		ArrayList keys = new ArrayList();
		IniEntry section = getSection(sectionName);
		if (section != null) {
			for (int i = 0; i < section.lines.size(); i++) {
				String[] line = (String[]) section.lines.get(i);
				if (line[0] != null) {
					keys.add(line[0]);
				}
			}
		}
		return keys;
	}

	public boolean hasKey(String sectionName, String key) {
		IniEntry section = getSection(sectionName);
		return section != null && section.indexOf(key) >= 0;
	}

	public String getValue(String sectionName, String key) {
		IniEntry section = getSection(sectionName);
		if (section == null) {
			return null;
		}
		int i = section.indexOf(key);
		// Only the returned value is trimmed: stored " b" gives "b".
		return i < 0 ? null : ((String[]) section.lines.get(i))[1].trim();
	}

	public boolean addSection(String name) {
		if (hasSection(name)) {
			return false;
		}
		sections.add(new IniEntry(name.trim()));
		return true;
	}

	public boolean setValue(String sectionName, String key, String value) {
		IniEntry section = getSection(sectionName);
		if (section == null) {
			return false;
		}
		int i = section.indexOf(key);
		// An existing key keeps its spelling and spacing; only its value changes.
		if (i >= 0) {
			((String[]) section.lines.get(i))[1] = value;
		}
		else {
			// la nouvelle clé se place après la dernière clé de la section (avant les lignes vides finales)
			int pos = section.lines.size();
			// Steps back over trailing blank raw lines: lines [k1=v, "", ""] give `pos` 1, so the
			// new key follows k1. A comment line stops the walk.
			while (pos > 0 && ((String[]) section.lines.get(pos - 1))[0] == null
					&& ((String[]) section.lines.get(pos - 1))[1].trim().length() == 0) {
				pos--;
			}
			section.lines.add(pos, new String[] { key, value });
		}
		return true;
	}

	public boolean removeSection(String name) {
		IniEntry section = getSection(name);
		return section != null && sections.remove(section);
	}

	public boolean removeKey(String sectionName, String key) {
		IniEntry section = getSection(sectionName);
		if (section == null) {
			return false;
		}
		int i = section.indexOf(key);
		if (i < 0) {
			return false;
		}
		// Only the first line matching the key is removed.
		section.lines.remove(i);
		return true;
	}
}
