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
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

/**
 * Fournisseur de cryptage symétrique à clef secrète.
 */
class SecretKeyCrypter
	extends CipherEngine
{
private String key;
private static String[] encodedStrings = {
	decodeXor(toXorChars("7\u0014VO[")),
	decodeXor(toXorChars(" ,\u007f\u0015\u0005\u000b3x"))
};
/**
 * Constructeur de Fournisseur de cryptage symétrique à clef secrète.
 * @param p_sKey La clef, tronquée à 16 caractères.
 */
SecretKeyCrypter(final String p_sKey)
{
	if(p_sKey.length() > 16)
	{
		key = p_sKey.substring(0, 16);
	}
	else
	{
		key = p_sKey;
	}
}
/* (non-Javadoc)
 * @see fr.pcsoft.wdjava.support.CipherEngine#encrypt(java.lang.String)
 */
public String encrypt(final String s)
	throws Exception
{
	final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), encodedStrings[1]);
	final Cipher cipher = Cipher.getInstance(encodedStrings[1]);
	cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
	final byte[] ab = cipher.doFinal(s.getBytes(encodedStrings[0]));
	return Base64.getMimeEncoder().encodeToString(ab);
}
/* (non-Javadoc)
 * @see fr.pcsoft.wdjava.support.CipherEngine#encryptFile(java.io.File, java.io.File)
 */
public void encryptFile(final File p_dataToEncrypt, final File p_encryptedDataFile)
	throws Exception
{
	final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), encodedStrings[1]);
	final Cipher cipher = Cipher.getInstance(encodedStrings[1]);
	cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
	
	FileInputStream in = null;
	OutputStream out = null;
	try
	{
		in = new FileInputStream(p_dataToEncrypt);
		out = new CipherOutputStream(new FileOutputStream(p_encryptedDataFile), cipher);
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
 * Décryptage symétrique d'un texte encrypté puis encodé en base 64.<br>
 * @param p_sTexteEncrypte
 *				Le texte encrypté.
 * @return Le texte du buffer d'origine.
 */
public String decrypt(final String p_sTexteEncrypte)
	throws Exception
{
	// formatage de la clef
	final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), encodedStrings[1]);
	
	// recuperation des bytes.
	final byte abSrc[] = Base64.getMimeDecoder().decode(p_sTexteEncrypte);
	
	// Formatage de la clef
	final Cipher cipher = Cipher.getInstance(encodedStrings[1]);
	
	cipher.init(Cipher.DECRYPT_MODE, skeySpec);
	
	final byte data[] = cipher.doFinal(abSrc);
	return new String(data, encodedStrings[0]);
}
/* (non-Javadoc)
 * @see fr.pcsoft.wdjava.support.CipherEngine#decryptFile(java.io.File, java.io.File)
 */
public void decryptFile(final File p_encryptedDataFile, final File p_decryptedDataFile)
	throws Exception
{
	final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), encodedStrings[1]);
	final Cipher cipher = Cipher.getInstance(encodedStrings[1]);
	cipher.init(Cipher.DECRYPT_MODE, skeySpec);
	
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

private static char[] toXorChars(String source)
{
	final char chars[] = source.toCharArray();
	// Avoid a call to a static initializer by Xoring once
	if(chars.length == 1)
		chars[0] ^= (char) 0x63;
	return chars;
}
private static String decodeXor(char[] data)
{
	for(int i = 0, j = data.length; i < j; ++i)
		data[i] ^= (char)((i % 5) == 0 ? 0x62 : ((i % 5) == 1 ? 0x40 : ((i % 5) == 2 ? 0x10 : ((i % 5) == 3 ? 0x62 : 0x63))));
	return new String(data).intern();
}
}
