/*
 * Groups one item's root view, icon and title views with the adapter given at construction.
 */
package de.almenex.Teleprom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder
{
	public ImageView icon;
	/**
	 * Set once by the constructor; the view fields start null until assigned elsewhere.
	 */
	final ChannelGalleryAdapter parent;
	public View root;
	public TextView title;

	public ViewHolder(ChannelGalleryAdapter thisParent)
	{
		parent = thisParent;
	}
}
