/*
 * A mutable holder for one menu entry. Each constructor passes its values on to the three-argument
 * one. All state can be changed afterwards through plain setters, which do no validation.
 */
package de.almenex.Teleprom;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class MenuEntry {
	
	/**
	 * No constructor sets this, so it stays null until setBitmap is called.
	 */
	private Bitmap bitmap;
	private Drawable icon;
	private String name;
	/**
	 * The id is -1 whenever a constructor is given none, as in the no-argument and icon-only
	 * forms.
	 */
	private int id = -1;
	private boolean selected;
	private boolean locked;
	
	public MenuEntry() {
		this(-1, null, null);
	}
	
	public MenuEntry(int id, Drawable icon) {
		this(id, null, icon);
	}
	
	public MenuEntry(int id, String name) {
		this(id, name, null);
	}
	
	public MenuEntry(int id, String name, Drawable icon) {
		this.name = name;
		this.icon = icon;
		this.id = id;
	}
	
	public MenuEntry(Drawable icon) {
		this(-1, null, icon);
	}
	
	public Drawable getIcon() {
		return icon;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setBitmap(Bitmap bitmap_) {
		bitmap = bitmap_;
	}
	
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSelected(boolean selected_) {
		selected = selected_;
	}
	
	public void setLocked(boolean locked_) {
		locked = locked_;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public String getName() {
		return name;
	}
	
	public int getId() {
		return id;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public boolean isLocked() {
		return locked;
	}
}
