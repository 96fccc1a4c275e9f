/*
 * Holds the child views of one channel_list_item row. ChannelListAdapter.getView stores it as the
 * row's tag, so each inflated row's children are looked up only once.
 */
package de.almenex.Teleprom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.almenex.Teleprom.EpgButton;
import de.almenex.Teleprom.FavoriteButton;

public class ChannelViewHolder {
	public View rootView;
	public ImageView iconView;
	public TextView channelNameText;
	public TextView descriptionText;
	public TextView infoText;
	public TextView nextText;
	public TextView nextInfoText;
	public ProgressBar timeLeftBar;
	public TextView timeLeftText;
	public EpgButton epgButton;
	public FavoriteButton favoriteButton;
	public TextView separatorText;
}
