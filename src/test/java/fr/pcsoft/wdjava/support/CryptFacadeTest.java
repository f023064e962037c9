/*
 * Checks that CryptFacade's encrypt and decrypt undo each other: the one-argument pair with its
 * built-in key, each mode from CRYPT_AUCUN to CRYPT_PBE_WITH_MD5_AND_DES on text, and every mode
 * but CRYPT_AUCUN on a temporary file compared byte for byte.
 */
package fr.pcsoft.wdjava.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Encryption round trips of text and files, with the program's own key (password fields) and in each mode
 * (files in the two cipher modes).
 */
public class CryptFacadeTest
{
	@Test
	public void allerRetourDuMotDePasseMemorise() throws Exception
	{
		final String crypte = CryptFacade.encrypt("Mot de passe é");
		assertNotEquals("Mot de passe é", crypte);
		assertEquals("Mot de passe é", CryptFacade.decrypt(crypte));
		// Empty input must stay empty rather than become a ciphertext.
		assertEquals("", CryptFacade.encrypt(""));
	}

	@Test
	public void allerRetourDansChaqueMode() throws Exception
	{
		final File dir = Files.createTempDirectory("crypt").toFile();
		final File clair = new File(dir, "clair.txt");
		final byte[] contenu = "Contenu du fichier à chiffrer\n".getBytes("UTF-8");
		Files.write(clair.toPath(), contenu);
		// longer than one 76-character Base64 line
		final String texte = "Secret é, un texte assez long pour dépasser une ligne base 64 de 76 caractères.";
		// Steps through every integer between the two constants, so each mode numbered in between
		// is covered.
		for(int mode = CryptFacade.CRYPT_AUCUN; mode <= CryptFacade.CRYPT_PBE_WITH_MD5_AND_DES; mode++)
		{
			final String crypte = CryptFacade.encrypt(texte, "cle", mode);
			// Also checked in mode 0, where the Base64 form hides the plain word.
			assertFalse(crypte.contains("Secret"));
			assertEquals(texte, CryptFacade.decrypt(crypte, "cle", mode));
			if(mode == CryptFacade.CRYPT_AUCUN)
				continue; // files are not encoded in mode 0
			final File chiffre = new File(dir, "chiffre" + mode);
			final File dechiffre = new File(dir, "dechiffre" + mode);
			CryptFacade.encryptFile(clair, chiffre, "cle", mode);
			CryptFacade.decryptFile(chiffre, dechiffre, "cle", mode);
			assertArrayEquals(contenu, Files.readAllBytes(dechiffre.toPath()));
		}
		// mode 0 is plain Base64
		assertEquals("U2VjcmV0IMOp", CryptFacade.encrypt("Secret é", "cle", CryptFacade.CRYPT_AUCUN));
	}

	@Test(expected = Exception.class)
	public void mauvaiseCle() throws Exception
	{
		// Passes only if decrypting with another key throws; returning wrong text without an
		// exception fails the test.
		CryptFacade.decrypt(CryptFacade.encrypt("Secret", "bonne clé", CryptFacade.CRYPT_BLOWFISH), "autre clé", CryptFacade.CRYPT_BLOWFISH);
	}
}
