package de.almenex.Teleprom;

import android.content.Context;

/**
 * The Class ArchiveExitDialog.
 */
class ArchiveExitDialog extends ExitConfirmDialog {
	
	/** The activity. */
	final ArchiveActivity activity;

	/**
	 * Instantiates a new archive exit dialog.
	 *
	 * @param activity the activity
	 * @param context the context
	 * @param titleResource the title resource
	 */
	ArchiveExitDialog(ArchiveActivity activity, Context context, int titleResource) {
		super(context, titleResource);
		this.activity = activity;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see de.almenex.Teleprom.ExitConfirmDialog#onConfirm()
	 */
	@Override
	public void onConfirm() {
		activity.finish();
	}
}
