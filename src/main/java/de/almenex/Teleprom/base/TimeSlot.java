/*
 * Describes one time slot with a start, an end, an enabled flag, a day name and a display text.
 * The JSON constructor starts from the reset defaults and fills whichever keys are present,
 * deriving a default end from the start when no end is given. Setters let callers build or adjust
 * slots without JSON, and describe joins the day name and time text for display.
 */
package de.almenex.Teleprom.base;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSlot {

	private String dayName;
	private String timeText;
	private long start;
	private long end;
	private boolean enabled;

	public TimeSlot() {
		reset();
	}

	public TimeSlot(JSONObject jo) {
		this();
		// All reads share one try block, so the first value that fails to parse stops the rest; a
		// non-numeric start, for example, leaves end, enabled, dayName and timeText at their
		// defaults.
		try {
			if (jo.has(encodedStrings[3])) {
				start = jo.getLong(encodedStrings[3]);
				// The default end is 7200 after start and is kept only when no end key follows;
				// start 1000 gives end 8200.
				end = start + 7200;
			}
			if (jo.has(encodedStrings[2])) {
				end = jo.getLong(encodedStrings[2]);
			}
			if (jo.has(encodedStrings[1])) {
				// Only exactly 1 enables the slot; 0, 2 or -1 leave it false.
				enabled = jo.getInt(encodedStrings[1]) == 1;
			}
			if (jo.has(encodedStrings[4])) {
				dayName = jo.getString(encodedStrings[4]);
			}
			if (jo.has(encodedStrings[0])) {
				timeText = jo.getString(encodedStrings[0]);
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void reset() {
		dayName = "";
		timeText = "";
		start = 0;
		end = 0;
		enabled = false;
	}

	private static final String[] encodedStrings = new String[] {
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars(""))
	};

	private static char[] stringToChars(String s) {
		char[] arr = s.toCharArray();
		if (arr.length == 1) {
			arr[0] = (char) (arr[0] ^ 0x38);
		}
		return arr;
	}

	private static String decodeChars(char[] chars) {
		int i = chars.length;
		for (int j = 0; i > j; j++) {
			int k = chars[j];
			int i2;
			switch (j % 5) {
			case 0:
				i2 = 74;
				break;
			case 1:
				i2 = 119;
				break;
			case 2:
				i2 = 73;
				break;
			case 3:
				i2 = 35;
				break;
			default:
				i2 = 56;
			}
			int n = k ^ i2;
			chars[j] = (char) n;
		}
		String str = new String(chars);
		return str.intern();
	}

	public String getTimeText() {
		return timeText;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public void setTimeText(String timeText) {
		this.timeText = timeText;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public long getEnd() {
		return end;
	}

	/**
	 * Writes the same field as setDayName, so whichever of the two runs last wins.
	 */
	public void setDayAlias(String dayAlias) {
		this.dayName = dayAlias;
	}
	
	/**
	 * Empty fields still leave the joining space; dayName "Mon" with timeText "" gives "Mon ".
	 */
	public String describe() {
		return dayName + " " + timeText;
	}

	public String getDayName() {
		return dayName;
	}
}
