package fr.pcsoft.wdjava.framework.cookie;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LegacyCookieParser implements CookieParser
{
	private static final int minFields = 4;
	private static final String directoryToken = xorDecode(xorChars("\u0014\u007f\r?]"));
	private SimpleDateFormat dateFormat = new SimpleDateFormat(strings[0], Locale.US);
	private static final Calendar calendar = Calendar.getInstance();

	public LegacyCookieParser()
	{
	}

	public boolean isNetscapeFormat()
	{
		return false;
	}

	public Cookie parseCookie(String pCookie, String pLegacyCookieLine)
	{
		Cookie cookie = new Cookie(pCookie);
		String tabs[] = pLegacyCookieLine.split(strings[1]);
		if (tabs.length < minFields)
			return null;

		try
		{
			cookie.setDateTime(dateFormat.parse(tabs[0] + " " + tabs[1]));
		}
		catch (ParseException e)
		{
		}

		if (tabs[2].equalsIgnoreCase(directoryToken))
			cookie.setDirectory(true);
		else
			cookie.setSize(tabs[2]);

		if (pCookie == null)
		{
			String name = "";
			int start = 0;
			// Skip the first three fields to reach the rest of the line
			boolean nameFound = true;
			for (int i = 0; i < 3; i++)
			{
				start = pLegacyCookieLine.indexOf(tabs[i], start);
				if (start < 0)
				{
					nameFound = false;
					break;
				}
				start += tabs[i].length();
			}

			if (nameFound)
			{
				name = pLegacyCookieLine.substring(start).trim();
			}
			cookie.setName(name);
		}

		return cookie;
	}

	private static String xorDecode(char[] b)
	{
		for (int i = 0, n = b.length; i < n; i++)
			b[i] ^= i % 5 == 1 ? 59 : i % 5 == 3 ? 109 : i % 5 == 0 ? 40 : i % 5 == 2 ? 68 : 99;
		return new String(b).intern();
	}

	private static char[] xorChars(String s)
	{
		char[] b = s.toCharArray();
		if (b.length == 1)
			b[0] ^= 99;
		return b;

	}

	private static String strings[] = {

			xorDecode(xorChars("evi\u0009\u0007\u0005B=M\u000b@\u0001)\u0000\u0002")),
			xorDecode(xorChars("\u0008\u0010"))
	};

}
