/*
 * Holds a text and an integer priority parsed from JSON, defaulting to an empty string and -1 when
 * a key is missing or its value cannot be read. reset runs at construction and again at the start
 * of every parseJson, so a reused instance never keeps old values.
 */
package de.almenex.Teleprom.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Label {
	private int priority;
	private String text;

	public Label() {
		reset();
	}

	private void reset() {
		priority = -1;
		text = "";
	}

	private static final String[] encodedStrings = new String[] {
			decodeChars(stringToChars("")),
			decodeChars(stringToChars(""))
	};

	private static char[] stringToChars(String s) {
		char[] arr = s.toCharArray();
		if (arr.length == 1) {
			arr[0] = (char) (arr[0] ^ 0x2B);
		}
		return arr;
	}

	/**
	 * Same position-keyed XOR as the other model classes, with its own five keys; a char at index
	 * 5 uses the same key as index 0.
	 */
	private static String decodeChars(char[] chars) {
		int i = chars.length;
		for (int j = 0; i > j; j++) {
			int k = chars[j];
			int i2;
			switch (j % 5) {
			case 0:
				i2 = 76;
				break;
			case 1:
				i2 = 110;
				break;
			case 2:
				i2 = 63;
				break;
			case 3:
				i2 = 110;
				break;
			default:
				i2 = 43;
			}
			int n = k ^ i2;
			chars[j] = (char) n;
		}
		String str = new String(chars);
		return str.intern();
	}

	public String getText() {
		return text;
	}

	public void parseJson(JSONObject jo) {
		reset();
		if (jo != null) {
			// Priority is read from key index 1 and text from index 0, the reverse of the table
			// order.
			if (jo.has(encodedStrings[1]))
				try {
					priority = jo.getInt(encodedStrings[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[0]))
				try {
					text = jo.getString(encodedStrings[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}

	public int getPriority() {
		return priority;
	}
}
