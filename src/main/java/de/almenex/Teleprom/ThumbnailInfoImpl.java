package de.almenex.Teleprom;

import android.graphics.Bitmap;

/**
 * An immutable ThumbnailInfo: all five fields are final, each is set once by the constructor, and
 * each getter returns its field unchanged. The bitmaps are kept by reference, so anyone else
 * holding them can still change them.
 */
final class ThumbnailInfoImpl implements ThumbnailInfo {
	
	private final String name;
	private final int color;
	private final int selectedColor;
	private final Bitmap icon;
	private final Bitmap thumbnail;
	
	/**
	 * The icon comes before the thumbnail here, so callers must keep that argument order.
	 */
	public ThumbnailInfoImpl(String name, int color, int selectedColor, Bitmap icon, Bitmap thumbnail) {
		this.name = name;
		this.color = color;
		this.selectedColor = selectedColor;
		this.icon = icon;
		this.thumbnail = thumbnail;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public int getColor() {
		return color;
	}
	
	@Override
	public int getSelectedColor() {
		return selectedColor;
	}
	
	@Override
	public Bitmap getThumbnail() {
		return thumbnail;
	}
	
	@Override
	public Bitmap getIcon() {
		return icon;
	}
}
