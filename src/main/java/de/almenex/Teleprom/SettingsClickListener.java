/*
 * Click listener for the main menu that chooses the settings section. It records the section on
 * the dialog, sets the dialog's busy flag, and only then cancels it, so both values are in place
 * before cancel() runs.
 */
package de.almenex.Teleprom;

import android.view.View;

class SettingsClickListener implements android.view.View.OnClickListener {

	final MainMenuDialog dialog;

	SettingsClickListener(
		MainMenuDialog dialog_)
	{
		dialog = dialog_;
	}

	@Override
	public void onClick(
		View v)
	{
		MainMenuDialog.setSelectedItem(dialog, MenuSection.eSettings);
		dialog.busy = true;
		dialog.cancel();
	}

}
