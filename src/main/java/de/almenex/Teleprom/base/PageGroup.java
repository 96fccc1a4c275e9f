/*
 * Parses a response into four parts held for the object's lifetime: account settings, a profile,
 * an optional Subpage and a list of PageItem. It then passes the whole response to a ServerConfig.
 * Each value is read only when its key is present, so absent keys leave earlier values in place
 * and repeated load calls merge. The getters return the live objects themselves.
 */
package de.almenex.Teleprom.base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.almenex.Teleprom.ServerConfig;

/** The account that the login (and the settings request) fills. */
public class PageGroup {

	// JSON keys, hidden like those of the other classes in base/: blank
	private static final String[] encodedStrings = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Created once and filled in place by load, so a reference a caller keeps sees later loads.
	 */
	private final AccountSettings settings = new AccountSettings();
	private final Profile profile = new Profile();
	private final ServerConfig config = new ServerConfig();
	/**
	 * Stays null until a response carries its key; each such response replaces it with a new
	 * Subpage.
	 */
	private Subpage group;
	private final ArrayList<PageItem> items = new ArrayList<PageItem>();

	public void load(JSONObject jo) {
		// Any JSONException ends parsing at that point, for example a present key holding a
		// non-number where getInt expects one. Fields set earlier keep their new values, and every
		// later section is skipped.
		try {
			if (jo.has(encodedStrings[0])) {
				JSONObject s = jo.getJSONObject(encodedStrings[0]);
				if (s.has(encodedStrings[1]))
					settings.timeZone = s.getString(encodedStrings[1]);
				if (s.has(encodedStrings[2]))
					settings.text = s.getString(encodedStrings[2]);
				if (s.has(encodedStrings[3]))
					settings.streamServer = s.getString(encodedStrings[3]);
				if (s.has(encodedStrings[4]))
					settings.language = s.getString(encodedStrings[4]);
				if (s.has(encodedStrings[5]))
					settings.utcOffsetMinutes = s.getInt(encodedStrings[5]);
				if (s.has(encodedStrings[6]))
					settings.offsetStart = s.getInt(encodedStrings[6]);
				if (s.has(encodedStrings[7]))
					settings.offsetEnd = s.getInt(encodedStrings[7]);
			}
			if (jo.has(encodedStrings[8])) {
				JSONObject p = jo.getJSONObject(encodedStrings[8]);
				if (p.has(encodedStrings[9]))
					profile.timeShiftHours = p.getLong(encodedStrings[9]);
				if (p.has(encodedStrings[10]))
					profile.timeShiftMinutes = p.getLong(encodedStrings[10]);
			}
			if (jo.has(encodedStrings[11])) {
				group = new Subpage();
				group.parseJson(jo.getJSONObject(encodedStrings[11]));
			}
			if (jo.has(encodedStrings[12])) {
				JSONArray a = jo.getJSONArray(encodedStrings[12]);
				// Cleared only when the array key is present, so a response without it keeps the
				// previous items. A failure partway through the array leaves the items parsed so
				// far.
				items.clear();
				for (int i = 0; i < a.length(); i++) {
					PageItem item = new PageItem();
					item.parseJson(a.getJSONObject(i));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sits outside the try, so the ServerConfig is updated even when parsing stopped early.
		config.applySettings(jo);
	}

	public AccountSettings getSettings() {
		return settings;
	}

	public Profile getProfile() {
		return profile;
	}

	public ServerConfig getConfig() {
		return config;
	}

	public Subpage getGroup() {
		return group;
	}

	public ArrayList<PageItem> getItems() {
		return items;
	}

	/** Time zone, interface language or time shift, stream server, language and the offsets of the account. */
	public static class AccountSettings {
		private String timeZone = "";
		private String text = "";
		private String streamServer = "";
		private String language = "";
		private int utcOffsetMinutes;
		private int offsetStart;
		private int offsetEnd;

		public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
		public void setText(String text) { this.text = text; }
		public String getStreamServer() { return streamServer; }
		public void setStreamServer(String streamServer) { this.streamServer = streamServer; }
		public void setLanguage(String language) { this.language = language; }
		public int getUtcOffsetMinutes() { return utcOffsetMinutes; }
		public int getOffsetStart() { return offsetStart; }
		public int getOffsetEnd() { return offsetEnd; }
	}

	public static class Profile {
		private long timeShiftHours;
		private long timeShiftMinutes;

		public long getTimeShiftHours() { return timeShiftHours; }
		public long getTimeShiftMinutes() { return timeShiftMinutes; }
	}
}
