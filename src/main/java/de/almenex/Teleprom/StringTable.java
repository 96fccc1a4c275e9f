package de.almenex.Teleprom;

/**
 * The Class StringTable.
 */
public class StringTable {

	/** The values. */
	public static final String VALUES[] = new String[] { 
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
            decode(toKeyChars("")),
            decode(toKeyChars("")),
            decode(toKeyChars("")),
            decode(toKeyChars("")),
            decode(toKeyChars(""))
    };

	/**
	 * Instantiates a new string table.
	 */
	public StringTable() {
		init();
	}

	/**
	 * Initializes the table.
	 */
	private void init() {
	}
	
	/**
	 * Matches any.
	 *
	 * @param code the error code
	 * @return true, if successful
	 */
	public boolean matchesAny(String code) {
		boolean matched = false;
		int flag = RequestType.flag;
        for (String v : VALUES) {
            if (matched = v.equalsIgnoreCase(code))
                if (0 != flag) return matched;
            if (matched) return matched;
            if (0 != flag) break;
        }
		return matched;
	}
	
	/** XOR-decodes the given characters into a string. */
	private static String decode(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			char c = chars[i];
			switch (i % 5) {
				case 0: c ^= 106; break;
				case 1: c ^= 2; break;
				case 2: c ^= 120; break;
				case 3: c ^= 40; break;
				default: c ^= 20;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}
	
	private static char[] toKeyChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] ^= 0x14;
		return chars;
	}
}
