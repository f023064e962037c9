/*
 * Wraps a RandomAccessFile opened on a given file and keeps the file's absolute path, which is
 * also returned by toString. Mode 0 opens the file read-only; any other mode uses the mode string
 * held in the static accessMode field.
 */
package fr.pcsoft.wdjava.framework.b;

import java.io.File;
import java.io.RandomAccessFile;

public class FileHandle {
	private String	                 path					= "";
	private RandomAccessFile	file					= null;
	public static final String textConst=decodeText(decodeChars(""));

	public FileHandle(File pFile, int pMode) throws Exception {
		path = pFile.getAbsolutePath();
		// Only mode 0 selects "r". Every other value, including negatives, falls through to
		// accessMode.
		if (pMode==0)
			file = new RandomAccessFile(pFile, "r");
		else
			file = new RandomAccessFile(pFile,accessMode);
	}

	public RandomAccessFile getFile() {
		return file;
	}

	public String getPath() {
		return path;
	}
	public String toString()
	{
		return path;
	}
	public static int counter;
	private static String accessMode=decodeText(decodeChars("Di"));
	private static char[] decodeChars(String a) { char[] r=a.toCharArray(); if(r.length==1)
	{	r[0] ^= 'k'; } return r; }
	private static String decodeText(char[] s)
	{
	final int l=s.length;
	final byte[] k={54,30,119,113,107};
	char[] t=s;
	for(int i=0,m=l;i<m;i++)
	{t[i]=(char)(t[i]^(char)k[i%k.length]);}
	return new String(t).intern();
	}
}
