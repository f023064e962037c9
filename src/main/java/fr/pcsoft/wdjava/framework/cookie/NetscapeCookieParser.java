package fr.pcsoft.wdjava.framework.cookie;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NetscapeCookieParser implements CookieParser
{
	private static final char linkFlagChar = 'l';
	private static final char[] flagChars = {
			'-',
			'p'};
	private static final char directoryFlagChar = 'd';
	private static final String separator = xorDecode(xorChars("-IWl"));
	private static final int minFields = 8;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(strings[0], Locale.US);
	private static final Calendar calendar = Calendar.getInstance();

	public static boolean isFlagPrefix(String pToken)
	{
		char startChar = pToken.charAt(0);
		if (startChar == directoryFlagChar)
		{
			return true;
		}
		if (startChar == linkFlagChar)
		{
			return true;
		}

		for (int i = 0; i < flagChars.length; i++)
		{
			if (startChar == flagChars[i])
			{
				return true;
			}
		}
		return false;
	}

	public boolean isNetscapeFormat()
	{
		return true;
	}

	public Cookie parseCookie(String pCookie, String pNetscapeCookieLine)
	{
		Cookie cookie = new Cookie(pCookie);
		String tabs[] = pNetscapeCookieLine.split(strings[2]);
		if (tabs.length < minFields)
			return null;

		int i = 0;
		String flags = tabs[i++];
		boolean directory = flags.charAt(0) == directoryFlagChar;
		cookie.setDirectory(directory);
		boolean link = flags.charAt(0) == linkFlagChar;
		if (flags.length() > 3)
		{
			if (flags.charAt(2) != 'w')
			{
				boolean readable = flags.charAt(1) == 'r';
				if (readable)
					cookie.setReadOnly(true);
			}
		}

		String linkCount = tabs[i];
		if (Character.isDigit(linkCount.charAt(0)))
			i++;

		i++;
		String tmp1 = tabs[i++];
		String tmp2 = tabs[i];
		String sSize = null;

		if (!Character.isDigit(tmp2.charAt(0)) && Character.isDigit(tmp1.charAt(0)))
			sSize = tmp1;
		else
		{
			sSize = tmp2;
			i++;
		}

		cookie.setSize(sSize);

		StringBuffer sb = new StringBuffer(tabs[i++]);
		sb.append('-').append(tabs[i++]).append('-');

		tmp1 = tabs[i++];
		try
		{
			if (tmp1.indexOf(':') < 0)
			{
				sb.append(tmp1);
				sb.append(" ").append(strings[1]);
				cookie.setDateTime(dateFormat.parse(sb.toString()));
			}
			else
			{
				// No year given: take the current one, or the previous one if the date would lie in the future
				calendar.setTime(new Date());
				sb.append(calendar.get(Calendar.YEAR));
				sb.append(" ").append(tmp1);
				Date d = dateFormat.parse(sb.toString());
				if (d.after(calendar.getTime()))
				{
					calendar.setTime(d);
					calendar.add(Calendar.YEAR, -1);
					d = calendar.getTime();
				}
				cookie.setDateTime(d);
			}
		}
		catch (ParseException e)
		{
			return null;
		}

		if (pCookie == null)
		{
			String name = "";
			if (i < tabs.length)
				name = pNetscapeCookieLine.split(strings[2], i + 1)[i];

			if (name.length() > 0)
			{
				if (link)
				{
					final int finAvant3D = name.indexOf(separator);
					if (finAvant3D >= 0)
						name = name.substring(0, finAvant3D);
				}
				cookie.setName(name);
			}
		}
		return cookie;
	}

	private static String xorDecode(char[] b)
	{
		for (int i = 0, n = b.length; i < n; i++)
			b[i] ^= i % 5 == 1 ? 100 : i % 5 == 3 ? 76 : i % 5 == 0 ? 13 : i % 5 == 2 ? 105 : 97;
		return new String(b).intern();
	}

	private static char[] xorChars(String s)
	{
		char[] b = s.toCharArray();
		if (b.length == 1)
			b[0] ^= 97;
		return b;

	}

	private static String strings[] = {

			xorDecode(xorChars("@)$a\u0005iI\u00105\u0018tD!\u0004[`\u0009")),
			xorDecode(xorChars("=TS|Q")),
			xorDecode(xorChars("-O"))
	};

}
