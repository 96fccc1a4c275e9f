package de.almenex.Teleprom;

import android.content.DialogInterface;

/**
 * Dialog click listener that performs no action.
 */
class ChannelsDismissListener implements DialogInterface.OnClickListener {

	/** The activity. */
	final ChannelsActivity activity;
	
	/**
	 * Instantiates a new channels dismiss listener.
	 *
	 * @param ca the activity
	 */
	ChannelsDismissListener(ChannelsActivity ca) {
		activity = ca;
	}
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
