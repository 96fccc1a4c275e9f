package de.almenex.Teleprom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.almenex.Teleprom.EpgButton;
import de.almenex.Teleprom.RemoveButton;

/**
 * Holds the views of an item of the favorite list.
 */
public class FavProgramHolder {
    public View rootView;
    /**
     * Icon image.
     */
    public ImageView icon;
    /**
     * Channel Name.
     */
    public TextView channelText;
    /**
     * Day.
     */
    public TextView dayText;
    /**
     * Description of the program.
     */
    public TextView descriptionText;
    /**
     * EPG button.
     */
    public EpgButton epgButton;
    /**
     * Remove button.
     */
    public RemoveButton removeButton;
}
