/*
 * Keeps settings that the server sends: a row count, a page total, an active channel id, a title,
 * and the channel names and ids. applySettings reads a nested settings object, copies each known
 * field, and passes the parental code to the RestClient singleton. It then hands the same object
 * to parseItems, which rebuilds the channel lists and marks the index of the active channel. The
 * constructor also builds fixed lists of hour labels and UTC offsets for pickers. A value of -1 in
 * the numeric fields means the server has not supplied it yet.
 */
package de.almenex.Teleprom;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import de.almenex.Teleprom.rest.RestClient;

public class ServerConfig {

	/**
	 * Ten JSON key names, indexed by position; applySettings and parseItems look each key up by
	 * its index.
	 */
	private static final String[] keys = {
		xorDecode(toCharArrayXor("")),
		xorDecode(toCharArrayXor("")),
		xorDecode(toCharArrayXor("")),
		xorDecode(toCharArrayXor("")),
		xorDecode(toCharArrayXor("")),
		xorDecode(toCharArrayXor("")),
		xorDecode(toCharArrayXor("")),
		xorDecode(toCharArrayXor("")),
		xorDecode(toCharArrayXor("")),
		xorDecode(toCharArrayXor(""))};

	/**
	 * channelNames and channelIds stay null until setChannels first runs.
	 */
	private ArrayList<String> channelNames = null;
	private ArrayList<String> channelIds = null;
	private long selectedIndex = -1;
	private ArrayList<String> hours;
	private ArrayList<String> minuteOffsets;
	private ArrayList<String> hourOffsets;
	private boolean loaded;
	private int totalPages;
	private int rowCount;
	private String title;
	private int activeChannelId;

	// obfuscation
	private static String xorDecode(char[] s)
	{
		for (int i = 0, len = s.length; len > i; i++) {
			s[i] ^= "<)v\020\026".charAt(i % 5);
		}
		return new String(s).intern();
	}

