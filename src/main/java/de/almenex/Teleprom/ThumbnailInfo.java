package de.almenex.Teleprom;

import android.graphics.Bitmap;

public interface ThumbnailInfo {
	
	public String getName();
	
	public int getWidth();
	
	public int getHeight();
	
	public Bitmap getThumbnail();
	
	public Bitmap getIcon();
}
