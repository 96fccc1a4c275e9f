/*
 * Rounded rectangle with a left-to-right linear gradient whose opacity is set as a transparency
 * percentage.
 */
package de.almenex.Teleprom;

import android.graphics.drawable.GradientDrawable;

public class AlphaGradientDrawable extends GradientDrawable {

    public AlphaGradientDrawable(int[] colors, int cornerRadius) {
        super(GradientDrawable.Orientation.LEFT_RIGHT, colors);

        setShape(GradientDrawable.RECTANGLE);
        setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setCornerRadius(cornerRadius);
    }

    public AlphaGradientDrawable setTransparency(int transparency) {
        // Maps 0 to alpha 255 and 100 to 0 with integer math; 40 gives 255 - 10200 / 100 = 153.
        setAlpha(255 - 255 * transparency / 100);
        return this;
    }
}
