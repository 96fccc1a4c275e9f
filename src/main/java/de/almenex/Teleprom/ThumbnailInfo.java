package de.almenex.Teleprom;

import android.graphics.Bitmap;

/**
 * A read-only view of an entry's name, its normal and selected colors, and two bitmaps.
 */
public interface ThumbnailInfo {
	
	public String getName();
	
	public int getColor();
	
	public int getSelectedColor();
	
	public Bitmap getThumbnail();
	
	public Bitmap getIcon();
}
