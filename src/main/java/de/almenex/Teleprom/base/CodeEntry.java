/*
 * Holds one integer code and its text label read from a JSON object, defaulting to -1 and an empty
 * string. parseJson resets both first and then overwrites each one whose key is present, so a
 * missing key, or a value of the wrong type, keeps the default. The two key names come from a
 * static table built once at class load by passing each stored string through stringToChars and
 * then decodeChars.
 */
package de.almenex.Teleprom.base;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeEntry {
	private int code;
	private String label;
	
	public CodeEntry() {
		reset();
	}

	private void reset() {
		code = -1;
		label = "";
	}

	private static final String[] encodedStrings = new String[] {
		decodeChars(stringToChars("")),
		decodeChars(stringToChars(""))
	};

	/**
	 * A one-character input gets an extra XOR with 0x35 on its only char before decodeChars runs,
	 * so that char is XORed twice; longer inputs come back unchanged.
	 */
	private static char[] stringToChars(String s) {
		char[] arr = s.toCharArray();
		if (arr.length == 1) {
			arr[0] = (char) (arr[0] ^ 0x35);
		}
		return arr;
	}

	/**
	 * XORs each char in place with a key picked by its position modulo 5, so index 0 uses 58 and
	 * index 6 uses 29, then returns the interned string.
	 */
	private static String decodeChars(char[] chars) {
		int i = chars.length;
		for (int j = 0; i > j; j++) {
			int k = chars[j];
			int i2;
			switch (j % 5) {
			case 0:
				i2 = 58;
				break;
			case 1:
				i2 = 29;
				break;
			case 2:
				i2 = 95;
				break;
			case 3:
				i2 = 45;
				break;
			default:
				i2 = 53;
			}
			int n = k ^ i2;
			chars[j] = (char) n;
		}
		String str = new String(chars);
		return str.intern();
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void parseJson(JSONObject jo) {
		// Resetting first means a reused entry never keeps the code or label from an earlier
		// parse.
		reset();
		if (jo != null) {
			if (jo.has(encodedStrings[0]))
				try {
					this.code = jo.getInt(encodedStrings[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			if (jo.has(encodedStrings[1]))
				try {
					this.label = jo.getString(encodedStrings[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}

	public int getCode() {
		return this.code;
	}

	public String getLabel() {
		return this.label;
	}
}
