package de.almenex.Teleprom;

import android.view.Gravity;

/**
 * The half disc that PieMenu shows. Angles are in radians, counter-clockwise
 * from +x with y up, in [0, 2pi); slices run clockwise from the start angle.
 * The ordinals are the values of the attribute styleC.
 */
public enum Side
{
	/** Pivot at the bottom centre, opens up. */
	LEFT,
	/** Pivot at the right edge, opens to the left. */
	LEFT_TOP,
	/** Pivot at the top centre, opens down. */
	RIGHT,
	/** Pivot at the left edge, opens to the right. */
	RIGHT_TOP;

	/** The gravity of the edge or centre the pivot sits on. */
	static int defaultGravity(Side side)
	{
		switch (side)
		{
			case LEFT:
				return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			case LEFT_TOP:
				return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			case RIGHT:
				return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			default:
				return Gravity.LEFT | Gravity.CENTER_VERTICAL;
		}
	}

	/** Whether the angle lies in the side's half disc. */
	static boolean containsAngle(Side side, double angle)
	{
		switch (side)
		{
			case LEFT:
				return angle > 0 && angle < Math.PI;
			case LEFT_TOP:
				return angle > Math.PI / 2 && angle < 3 * Math.PI / 2;
			case RIGHT:
				return angle > Math.PI && angle < 2 * Math.PI;
			default:
				return ( angle >= 0 && angle <= Math.PI / 2 ) || ( angle >= 3 * Math.PI / 2 && angle < 2 * Math.PI );
		}
	}

	/** The angle where the first slice starts. */
	static double startRadians(Side side)
	{
		switch (side)
		{
			case LEFT:
				return Math.PI;
			case LEFT_TOP:
				return 3 * Math.PI / 2;
			case RIGHT:
				return 2 * Math.PI;
			default:
				return Math.PI / 2;
		}
	}

	/** The same start in canvas degrees (clockwise, y down). */
	static float startDegrees(Side side)
	{
		return (float) ( ( 360 - Math.toDegrees(startRadians(side)) ) % 360 );
	}
}
