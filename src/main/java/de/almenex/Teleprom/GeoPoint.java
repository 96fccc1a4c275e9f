package de.almenex.Teleprom;

import android.graphics.Bitmap;

/**
 * The Class GeoPoint.
 */
final class GeoPoint implements ThumbnailInfo {
	
	/** The delegate. */
	private ThumbnailInfo delegate;
	
	/** The start and end angles, in radians. */
	private double startAngle, endAngle;
	
	/** The start, in canvas degrees. */
	private float startDegrees;
	
	/** The end, in canvas degrees. */
	private float endDegrees;
	private double sinStart,sinEnd, cosStart,cosEnd;

	/**
	 * Instantiates a new geo point.
	 *
	 * @param item the item
	 * @param startAngle the start angle
	 * @param endAngle the end angle
	 * @param startDegrees the start in canvas degrees
	 * @param endDegrees the end in canvas degrees
	 */
	GeoPoint(ThumbnailInfo item, double startAngle, double endAngle, float startDegrees, float endDegrees) {
		this.delegate = item;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.startDegrees = startDegrees;
		this.endDegrees = endDegrees;
		sinStart = Math.sin(startAngle);
		cosStart = Math.cos(startAngle);
		sinEnd = Math.sin(endAngle);
		cosEnd = Math.cos(endAngle);
		// a slice whose ends mirror each other across an axis is not bounded by its ends along that axis
		if (Math.abs(Math.abs(cosStart)-Math.abs(cosEnd))<=0.0001) {
			if (Math.abs(cosStart-cosEnd)<=0.0001) {
				cosStart = -1;
				cosEnd = 1;
			} else {
				sinStart = -1;
				sinEnd = 1;
			}
		}
	}
	
	/** The slice colour: the item's colour. */
	public int getSliceColor() {
		return delegate.getColor();
	}

	/** The colour of the selected wedge: the item's selected colour. */
	public int getSelectedSliceColor() {
		return delegate.getSelectedColor();
	}

    public double getCosEnd() 
    {
		return cosEnd;
	}

	/* (non-Javadoc)
	 * @see de.almenex.Teleprom.ThumbnailInfo#getName()
	 */
    @Override
    public String getName() {
		return delegate.getName();
	}

	/**
	 * Gets the start angle.
	 *
	 * @return the start angle
	 */
	public double getStartAngle() {
		return startAngle;
	}

	/* 
	 * (non-Javadoc)
	 * @see de.almenex.Teleprom.ThumbnailInfo#getColor()
	 */
	@Override
	public int getColor() {
		return delegate.getColor();
	}

	public double getSinStart() 
	{
		return sinStart;
	}

	/* (non-Javadoc)
	 * @see de.almenex.Teleprom.ThumbnailInfo#getSelectedColor()
	 */
	@Override
	public int getSelectedColor() {
		return delegate.getSelectedColor();
	}

	public double getSinEnd() 
	{
		return sinEnd;
	}
	
	/* (non-Javadoc)
	 * @see de.almenex.Teleprom.ThumbnailInfo#getThumbnail()
	 */
	@Override
	public Bitmap getThumbnail() {
		return delegate.getThumbnail();
	}

	/**
	 * Gets the start in canvas degrees.
	 *
	 * @return the start in canvas degrees
	 */
	public float getStartDegrees() {
		return startDegrees;
	}

    /* 
     * (non-Javadoc)
     * @see de.almenex.Teleprom.ThumbnailInfo#getIcon()
     */
    @Override
    public Bitmap getIcon() {
        return delegate.getIcon();
    }

	public double getCosStart() 
	{
		return cosStart;
	}

	/**
	 * Gets the end in canvas degrees.
	 *
	 * @return the end in canvas degrees
	 */
	public float getEndDegrees() {
		return endDegrees;
	}

	/**
	 * Gets the end angle.
	 *
	 * @return the end angle
	 */
	public double getEndAngle() {
		return endAngle;
	}

}
