package fr.pcsoft.wdjava.framework.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Unix "ls -l" lines that Apache FtpServer does not send (FTPListeFichier's Unix parser rules).
 */
public class NetscapeCookieParserTest
{
	static String decrit(Cookie c)
	{
		// Fields are name | size | flags | date YYYYMMDD | time HHMMSS.
		return c.getName() + "|" + c.getSize() + "|" + c.getFlags() + "|" + c.getDate() + "|" + c.getTime();
	}

	@Test
	public void lignesUnix()
	{
		NetscapeCookieParser p = new NetscapeCookieParser();
		// a time instead of a year: the year is the current one (or the previous one)
		String lecture = decrit(p.parseCookie(null, "-r--r--r--   1 u  g   12 Jan  2 10:37 lecture seule.txt"));
		// Read-only permissions give flag R, and 10:37 gives 103700.
		assertTrue(lecture, lecture.matches("lecture seule\\.txt\\|12\\|R\\|20\\d\\d0102\\|103700"));
		// For a link, the name stops before " -> ". A year given in place of a time gives time
		// 000000.
		assertEquals("lien|7||20240318|000000", decrit(p.parseCookie(null, "lrwxrwxrwx 1 u g 7 Mar 18  2024 lien -> cible")));
		// The "total" line gives no entry: null.
		assertNull(p.parseCookie(null, "total 12"));
	}
}
