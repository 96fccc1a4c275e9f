package de.almenex.Teleprom;

import android.graphics.Bitmap;

final class ThumbnailInfoImpl implements ThumbnailInfo {
	
	private final String name;
	private final int width;
	private final int height;
	private final Bitmap icon;
	private final Bitmap thumbnail;
	
	public ThumbnailInfoImpl(String name, int width, int height, Bitmap icon, Bitmap thumbnail) {
		this.name = name;
		this.width = width;
		this.height = height;
		this.icon = icon;
		this.thumbnail = thumbnail;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public int getHeight() {
		return height;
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
