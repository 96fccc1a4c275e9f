/*
 * Drawable that paints a rectangle with rounded corners, filled by a left-to-right linear gradient
 * through the given colors.
 */
package de.almenex.Teleprom;

import android.graphics.drawable.GradientDrawable;

public class GradientBackground extends GradientDrawable
{
	public GradientBackground(int[] colors, int radius)
	{
		super(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		setShape(GradientDrawable.RECTANGLE);
		setGradientType(GradientDrawable.LINEAR_GRADIENT);
		setCornerRadius(radius);
	}
	
	public GradientBackground withTransparency(int percent)
	{
		// Percent maps inversely to alpha: 0 gives 255, 100 gives 0, and 40 gives 255 - 10200/100
		// = 153.
		int value = 255 - percent * 255 / 100;
		setAlpha(value);
		return this;
	}
}
