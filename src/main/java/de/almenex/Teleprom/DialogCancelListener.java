package de.almenex.Teleprom;

import android.view.View;

class DialogCancelListener implements View.OnClickListener
{
	final MainMenuDialog dialog;

	DialogCancelListener(MainMenuDialog thisDialog)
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
