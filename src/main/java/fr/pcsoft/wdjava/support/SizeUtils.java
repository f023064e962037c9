package fr.pcsoft.wdjava.support;

/**
 * Taille en octets des données d'une valeur (chaine en UTF-16, buffer binaire).
 */
public class SizeUtils
{
/**
 * Taille d'une chaine : 2 octets par caractère.
 */
public static long sizeOf(final String p_s)
{
	return (null == p_s ? 0 : 2L * p_s.length());
}
/**
 * Taille d'un buffer binaire.
 */
public static long sizeOf(final byte[] p_ab)
{
	return (null == p_ab ? 0 : p_ab.length);
}
}
