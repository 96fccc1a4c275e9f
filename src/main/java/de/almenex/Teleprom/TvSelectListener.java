/*
 * Click handler that marks the TV section as selected on the dialog, sets its busy flag and then
 * cancels the dialog.
 */
package de.almenex.Teleprom;

import android.view.View;

class TvSelectListener implements android.view.View.OnClickListener
{

	TvSelectListener(MainMenuDialog mainMenuDialog)
	{
		dialog = mainMenuDialog;
	}

	@Override
	public void onClick(View v)
	{
		// The selection and the flag are both set before cancel(), so they are already in place
		// when the dialog is cancelled.
		MainMenuDialog.setSelectedItem(dialog, MenuSection.eTV);
		dialog.busy = true;
		dialog.cancel();
	}

	final MainMenuDialog dialog;
}
