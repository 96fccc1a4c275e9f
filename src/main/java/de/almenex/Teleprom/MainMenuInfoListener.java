/*
 * Selects the information section, marks the main menu dialog busy and cancels it, so that its
 * cancel listener acts on the choice.
 */
package de.almenex.Teleprom;

import android.view.View;

class MainMenuInfoListener implements View.OnClickListener
{
	final MainMenuDialog dialog;

	MainMenuInfoListener(MainMenuDialog thisDialog)
	{
		dialog = thisDialog;
	}

	@Override
	public void onClick(View v)
	{
		MainMenuDialog.setSelectedItem(dialog, MenuSection.eInformation);
		dialog.busy = true;
		dialog.cancel();
	}
}
