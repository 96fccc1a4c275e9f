package de.almenex.Teleprom;

import android.graphics.Bitmap;

/**
 * The Class PieMenuSlice.
 */
final class PieMenuSlice implements ThumbnailInfo {
	
	/** The delegate. */
	private ThumbnailInfo delegate;
	
	/** The latitude and longitude. */
	private double latitude, longitude;
	
	/** The scale. */
	private float scale;
	
	/** The heading. */
	private float heading;
	private double sinLat,sinLon, cosLat,cosLon;

	/**
	 * Instantiates a new pie menu slice.
	 *
	 * @param thb the thb
	 * @param latitude the latitude
	 * @param longitude the longitude
	 * @param scale the scale
	 * @param heading the heading
	 */
	PieMenuSlice(ThumbnailInfo thb, double latitude, double longitude, float scale, float heading) {
		this.delegate = thb;
		this.latitude = latitude;
		this.longitude = longitude;
		this.scale = scale;
		this.heading = heading;
		sinLat = Math.sin(latitude);
		cosLat = Math.cos(latitude);
		sinLon = Math.sin(longitude);
		cosLon = Math.cos(longitude);
		// a slice whose ends mirror each other across an axis is not bounded by its ends along that axis
		if (Math.abs(Math.abs(cosLat)-Math.abs(cosLon))<=0.0001) {
			if (Math.abs(cosLat-cosLon)<=0.0001) {
				cosLat = -1;
				cosLon = 1;
			} else {
				sinLat = -1;
				sinLon = 1;
			}
		}
	}
	
	/** The slice colour, which ArchiveActivity hands on as the item's width. */
	public int getSliceColor() {
		return delegate.getWidth();
	}

	/** The colour of the selected wedge, handed on as the item's height. */
	public int getTextColor() {
		return delegate.getHeight();
	}

    public double getCosLon() 
    {
		return cosLon;
	}

	/* (non-Javadoc)
	 * @see de.almenex.Teleprom.ThumbnailInfo#getName()
	 */
    @Override
    public String getName() {
		return delegate.getName();
	}

	/**
	 * Gets the latitude.
	 *
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/* 
	 * (non-Javadoc)
	 * @see de.almenex.Teleprom.ThumbnailInfo#getWidth()
	 */
	@Override
	public int getWidth() {
		return delegate.getWidth();
	}

	public double getSinLat() 
	{
		return sinLat;
	}

	/* (non-Javadoc)
	 * @see de.almenex.Teleprom.ThumbnailInfo#getHeight()
	 */
	@Override
	public int getHeight() {
		return delegate.getHeight();
	}

	public double getSinLon() 
	{
		return sinLon;
	}
	
	/* (non-Javadoc)
	 * @see de.almenex.Teleprom.ThumbnailInfo#getThumbnail()
	 */
	@Override
	public Bitmap getThumbnail() {
		return delegate.getThumbnail();
	}

	/**
	 * Gets the scale.
	 *
	 * @return the scale
	 */
	public float getScale() {
		return scale;
	}

    /* 
     * (non-Javadoc)
     * @see de.almenex.Teleprom.ThumbnailInfo#getIcon()
     */
    @Override
    public Bitmap getIcon() {
        return delegate.getIcon();
    }

	public double getCosLat() 
	{
		return cosLat;
	}

	/**
	 * Gets the heading.
	 *
	 * @return the heading
	 */
	public float getHeading() {
		return heading;
	}

	/**
	 * Gets the longitude.
	 *
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

}
