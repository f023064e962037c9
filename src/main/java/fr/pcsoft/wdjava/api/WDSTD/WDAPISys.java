package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;

import java.awt.Toolkit;

public class WDAPISys {

	private static String[] strings = { WDAPISys.decodeStrings(WDAPISys.xorChars("!{\u001c")), WDAPISys.decodeStrings(WDAPISys.xorChars("\u0018FRL\u0016\u0018\\")), WDAPISys.decodeStrings(WDAPISys.xorChars("8FRL\u0016\u0018\\\u001c\u0011A")), WDAPISys.decodeStrings(WDAPISys.xorChars("]\u001f\u000c\u0018")),
			WDAPISys.decodeStrings(WDAPISys.xorChars("9fo|8")), WDAPISys.decodeStrings(WDAPISys.xorChars("8FRL\u0016\u0018\\\u001c~\u0010\u001c[]")), WDAPISys.decodeStrings(WDAPISys.xorChars("8FRL\u0016\u0018\\\u001c\u0011L")), WDAPISys.decodeStrings(WDAPISys.xorChars("\"j")), WDAPISys.decodeStrings(WDAPISys.xorChars("8FRL\u0016\u0018\\\u001ce\u001c")),
			WDAPISys.decodeStrings(WDAPISys.xorChars("\u0000\\\u0012F\u0018\u0002J")), WDAPISys.decodeStrings(WDAPISys.xorChars("V\u001a")), WDAPISys.decodeStrings(WDAPISys.xorChars("7\u007f")), WDAPISys.decodeStrings(WDAPISys.xorChars("8FRL\u0016\u0018\\\u001c\u001aI_\u001f")), WDAPISys.decodeStrings(WDAPISys.xorChars("]\u001f\u000c\u001b")),
			WDAPISys.decodeStrings(WDAPISys.xorChars("8FRL\u0016\u0018\\\u001cf-")), WDAPISys.decodeStrings(WDAPISys.xorChars("8FRL\u0016\u0018\\\u001c\u001aI_\u001c")), WDAPISys.decodeStrings(WDAPISys.xorChars("\u0000\\\u0012^\u001c\u001d\\UG\u0017")), WDAPISys.decodeStrings(WDAPISys.xorChars("8FRL\u0016\u0018\\\u001cp)")), WDAPISys.decodeStrings(WDAPISys.xorChars("V\u0017")), };

	/**
	 * Retourne la version de Windows utilisée.
	 */
	public static WDChaine sysVersionWindows() {

		String chaineVersion = "";
		String nomOS = System.getProperty(strings[9]);
		String versionOS = "";

		if (nomOS != null) {
			String nomOS2 = nomOS.toLowerCase();

			if (nomOS2.startsWith(strings[1])) {
				if (nomOS.equalsIgnoreCase(strings[6])) {
					chaineVersion = strings[10];
				}
				else {
					if (nomOS.equalsIgnoreCase(strings[2])) {
						chaineVersion = strings[18];
					}
					else {
						if (nomOS.equalsIgnoreCase(strings[14])) {
							versionOS = System.getProperty(strings[16]);
							WDEntier ver = new WDEntier(versionOS);
							chaineVersion = strings[0];
							chaineVersion += ver.getInt();
						}
						else {
							if (nomOS.equalsIgnoreCase(strings[12])) {
								chaineVersion = strings[3];
							}
							else {
								if (nomOS.equalsIgnoreCase(strings[17])) {
									chaineVersion = strings[11];
								}
								else {
									if (nomOS.equalsIgnoreCase(strings[15])) {
										chaineVersion = strings[13];
									}
									else {
										if (nomOS.equalsIgnoreCase(strings[8])) {
											chaineVersion = strings[7];
										}
										else {
											if (nomOS.equalsIgnoreCase(strings[5])) {
												chaineVersion = strings[4];
											}
											else {
												chaineVersion = nomOS;
												chaineVersion += " ";
												chaineVersion += System.getProperty(strings[16]);
											}
										}
									}
								}

							}
						}
					}
				}
			}
		}

		return new WDChaine(chaineVersion);
	}

	/**
	 * Retourne la version de Windows utilisée.
	 */
	public static WDChaine syswindowsVersion() {
		return sysVersionWindows();
	}

	public static WDEntier sysXRes() {
		double screenWidth = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		return new WDEntier(screenWidth);
	}

	public static WDEntier sysYRes() {
		double screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		return new WDEntier(screenHeight);
	}

	private static char[] xorChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) ('y' ^ chars[0]);
		}

		return chars;
	}

	private static String decodeStrings(char[] chars) {
		int length = chars.length;

		for (int index = 0; (length = length) > index; ++index) {
			short key;
			switch (index % 5) {
				case 0:
					key = 111;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 60;
					break;
				case 3:
					key = 40;
					break;
				default:
					key = 121;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}
}
