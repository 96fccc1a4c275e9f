/*
 * Parses one JSON object into three lists, subpages, code entries and labels, each from its own
 * array key, and hands every element to that type's parseJson. Elements are appended, so two
 * parseJson calls without clear() between them add up their entries. When the static flag
 * PageInfo.verbose is set, each loop stops after its first element. A missing or non-array key is
 * caught and printed, and only that list is skipped while the other two are still read.
 */
package de.almenex.Teleprom.base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageList {

	public ArrayList<CodeEntry> getCodes() {
		return codes;
	}

	public void parseJson(JSONObject jsonObject) {
		boolean verbose = PageInfo.verbose;
		if (jsonObject != null) {
			JSONArray jsonArray = null;
			try {
				// If this lookup throws, jsonArray keeps the null it was declared with, so the
				// subpage loop does not run.
				jsonArray = jsonObject.getJSONArray(encodedStrings[1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Subpage subPage = new Subpage();
					try {
						JSONObject jsonObjectSubPage = jsonArray.getJSONObject(i);
						subPage.parseJson(jsonObjectSubPage);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The subpage is added even when its element failed to parse, so it then holds
					// the defaults number -1 and an empty name.
					subpages.add(subPage);
					// with the flag set only one entry is read
					if (verbose)
						break;
				}
			}
			try {
				jsonArray = jsonObject.getJSONArray(encodedStrings[2]);
			} catch (JSONException e) {
				e.printStackTrace();
				// Reset on purpose because jsonArray still refers to the subpage array; without it
				// a failed lookup would feed the subpage array into the code loop.
				jsonArray = null;
			}
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					CodeEntry codeEntry = new CodeEntry();
					try {
						JSONObject jsonObjectCODE = jsonArray.getJSONObject(i);
						codeEntry.parseJson(jsonObjectCODE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// As with subpages, an entry that failed to parse is still added, carrying
					// code -1 and an empty label.
					this.codes.add(codeEntry);
					if (verbose)
						break;
				}
			}
			try {
				jsonArray = jsonObject.getJSONArray(encodedStrings[0]);
			} catch (JSONException e) {
				e.printStackTrace();
				// Same reason as above: without this the code array would be read again as labels.
				jsonArray = null;
			}
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Label label = new Label();
					try {
						JSONObject jsonObjectLabel = jsonArray.getJSONObject(i);
						label.parseJson(jsonObjectLabel);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					this.labels.add(label);
					if (verbose)
						break;
				}
			}
		}
	}

	/**
	 * Each list is created once in the constructor and never replaced, so the getters return live
	 * lists that change with later parses and with clear().
	 */
	private ArrayList<CodeEntry> codes;
	private ArrayList<Subpage> subpages;
	private ArrayList<Label> labels;

	public PageList() {
		codes = new ArrayList<CodeEntry>();
		labels = new ArrayList<Label>();
		subpages = new ArrayList<Subpage>();
	}

	/**
	 * Index 1 names the subpage array, index 2 the code array and index 0 the label array.
	 */
	private static final String[] encodedStrings = new String[] {
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
	};

	private static char[] stringToChars(String s) {
		char[] arr = s.toCharArray();
		if (arr.length == 1) {
			arr[0] = (char) (arr[0] ^ 0x66);
		}
		return arr;
	}

	/**
	 * Position j is XORed with the key at j % 5, so a char at index 7 uses 17.
	 */
	private static String decodeChars(char[] chars) {
		int i = chars.length;
		for (int j = 0; i > j; j++) {
			int k = chars[j];
			int i2;
			switch (j % 5) {
			case 0:
				i2 = 119;
				break;
			case 1:
				i2 = 90;
				break;
			case 2:
				i2 = 17;
				break;
			case 3:
				i2 = 8;
				break;
			default:
				i2 = 102;
			}
			int n = k ^ i2;
			chars[j] = (char) n;
		}
		String str = new String(chars);
		return str.intern();
	}

	public ArrayList<Label> getLabels() {
		return labels;
	}

	public ArrayList<Subpage> getSubpages() {
		return subpages;
	}
	
	public void clear() {
		this.codes.clear();
		this.labels.clear();
		this.subpages.clear();
	}
}
