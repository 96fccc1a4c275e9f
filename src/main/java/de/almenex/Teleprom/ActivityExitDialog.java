package de.almenex.Teleprom;

import android.content.Context;

/**
 * The dialog to confirm exit of the home activity.
 */
class ActivityExitDialog extends ExitConfirmDialog {
	
	/** The owner. */
	final ChannelsMainMenuCancelListener owner;

	/**
	 * Instantiates a new activity exit dialog.
	 *
	 * @param listener the listener
	 * @param context the context
	 * @param titleResource the title resource
	 */
	ActivityExitDialog(ChannelsMainMenuCancelListener listener, Context context, int titleResource) {
		super(context, titleResource);
		this.owner = listener;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see de.almenex.Teleprom.ExitConfirmDialog#onConfirm()
	 */
	@Override
	public void onConfirm() {
		owner.activity.finish();
	}
}