	private static char[] toCharArrayXor(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x16;
		}
		return chars;
	}

	public ServerConfig() {
		int flag = BuildFlags.DEBUG_ENABLED;
		channelNames = null;
		channelIds = null;
		selectedIndex = -1;
		loaded = false;

		rowCount = -1;
		totalPages = -1;
		activeChannelId = -1;

		channelNames = null;
		channelIds = null;
		selectedIndex = -1;
		loaded = false;
		title = "";
		// With the flag at zero the loop yields 24 labels, "0" to "23".
		hours = new ArrayList<String>();
		fill: {
			for (long h = 0; h < 24; h++) {
				hours.add(Long.toString(h));
				if (flag != 0) {
					break fill;
				}
			}

			minuteOffsets = new ArrayList<String>();
			hourOffsets = new ArrayList<String>();
		}
		// With the flag at zero, h runs from -12 to 11. For h = -12 this adds "-720" and "-12",
		// and the last pass, h = 11, adds "660" and "11".
		for (long h = -12; h < 12; h++) {
			minuteOffsets.add(Long.toString(h * 60));
			hourOffsets.add(Long.toString(h));
			if (flag != 0) {
				break;
			}
		}
	}

	public void applySettings(JSONObject j)
	{
		JSONObject globalSettings = null;
		// getJSONObject throws when the key is missing; globalSettings then stays null and only
		// parseItems(null) runs below.
		try {
			globalSettings = j.getJSONObject(keys[5]);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (globalSettings != null) {
			// Each field has its own try, so one bad or mistyped value keeps that field's old
			// value and does not stop the fields after it.
			try {
				if (globalSettings.has(keys[4])) {
					rowCount = globalSettings.getInt(keys[4]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (globalSettings.has(keys[8])) {
					totalPages = globalSettings.getInt(keys[8]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (globalSettings.has(keys[3])) {
					activeChannelId = globalSettings.getInt(keys[3]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String parentCode = "";
			try {
				if (globalSettings.has(keys[7])) {
					parentCode = globalSettings.getString(keys[7]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A code equal to keys[6] is replaced by an empty string before it reaches the client.
			if (parentCode.equals(keys[6])) {
				parentCode = "";
			}
			try {
				if (globalSettings.has(keys[9])) {
					title = globalSettings.getString(keys[9]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The client gets an empty code when the key is absent, which replaces any earlier
			// code.
			RestClient.getInstance().setParentCode(parentCode);
		}
		try {
			// This runs even when globalSettings is null; parseItems then only clears the existing
			// name list.
			parseItems(globalSettings);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Reads the channel names and ids of the array and remembers the index of
	 * the channel whose id matches the active channel id.
	 */
	public void parseItems(JSONObject j) throws JSONException
	{
		int flag = BuildFlags.DEBUG_ENABLED;
		// The old names are cleared first, so they are gone even if no new array follows.
		if (channelNames != null) {
			channelNames.clear();
		}
		if (j != null) {
			long idx = -1;
			String id_channelAct = "";
			if (j.has(keys[3])) {
				// The numeric active id is turned into decimal text so it can be compared with the
				// string ids; for example, 42 becomes "42".
				id_channelAct = Long.toString(j.getLong(keys[3]));
			}
			if (j.has(keys[0])) {
				JSONArray array = j.getJSONArray(keys[0]);
				if (array != null && array.length() > 0) {
					try {
						ArrayList<String> names = new ArrayList<String>();
						ArrayList<String> ids = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							if (flag != 0) {
								return;
							}
							if (item.has(keys[1])) {
								String name = item.getString(keys[1]);
								names.add(name);
							}
							if (item.has(keys[2])) {
								String id = item.getString(keys[2]);
								ids.add(id);
								if (id_channelAct.equals(id)) {
									// idx is the item's position in the array, not its place in
									// the ids list. For ids "7" and "42" with active "42", idx
									// becomes 1. When nothing matches, it stays -1.
									idx = i;
								}
							}
							if (flag != 0) {
								break;
							}
						}
						// Reached only for a non-empty array. Items that lack a name or an id
						// leave names and ids of different lengths.
						setChannels(names, ids, idx);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void setChannels(
		ArrayList<String> names,
		ArrayList<String> ids,
		long idx)
	{
		// The given lists are kept by reference, not copied, and loaded is set even when they are
		// empty.
		this.channelNames = names;
		this.channelIds = ids;
		selectedIndex = idx;
		loaded = true;
	}

	public int getActiveChannelId()
	{
		return activeChannelId;
	}

	public void setActiveChannelId(String string)
	{
		try {
			// A string that is not a valid integer leaves the previous id in place, which is -1 if
			// none was set before.
			activeChannelId = Integer.parseInt(string);
		} catch (NumberFormatException e) {
			// ignore
		}
	}

	public int getRowCount()
	{
		return rowCount;
	}

	public int getTotalPages()
	{
		return totalPages;
	}

	public void setRowCount(String string)
	{
		try {
			// For example, "abc" leaves rowCount at its earlier value, so a bad string never
			// replaces a good one.
			rowCount = Integer.parseInt(string);

		} catch (NumberFormatException e) {
			// ignore
		}
	}

	public void setTotalPages(String string)
	{
		try {
			totalPages = Integer.parseInt(string);
		} catch (NumberFormatException e) {
			// ignore
		}
	}

	public ArrayList<String> getChannelNames()
	{
		return channelNames;
	}

	public ArrayList<String> getChannelIds()
	{
		return channelIds;
	}

	public ArrayList<String> getHours()
	{
		return hours;
	}

	public ArrayList<String> getMinuteOffsets()
	{
		return minuteOffsets;
	}

	public ArrayList<String> getHourOffsets()
	{
		return hourOffsets;
	}

	public void setTitle(String string)
	{
		title = string;
	}

	public String getTitle()
	{
		return title;
	}

	public int getSelectedIndex()
	{
		// The long is narrowed to int; -1 still means that no channel matched.
		return (int) selectedIndex;
	}

	public int getOffsetMinutes()
	{
		// Read from the account settings on each call and never stored here, so it follows later
		// account changes.
		return RestClient.getInstance().getAccount().getSettings().getUtcOffsetMinutes();
	}

}
