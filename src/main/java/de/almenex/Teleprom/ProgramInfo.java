/*
 * Holds one program entry as mutable fields with getters and setters, starting from fixed defaults
 * until a caller fills them in.
 */
package de.almenex.Teleprom;

import android.graphics.Color;

/**
 * The Class ProgramInfo.
 */
public class ProgramInfo {
	/**
	 * Begin and end times and channel id start at -1 until a setter runs, and no setter checks
	 * that begin comes before end.
	 */
	private long beginTime = -1;
	private long endTime = -1;
	/**
	 * Text fields start as empty strings, so getters return "" rather than null unless null is
	 * passed to a setter.
	 */
	private String title = "";
	private String description = "";
	private int channelId = -1;
	private String channelName = "";
	private String logoUrl = "";
	
	private boolean locked = false;
	
	private boolean hasArchive = false;
	
	/**
	 * The colour is black until setColor is called.
	 */
	private int color = Color.BLACK;
	
	/**
	 * Package-private, so only code in this package can create instances.
	 */
	ProgramInfo() {
		
	}
	
	public String getTitle() { return title; }
	public String getChannelName() { return channelName; }
	public String getDescription() { return description; }
	public long getBeginTime() { return beginTime; }
	public long getEndTime() { return endTime; }
	public int getChannelId() { return channelId; }
	public int getColor() { return color; }
	public String getLogoUrl() { return logoUrl; }
	public boolean isLocked() { return locked; }
	public boolean hasArchive() { return hasArchive; }
	
	public void setTitle(String title) { this.title = title; }
	public void setChannelName(String channelName) { this.channelName = channelName; }
	public void setDescription(String description) { this.description = description; }
	public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
	public void setEndTime(long endTime) { this.endTime = endTime; }
	public void setChannelId(int chanId) { this.channelId = chanId; }
	public void setColor(int color) { this.color = color; }
	public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
	public void setLocked(boolean locked) { this.locked = locked; }
	public void setHasArchive(boolean hasArchive) { this.hasArchive = hasArchive; }
}
