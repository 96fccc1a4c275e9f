/*
 * Carries one item's fields. Eight of them come from JSON through loadFromJson; the rest are set
 * through setters or the copy constructor. Many members are aliases over one field: getId and
 * getIndex, or getCurrentBegin and getUpdateTime, read the same value, and either setter of a pair
 * changes both getters.
 */
package de.almenex.Teleprom.base;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo {

	public static boolean verbose;

	// JSON keys, hidden like those of Region, TimeSlot and Video: blank
	private static final String[] encodedStrings = new String[] { "", "", "", "", "", "", "", "" };

	private int index = -1;
	private String code = "";
	private long number;
	private int level;
	private String icon = "";
	private String text = "";
	private String path = "";
	private int color;
	private boolean visible;
	private boolean enabled;
	private boolean hidden;
	private boolean locked;
	private String label = "";
	private long updateTime;
	private long size;
	private String currentInfo = "";
	private String nextTitle = "";
	private long nextBegin;
	private long nextEnd;
	private String nextInfo = "";
	private long lastEpgRequest;

	public PageInfo() {
	}

	/**
	 * Copies every field one by one; strings are immutable, so sharing them still leaves the two
	 * objects independent.
	 */
	public PageInfo(PageInfo other) {
		index = other.index;
		code = other.code;
		number = other.number;
		level = other.level;
		icon = other.icon;
		text = other.text;
		path = other.path;
		color = other.color;
		visible = other.visible;
		enabled = other.enabled;
		hidden = other.hidden;
		locked = other.locked;
		label = other.label;
		updateTime = other.updateTime;
		size = other.size;
		currentInfo = other.currentInfo;
		nextTitle = other.nextTitle;
		nextBegin = other.nextBegin;
		nextEnd = other.nextEnd;
		nextInfo = other.nextInfo;
		lastEpgRequest = other.lastEpgRequest;
	}

	/**
	 * Reads up to eight keys, each only when present. The last three are ints where exactly 1
	 * means true, so 2 or -1 give false. A present value of the wrong type throws JSONException,
	 * and fields assigned before it keep their new values.
	 */
	public void loadFromJson(JSONObject jo) throws JSONException {
		if (jo.has(encodedStrings[0]))
			index = jo.getInt(encodedStrings[0]);
		if (jo.has(encodedStrings[1]))
			code = jo.getString(encodedStrings[1]);
		if (jo.has(encodedStrings[2]))
			number = jo.getLong(encodedStrings[2]);
		if (jo.has(encodedStrings[3]))
			level = jo.getInt(encodedStrings[3]);
		if (jo.has(encodedStrings[4]))
			icon = jo.getString(encodedStrings[4]);
		if (jo.has(encodedStrings[5]))
			enabled = jo.getInt(encodedStrings[5]) == 1;
		if (jo.has(encodedStrings[6]))
			hidden = jo.getInt(encodedStrings[6]) == 1;
		if (jo.has(encodedStrings[7]))
			locked = jo.getInt(encodedStrings[7]) == 1;
	}

	public int getIndex() { return index; }
	public int getId() { return index; }
	public String getCode() { return code; }
	public String getName() { return code; }
	public long getNumber() { return number; }
	/**
	 * Example: position 3 with code "ab" gives "3 ab".
	 */
	public String describeWith(int position) { return position + " " + code; }
	public int getLevel() { return level; }

	/** The icon's URL: the base path that the list response gives (setText) and the channel's icon. */
	public String getText() { return text + icon; }
	public String getIconUrl() { return getText(); }
	/**
	 * Sets only the prefix; getText and getIconUrl join it with icon on every call, so "base/" and
	 * "a.png" give "base/a.png".
	 */
	public void setText(String text) { this.text = text; }

	public String getPath() { return path; }
	public String getGroupName() { return path; }
	public void setPath(String path) { this.path = path; }
	public void setGroupName(String path) { this.path = path; }

	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }

	/**
	 * isVisible and isFavorite share visible, which loadFromJson never sets; it stays false until
	 * setVisible is called or a copy carries it over.
	 */
	public boolean isVisible() { return visible; }
	public boolean isFavorite() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }

	/**
	 * enabled, read by both isEnabled and hasEpg, is true only when the JSON held 1 under its key.
	 */
	public boolean isEnabled() { return enabled; }
	public boolean hasEpg() { return enabled; }
	public boolean isHidden() { return hidden; }
	public boolean isLocked() { return locked; }

	public String getLabel() { return label; }
	public String getCurrentTitle() { return label; }
	public void setLabel(String label) { this.label = label; }
	public void setCurrentTitle(String label) { this.label = label; }
	/**
	 * updateTime and size double as the current begin and end through the alias pairs below, so
	 * setCurrentEnd(x) also changes getSize().
	 */
	public long getUpdateTime() { return updateTime; }
	public long getCurrentBegin() { return updateTime; }
	public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
	public void setCurrentBegin(long updateTime) { this.updateTime = updateTime; }
	public long getSize() { return size; }
	public long getCurrentEnd() { return size; }
	public void setSize(long size) { this.size = size; }
	public void setCurrentEnd(long size) { this.size = size; }
	public String getCurrentInfo() { return currentInfo; }

	public String getNextTitle() { return nextTitle; }
	public void setNextTitle(String nextTitle) { this.nextTitle = nextTitle; }
	public long getNextBegin() { return nextBegin; }
	public void setNextBegin(long nextBegin) { this.nextBegin = nextBegin; }
	public long getNextEnd() { return nextEnd; }
	public void setNextEnd(long nextEnd) { this.nextEnd = nextEnd; }
	public String getNextInfo() { return nextInfo; }

	/**
	 * Never read from JSON; it is set only through setLastEpgRequest and copying.
	 */
	public long getLastEpgRequest() { return lastEpgRequest; }
	public void setLastEpgRequest(long lastEpgRequest) { this.lastEpgRequest = lastEpgRequest; }
}
