package de.almenex.Teleprom;

import android.content.DialogInterface;

import de.almenex.Teleprom.adapters.GenreSpinnerAdapter;
import de.almenex.Teleprom.base.Region;

/**
 * Cancel listener of the VOD list dialog.
 */
class VodGroupsCancelListener implements DialogInterface.OnCancelListener {
	
	/** The activity. */
	final VODActivity activity;
	
	/**
	 * Instantiates a new vod groups cancel listener.
	 *
	 * @param vodActivity the activity
	 */
	VodGroupsCancelListener(VODActivity vodActivity) {
		this.activity = vodActivity;
	}
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		int flag = RequestType.flag;
		if (VODActivity.getListDialog(activity).isBusy()) {
			switch (SwitchMaps.viewModeMap[VODActivity.getListDialog(activity).getMode().ordinal()]) {
				case 1:
					// set genre spinner to selected item
					Region region = VODActivity.getListDialog(activity).getSelectedGroup();
					if (region != null) {
						GenreSpinnerAdapter adapter = (GenreSpinnerAdapter)VODActivity.getGenresSpinner(activity).getAdapter();
						if (adapter != null) {
							for (int i = 0; i < adapter.getCount(); i++) {
								if (0 != flag) return;
								if (region.getIndex() == adapter.getItem(i).getCode()) {
									VODActivity.getGenresSpinner(activity).setSelection(i);
									if (0 == flag) break;
								}
								if (0 != flag) break;
							}
						}
					}
					if (0 == flag) return;
				case 2:
					activity.showMenuDialog();
			}
		}
	}
}
