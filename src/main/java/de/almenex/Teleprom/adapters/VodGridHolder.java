package de.almenex.Teleprom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VodGridHolder {
    /**
     * Root view which wrapped by a layout.
     */
    public View rootView;
    /**
     * Image comp.
     */
    public ImageView coverImage;
    /**
     * Title.
     */
    public TextView titleText;
    /**
     * Genre.
     */
    public TextView genreText;
}
