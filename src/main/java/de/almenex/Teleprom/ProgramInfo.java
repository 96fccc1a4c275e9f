package de.almenex.Teleprom;

import android.graphics.Color;

/**
 * The Class ProgramInfo.
 */
public class ProgramInfo {
	private long beginMillis = -1;
	private long endMillis = -1;
	private String title = "";
	private String description = "";
	private int channelId = -1;
	private String subtitle = "";
	private String genre = "";
	
	private boolean reminder = false;
	
	private boolean selected = false;
	
	private int color = Color.BLACK;
	
	ProgramInfo() {
		
	}
	
	public String getTitle() { return title; }
	public String getSubtitle() { return subtitle; }
	public String getDescription() { return description; }
	public long getBeginMillis() { return beginMillis; }
	public long getEndMillis() { return endMillis; }
	public int getChannelId() { return channelId; }
	public int getColor() { return color; }
	public String getGenre() { return genre; }
	public boolean isReminder() { return reminder; }
	public boolean isSelected() { return selected; }
	
	public void setTitle(String title) { this.title = title; }
	public void setSubtitle(String st) { subtitle = st; }
	public void setDescription(String description) { this.description = description; }
	public void setBeginMillis(long beginMillis) { this.beginMillis = beginMillis; }
	public void setEndMillis(long endMillis) { this.endMillis = endMillis; }
	public void setChannelId(int chanId) { this.channelId = chanId; }
	public void setColor(int color) { this.color = color; }
	public void setGenre(String genre) { this.genre = genre; }
	public void setReminder(boolean sel) { this.reminder = sel; }
	public void setSelected(boolean sel) { this.selected = sel; }
}
