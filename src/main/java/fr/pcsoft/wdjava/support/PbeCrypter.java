/*
 * Encrypts and decrypts strings and whole files with a password-based cipher built from the stored
 * password, a fixed salt and a fixed iteration count. Each of the four operations rebuilds the key
 * from scratch: a key factory named by a decoded algorithm string turns the password spec into a
 * secret key, and a Cipher for that key's algorithm is set up with the same salt and count. String
 * results are MIME Base64 text of the cipher bytes, which decrypt reverses. File operations stream
 * through the cipher in 1024-byte chunks.
 */
package fr.pcsoft.wdjava.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import java.util.Base64;

/**
 * Fournisseur de cryptage symétrique PBE.
 */
class PbeCrypter
	extends CipherEngine
{
// Salt
private static final byte[] salt = new byte[] {
	(byte) 0x57, (byte) 0x44, (byte) 0x4a, (byte) 0xa3, (byte) 0x1c, (byte) 0x8e, (byte) 0x65, (byte) 0x0b
};

// Iteration count
private static final int iterations = 19;

/**
 * Every operation builds its key spec from this field, so a null password fails on the first call,
 * not at construction.
 */
private String password;
/**
 * Index 0 names the key factory algorithm and index 1 the charset for text bytes; both are decoded
 * once when the class loads.
 */
private static String[] encodedStrings = {
	decodeXor(toXorChars("eYyw\rAsqdQtuXd!f")),
	decodeXor(toXorChars("`Oz\r\\"))
};
/**
 * Constructeur de Fournisseur de cryptage symétrique PBE.
 * @param password Le mot de passe.
 */
PbeCrypter(final String password)
{
	super();
	this.password = password;
}
/* (non-Javadoc)
 * @see fr.pcsoft.wdjava.support.CipherEngine#encrypt(java.lang.String)
 */
public String encrypt(final String p_pwdToEncrypt)
	throws Exception
{
	// Key specification
	final PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, iterations);
	
	// The key is derived on every call, so encryption and decryption match only when the password,
	// salt and count are the same.
	final SecretKey key = SecretKeyFactory.getInstance(encodedStrings[0]).generateSecret(pbeKeySpec);
	// Formatage de la clef
	final Cipher cipher = Cipher.getInstance(key.getAlgorithm());
	// The cipher gets the salt and count again as parameters; they must match those in the key
	// spec.
	cipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt, iterations));
	// Uses the same charset as decrypt, so a round trip returns the original string.
	final byte[] ab = cipher.doFinal(p_pwdToEncrypt.getBytes(encodedStrings[1]));
	// The MIME encoder breaks lines every 76 characters; the MIME decoder in decrypt ignores those
	// breaks.
	return Base64.getMimeEncoder().encodeToString(ab);
}
/* (non-Javadoc)
 * @see fr.pcsoft.wdjava.support.CipherEngine#encryptFile(java.io.File, java.io.File)
 */
public void encryptFile(final File p_dataToEncrypt, final File p_encryptedDataFile)
	throws Exception
{
	// Key specification
	final PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, iterations);
	
	final SecretKey key = SecretKeyFactory.getInstance(encodedStrings[0]).generateSecret(pbeKeySpec);
	// Formatage de la clef
	final Cipher cipher = Cipher.getInstance(key.getAlgorithm());
	cipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt, iterations));
	
	FileInputStream in = null;
	OutputStream out = null;
	try
	{
		in = new FileInputStream(p_dataToEncrypt);
		// Writes pass through the cipher; the final padded block is only written when out is
		// closed.
		out = new CipherOutputStream(new FileOutputStream(p_encryptedDataFile), cipher);
		final byte[] buffer = new byte[1024];
		int read;
		// read returns -1 at end of file, which ends the loop.
		while( (read = in.read(buffer)) >= 0) 
		{
	        out.write(buffer, 0, read);
		}
	}
	catch (final IOException e) 
	{
		// Rethrowing still lets the finally block close both streams.
		throw e;
	}
	finally
	{
		if(null != in)
		{
			in.close();
		}
		if(null != out)
		{
			// Closing the CipherOutputStream finishes the cipher and closes the file stream under
			// it, so without it the last block is lost.
			out.close();
		}
	}
}

/**
 * Décryptage d'un texte encrypté puis encodé en base 64.
 */
public String decrypt(final String p_sTexteEncrypte)
	throws Exception
{
	// Key specification
	final PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, iterations);
	
	final SecretKey key = SecretKeyFactory.getInstance(encodedStrings[0]).generateSecret(pbeKeySpec);
	// recuperation des bytes.
	final byte[] abSrc = Base64.getMimeDecoder().decode(p_sTexteEncrypte);
	// Formatage de la clef
	final Cipher cipher = Cipher.getInstance(key.getAlgorithm());
	cipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, iterations));
	// doFinal throws when the key does not match or the data is not made of whole blocks, as after
	// a wrong password.
	final byte data[] = cipher.doFinal(abSrc);
	return new String(data, encodedStrings[1]);
}
/* (non-Javadoc)
 * @see fr.pcsoft.wdjava.support.CipherEngine#decryptFile(java.io.File, java.io.File)
 */
public void decryptFile(final File p_encryptedDataFile, final File p_decryptedDataFile)
	throws Exception
{
	// Key specification
	final PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, iterations);
	final SecretKey key = SecretKeyFactory.getInstance(encodedStrings[0]).generateSecret(pbeKeySpec);
	// Formatage de la clef
	final Cipher cipher = Cipher.getInstance(key.getAlgorithm());
	cipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, iterations));
	
	InputStream in = null;
	FileOutputStream out = null;
	try
	{
		in = new CipherInputStream(new FileInputStream(p_encryptedDataFile), cipher);
		out = new FileOutputStream(p_decryptedDataFile);
		final byte[] buffer = new byte[1024];
		int read;
		while( (read = in.read(buffer)) >= 0) 
		{
	        out.write(buffer, 0, read);
		}
	}
	catch (final IOException e) 
	{
		throw e;
	}
	finally
	{
		if(null != in)
		{
			in.close();
		}
		if(null != out)
		{
			out.close();
		}
	}
}

/**
 * Only a one-character source gets this extra XOR before decodeXor runs; longer sources pass
 * through unchanged.
 */
private static char[] toXorChars(String source)
{
	final char chars[] = source.toCharArray();
	// Avoid a call to a static initializer by Xoring once
	if(chars.length == 1)
		chars[0] ^= (char) 0x64;
	return chars;
}
private static String decodeXor(char[] data)
{
	// The XOR key cycles through five values by position, i mod 5; the same pass both encodes and
	// decodes.
	for(int i = 0, j = data.length; i < j; ++i)
		data[i] ^= (char)((i % 5) == 0 ? 0x35 : ((i % 5) == 1 ? 0x1b : ((i % 5) == 2 ? 0x3c : ((i % 5) == 3 ? 0x20 : 0x64))));
	return new String(data).intern();
}
}
