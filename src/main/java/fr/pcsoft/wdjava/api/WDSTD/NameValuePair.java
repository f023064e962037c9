package fr.pcsoft.wdjava.api.WDSTD;

import java.util.StringTokenizer;

class NameValuePair implements KeyValueItem {

	private String		name;
	private String		value;
	private static final char equalsChar = '=';
	private static final String delimiters = decodeString(prepareChars("\u0018l"));
	
	public NameValuePair(String inpName, String inpValue) {
		if (isValidName(inpName)) {
			name = inpName;
		} else {
			name = "";
		}
		this.value = inpValue;
		setValue(inpValue);
	}
	
	/**
	 * Get name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Set value
	 */
	public boolean setValue(String newValue) {
		boolean error = false;
		if (newValue == null) {
			value = newValue;
		} else {
			newValue = newValue.trim();
			StringTokenizer st = new StringTokenizer(newValue, delimiters);
			StringBuffer sb = new StringBuffer();
			while (st.hasMoreTokens()) {
				sb.append(st.nextToken());
			}
			value = sb.toString();
		}
		return !error;
	}
	
	/**
	 * Return a String representation of this object
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(name.trim()).append(' ');
		sb.append(equalsChar).append(' ');
		if (value != null) {
			sb.append(value.trim());
		}
		
		return sb.toString();
	}

	/**
	 * Check if a specified name is a valid for inclusion in a NameValuePair
	 * object
	 * @param nameCandidate Object to be presented as a valid name
	 * @return true if the name is valid
	 */
	private static boolean isValidName(String nameCandidate) {
		if (nameCandidate.trim().equals("")) {
			return false;
		}
		if (nameCandidate.indexOf(equalsChar) >= 0) {
			return false;
		}
		return true;
	}
	
	
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x52;
		}
		return chars;
	}

	private static String decodeString(char[] ca) {
		int n = ca.length, i, n2;
		for (i = 0, n2 = n; n2 > i; ++i)
			ca[ i ] ^= (i) % 5 == 0 ? 0x15 : (i) % 5 == 1 ? 0x66 : (i) % 5 == 2 ? 0x34 : (i) % 5 == 3 ? 0x1A : 0x52;
		return new String(ca).intern();
	}
	
}
