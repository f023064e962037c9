package fr.pcsoft.wdjava.support;

import java.io.File;

/**
 * Fournisseur de cryptage : texte (résultat encodé en base 64) et fichiers.
 */
abstract class CipherEngine
{
/**
 * Crypte un texte ; le résultat est encodé en base 64.
 */
public abstract String encrypt(String s)
	throws Exception;
/**
 * Décrypte un texte crypté par encrypt.
 */
public abstract String decrypt(String s)
	throws Exception;
/**
 * Crypte le contenu d'un fichier dans un autre.
 */
public abstract void encryptFile(File p_dataToEncrypt, File p_encryptedDataFile)
	throws Exception;
/**
 * Décrypte le contenu d'un fichier dans un autre.
 */
public abstract void decryptFile(File p_encryptedDataFile, File p_decryptedDataFile)
	throws Exception;
}
