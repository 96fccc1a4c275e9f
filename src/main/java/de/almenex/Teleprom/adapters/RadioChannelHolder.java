package de.almenex.Teleprom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a list item.
 */
public class RadioChannelHolder {
    public View rootView;
    public ImageView image;
    public TextView label;
}
