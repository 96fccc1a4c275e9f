/*
 * Holds a subpage number and name parsed from JSON, defaulting to -1 and an empty string.
 * parseJson resets first, then reads the number from key index 1 and the name from key index 0,
 * keeping the default when a key is absent or its value has the wrong type.
 */
package de.almenex.Teleprom.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Subpage {

	private int number;
	private String name;

	public Subpage() {
		reset();
	}

	private void reset() {
		number = -1;
		name = "";		
	}

	public void parseJson(JSONObject jo) {
		reset();
		if (jo != null) {
			if (jo.has(encodedStrings[1]))
				try {
					number = jo.getInt(encodedStrings[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[0]))
				try {
					name = jo.getString(encodedStrings[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
					
		}
		
	}

	private static final String[] encodedStrings = new String[] {
		decodeChars(stringToChars("")),
		decodeChars(stringToChars(""))
	};

	/**
	 * A one-character input is XORed with 0x6A before decodeChars applies its positional key, so
	 * that char is XORed twice.
	 */
	private static char[] stringToChars(String s) {
		char[] arr = s.toCharArray();
		if (arr.length == 1) {
			arr[0] = (char) (arr[0] ^ 0x6A);
		}
		return arr;
	}

	/**
	 * Position j uses the key at j % 5, so index 0 uses 24 and index 5 does too.
	 */
	private static String decodeChars(char[] chars) {
		int i = chars.length;
		for (int j = 0; i > j; j++) {
			int k = chars[j];
			int i2;
			switch (j % 5) {
			case 0:
				i2 = 24;
				break;
			case 1:
				i2 = 46;
				break;
			case 2:
				i2 = 14;
				break;
			case 3:
				i2 = 42;
				break;
			default:
				i2 = 106;
			}
			int n = k ^ i2;
			chars[j] = (char) n;
		}
		String str = new String(chars);
		return str.intern();
	}

	public String getName() {
		return this.name;
	}

	public int getNumber() {
		return this.number;
	}
}
