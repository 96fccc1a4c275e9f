/*
 * Models a region read from JSON: a name, optional short and alternate names, an index, a display
 * color and a list of PageInfo cells. parseJson overwrites only the fields whose keys are present,
 * so absent keys keep the constructor defaults or the values from an earlier parse. The cell list
 * is emptied and rebuilt whenever the object is non-null. Every parsed cell gets the region's
 * color after loading, which is why the color is read before the cells. getLongName prefers the
 * alternate name and getDisplayName the short name, and each falls back to name when the preferred
 * one is empty.
 */
package de.almenex.Teleprom.base;

import android.graphics.Color;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Region {

	private int index;
	private String name;

	public String getLongName() {
		// Example: alternateName "" and name "North" gives "North"; alternateName "Northern Area"
		// gives that instead.
		if (!alternateName.equals(""))
			return alternateName;
		else
			return this.name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void parseJson(JSONObject object) {
		int i = 0;
		boolean verbose = PageInfo.verbose;
		if (object != null) {
			// Unlike the other model classes there is no reset here, so a field whose key is
			// missing keeps its previous value.
			if (object.has(encodedStrings[4])) {
				try {
					name = object.getString(encodedStrings[4]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (object.has(encodedStrings[0])) {
				try {
					shortName = object.getString(encodedStrings[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
			if (object.has(encodedStrings[2])) {
				try {
					alternateName = object.getString(encodedStrings[2]);
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
			if (object.has(encodedStrings[5])) {
				String tempClearColor = "";
				try {
					tempClearColor = object.getString(encodedStrings[5]);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// A string that Color.parseColor rejects, such as "not-a-color", sets opaque black
				// 0xFF000000 instead of keeping the earlier color.
				try {
					color = Color.parseColor(tempClearColor);
				} catch (IllegalArgumentException e) {
					color = 0xFF000000;
				}
			} 
			if (object.has(encodedStrings[1])) {
				try {
					index = object.getInt(encodedStrings[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
			
			JSONArray cellArray = null;
			if (object.has(encodedStrings[3])) {
				try {
					cellArray = object.getJSONArray(encodedStrings[3]);
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			} 
			// Cleared before the null and empty checks, so a parse without a cell array still
			// drops the cells of a previous parse.
			this.cells.clear();
			if (cellArray == null)
				return;
			if (cellArray.length() <= 0)
				return;
			// The index check inside the loop ends it after the last cell; with PageInfo.verbose
			// true the loop condition fails after the first pass, so only one cell is read.
			do {
				if (i >= cellArray.length())
					return;
				PageInfo pageInfo = new PageInfo();
				try {
					JSONObject cellObject = cellArray.getJSONObject(i);
					pageInfo.loadFromJson(cellObject);
					// Applied after loadFromJson, so the region color replaces whatever color the
					// cell's own JSON produced.
					pageInfo.setColor(this.color);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A cell that failed to parse is still added, so without verbose there is one
				// PageInfo per array element.
				this.cells.add(pageInfo);
				i++;
			} while (!verbose);
		}
	}

	public String getName() {
		return name;
	}

	private static final String[] encodedStrings = new String[] {
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
	};

	private static char[] stringToChars(String s) {
		char[] arr = s.toCharArray();
		if (arr.length == 1) {
			arr[0] = (char) (arr[0] ^ 0x78);
		}
		return arr;
	}

	/**
	 * Same position-keyed XOR as the other model classes; a char at index 4 uses 120.
	 */
	private static String decodeChars(char[] chars) {
		int i = chars.length;
		for (int j = 0; i > j; j++) {
			int k = chars[j];
			int i2;
			switch (j % 5) {
			case 0:
				i2 = 36;
				break;
			case 1:
				i2 = 87;
				break;
			case 2:
				i2 = 38;
				break;
			case 3:
				i2 = 2;
				break;
			default:
				i2 = 120;
			}
			int n = k ^ i2;
			chars[j] = (char) n;
		}
		String str = new String(chars);
		return str.intern();
	}

	/**
	 * Package-private, unlike the other fields, so other classes in this package can read it
	 * directly.
	 */
	int color;

	private String alternateName;
	private ArrayList<PageInfo> cells;
	private String shortName;

	public Region() {
		this.setIndex(-1);
		this.setName("");
		color = 0xFF000000;
		alternateName = "";
		shortName = "";

		this.cells = new ArrayList<PageInfo>();
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public int getColor() {
		return color;
	}

	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}

	/**
	 * Example: shortName "" and name "North" gives "North"; shortName "N" gives "N".
	 */
	public String getDisplayName() {
		return shortName.equals("") ? name : shortName;
	}

	public int getIndex() {
		return index;
	}

	public ArrayList<PageInfo> getCells() {
		return cells;
	}
}
