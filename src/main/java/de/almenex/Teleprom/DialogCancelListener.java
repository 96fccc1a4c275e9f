package de.almenex.Teleprom;

import android.view.View;

class DialogCancelListener implements View.OnClickListener
{
	final LoadingDialog dialog;

	DialogCancelListener(LoadingDialog thisDialog)
	{
		dialog = thisDialog;
	}

	@Override
	public void onClick(View v)
	{
		LoadingDialog.setSelectedItem(dialog, MenuSection.eInformation);
		dialog.selectionMade = true;
		dialog.cancel();
	}
}
