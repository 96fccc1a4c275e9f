package de.almenex.Teleprom;

import android.content.Context;

import de.almenex.Teleprom.rest.RestClient;

/**
 * The dialog to confirm exit from the about activity.
 */
class AboutExitDialog extends ExitConfirmDialog {
	
	/** The activity. */
	final AboutActivity activity;

	/**
	 * Instantiates a new about exit dialog.
	 *
	 * @param activity the activity
	 * @param context the context
	 * @param titleResource the title resource
	 */
	AboutExitDialog(AboutActivity activity, Context context, int titleResource) {
		super(context, titleResource);
		this.activity = activity;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see de.almenex.Teleprom.ExitConfirmDialog#onConfirm()
	 */
	@Override
	public void onConfirm() {
		RestClient.getInstance().logout();
	}
}
