/*
 * Checks INI reading and writing through WDAPIReg on files in a temporary directory. iniEcrit
 * creates or updates a key. Empty section or key names make iniLit list sections or keys. An empty
 * value deletes a key, and NULL deletes a section. File bytes are compared as ISO-8859-1 text with
 * CR LF lines.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * INILit / INIEcrit as generated code calls them.
 */
public class WDAPIRegTest
{
	/**
	 * Each test method gets its own directory, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Write, read, list sections and keys, delete a key then a section. */
	@Test
	public void ecritLitListeSupprime() throws Exception
	{
		String ini = tmp.getRoot().getPath() + "/t.ini";
		// Writing to a file that does not exist creates it and returns true.
		assertTrue(WDAPIReg.iniEcrit("MAIL", new WDChaine("SMTP"), new WDChaine("smtp.exemple.fr"), ini).getBoolean());
		WDAPIReg.iniEcrit("MAIL", new WDChaine("POP"), new WDChaine("pop.exemple.fr"), ini);
		WDAPIReg.iniEcrit("Autre", new WDChaine("Cle"), new WDChaine("1"), ini);
		assertEquals("smtp.exemple.fr", WDAPIReg.iniLit("MAIL", "SMTP", "", ini).getString());
		// Empty section and key list the section names in order of writing, each followed by CR
		// LF.
		assertEquals("MAIL\r\nAutre\r\n", WDAPIReg.iniLit("", "", "", ini).getString());
		// An empty key lists the key names of the section.
		assertEquals("SMTP\r\nPOP\r\n", WDAPIReg.iniLit("MAIL", "", "", ini).getString());
		// Writing an empty value deletes the key, so the default is returned.
		WDAPIReg.iniEcrit("MAIL", new WDChaine("POP"), new WDChaine(""), ini);
		assertEquals("absent", WDAPIReg.iniLit("MAIL", "POP", "absent", ini).getString());
		// NULL as key and value deletes the whole section.
		WDAPIReg.iniEcrit("Autre", WDObjet.NULL, WDObjet.NULL, ini);
		assertEquals("[MAIL]\r\nSMTP=smtp.exemple.fr\r\n", new String(Files.readAllBytes(new File(ini).toPath()), StandardCharsets.ISO_8859_1));
	}

	/** Rules: names ignore case, comments and values with '=' are kept, missing file/section/key give the default. */
	@Test
	public void reglesDeLecture() throws Exception
	{
		String ini = tmp.getRoot().getPath() + "/r.ini";
		// A hand-written file with a comment line and lower-case names.
		Files.write(new File(ini).toPath(), "; note\r\n[Mail]\r\nsmtp=serveur\r\nurl=a=b\r\n".getBytes(StandardCharsets.ISO_8859_1));
		// Section and key names ignore case, and everything after the first '=' is the value.
		assertEquals("serveur", WDAPIReg.iniLit("MAIL", "SMTP", "", ini).getString());
		assertEquals("a=b", WDAPIReg.iniLit("mail", "url", "", ini).getString());
		assertEquals("def", WDAPIReg.iniLit("MAIL", "rien", "def", ini).getString());
		assertEquals("def", WDAPIReg.iniLit("RIEN", "smtp", "def", ini).getString());
		// A missing file gives the default.
		assertEquals("def", WDAPIReg.iniLit("MAIL", "smtp", "def", tmp.getRoot().getPath() + "/absent.ini").getString());
		WDAPIReg.iniEcrit("MAIL", new WDChaine("SMTP"), new WDChaine("autre"), ini);
		// Updating keeps the comment and the existing case of the names, and changes only the
		// value.
		assertTrue(new String(Files.readAllBytes(new File(ini).toPath()), StandardCharsets.ISO_8859_1).startsWith("; note\r\n[Mail]\r\nsmtp=autre\r\n"));
		// An empty section name is refused with false.
		assertFalse(WDAPIReg.iniEcrit("", new WDChaine("a"), new WDChaine("b"), ini).getBoolean());
		// With a null default, a missing key returns null.
		assertNull(WDAPIReg.iniLit("MAIL", "rien", null, ini));
	}
}
