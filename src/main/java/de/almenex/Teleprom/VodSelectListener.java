/*
 * Click handler that marks the VOD section as selected on the dialog, sets its busy flag and then
 * cancels the dialog.
 */
package de.almenex.Teleprom;

import android.view.View;

class VodSelectListener implements android.view.View.OnClickListener
{

	VodSelectListener(MainMenuDialog mainMenuDialog)
	{
		dialog = mainMenuDialog;
	}

	final MainMenuDialog dialog;

	@Override
	public void onClick(View v)
	{
		// The selection and the flag are both set before cancel(), so they are already in place
		// when the dialog is cancelled.
		MainMenuDialog.setSelectedItem(dialog, MenuSection.eVOD);
		dialog.busy = true;
		dialog.cancel();
	}

}
