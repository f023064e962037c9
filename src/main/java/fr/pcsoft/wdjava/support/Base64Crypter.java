package fr.pcsoft.wdjava.support;

import java.io.File;

import java.util.Base64;

/**
 * Fournisseur d'encodage base 64, sans cryptage.
 */
class Base64Crypter
	extends CipherEngine
{
private static String charset = decodeXor(toXorChars("Y\u000b#Qh"));
/**
 * Constructeur.
 */
Base64Crypter()
{
}
/* (non-Javadoc)
 * @see fr.pcsoft.wdjava.support.CipherEngine#encrypt(java.lang.String)
 */
public String encrypt(final String s)
	throws Exception
{
	final byte[] ab = s.getBytes(charset);
	return Base64.getMimeEncoder().encodeToString(ab);
}
/* (non-Javadoc)
 * @see fr.pcsoft.wdjava.support.CipherEngine#encryptFile(java.io.File, java.io.File)
 */
public void encryptFile(final File p_dataToEncrypt, final File p_encryptedDataFile)
	throws Exception
{
	// Non supporté
}
/**
 * Décodage d'un texte encodé en base 64.<br>
 * @param p_sTexteEncrypte
 *				Le texte encodé.
 * @return Le texte du buffer d'origine.
 */
public String decrypt(final String p_sTexteEncrypte)
	throws Exception
{
	// recuperation des bytes.
	final byte abSrc[] = Base64.getMimeDecoder().decode(p_sTexteEncrypte);
	return new String(abSrc, charset);
}
/* (non-Javadoc)
 * @see fr.pcsoft.wdjava.support.CipherEngine#decryptFile(java.io.File, java.io.File)
 */
public void decryptFile(File p_encryptedDataFile, File p_decryptedDataFile)
	throws Exception
{
	// Non supporté
}

private static char[] toXorChars(String source)
{
	final char chars[] = source.toCharArray();
	// Avoid a call to a static initializer by Xoring once
	if(chars.length == 1)
		chars[0] ^= (char) 0x50;
	return chars;
}
private static String decodeXor(char[] data)
{
	for(int i = 0, j = data.length; i < j; ++i)
		data[i] ^= (char)((i % 5) == 0 ? 0xc : ((i % 5) == 1 ? 0x5f : ((i % 5) == 2 ? 0x65 : ((i % 5) == 3 ? 0x7c : 0x50))));
	return new String(data).intern();
}
}
