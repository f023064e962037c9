/*
 * Holds the metadata of one listed entry (name, path, date, directory and read-only flags, size)
 * that the parsers fill through the setters. Date and time text are both cut from one formatted
 * string built with a shared lazy format.
 */
package fr.pcsoft.wdjava.framework.cookie;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Cookie
{
	private String path = "";
	private String name = "";
	private Date dateTime = null;
	private boolean directory = false;
	private boolean readOnly = false;
	private long size = 0;
	private static SimpleDateFormat dateFormat = null;
	public static int count;

	/**
	 * Decoded once at class load. getDate and getTime assume its output puts the date in the first
	 * eight characters.
	 */
	private static String dateFormatPattern = xorDecode(xorChars("r'Q{@F:LJEf3[q"));

	public Cookie(String pName)
	{
		name = pName;
	}

	public Cookie(String pName, Date pDateTime, boolean pDirectory, boolean pReadOnly, long pSize)
	{
		name = pName;
		dateTime = pDateTime;
		directory = pDirectory;
		readOnly = pReadOnly;
		size = pSize;
	}

	public String getName()
	{
		return name;
	}

	public String getDate()
	{
		// getTime returns everything after these eight characters.
		return getDateFormat().format(dateTime).substring(0, 8);
	}

	public String getTime()
	{
		return getDateFormat().format(dateTime).substring(8);
	}

	public boolean isDirectory()
	{
		return directory;
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public long getSize()
	{
		return size;
	}

	public String getPath()
	{
		return path;
	}

	/**
	 * A read-only directory gives "RD"; with neither flag set the result is empty.
	 */
	public String getFlags()
	{
		String str = "";
		if (isReadOnly())
			str += "R";
		if (isDirectory())
			str += "D";
		return str;
	}

	public void setDirectory(boolean pDirectory)
	{
		directory = pDirectory;
	}

	/**
	 * Text that does not parse, such as "12a", leaves the previous size unchanged.
	 */
	public void setSize(String pString)
	{
		try
		{
			size = Long.parseLong(pString);
		}
		catch (NumberFormatException e)
		{
		}
	}

	public void setDateTime(Date pDate)
	{
		dateTime = pDate;
	}

	public void setName(String pString)
	{
		// Only names containing "/" are reduced through fExtraitChemin with option 12; other names
		// are stored as given.
		if (pString.indexOf("/") >= 0)
		{
			pString = WDAPIFichier.fExtraitChemin(pString, 12).getString();
		}
		name = pString;
	}

	public void setReadOnly(boolean pReadOnly)
	{
		readOnly = pReadOnly;
	}

	private SimpleDateFormat getDateFormat()
	{
		// Created on first use and then shared by every instance.
		if (dateFormat == null)
			dateFormat = new SimpleDateFormat(dateFormatPattern);
		return dateFormat;
	}


	public void setPath(String pPath)
	{
		path = pPath;
	}

	private static String xorDecode(char[] b)
	{
		for (int i = 0, n = b.length; i < n; i++)
			b[i] ^= i % 5 == 1 ? 94 : i % 5 == 3 ? 2 : i % 5 == 0 ? 11 : i % 5 == 2 ? 40 : 13;
		return new String(b).intern();
	}

	private static char[] xorChars(String s)
	{
		char[] b = s.toCharArray();
		// A one-character string gets an extra XOR with 13 before xorDecode applies its own key.
		if (b.length == 1)
			b[0] ^= 13;
		return b;

	}
}
