package de.almenex.Teleprom;

import android.view.View;

/**
 * The Class ExitButtonListener.
 */
class ExitButtonListener implements View.OnClickListener {
	
	/** The dialog. */
	final MainMenuDialog dialog;

	/**
	 * Instantiates a new exit button listener.
	 *
	 * @param d the dialog
	 */
	ExitButtonListener(MainMenuDialog d) {
		this.dialog = d;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// set selected item
		MainMenuDialog.setSelectedItem(dialog, MenuSection.eExit);
		dialog.busy = true;
		dialog.cancel();
	}
}
