/*
 * Acts when the groups dialog is cancelled after a choice, which is shown by its busy flag. In
 * group mode it loads the selected group, and in main-menu mode it reopens the main menu dialog.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;
import de.almenex.Teleprom.base.Region;

class ChannelsGroupsCancelListener implements DialogInterface.OnCancelListener {

	final ChannelsActivity activity;

	ChannelsGroupsCancelListener(
		ChannelsActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onCancel(
		DialogInterface dialog)
	{
		if (ChannelsActivity.getGroupDialog(activity).isBusy()) {
			switch (ChannelsActivity.getGroupDialog(activity).getMode()) {
				case eGroups:
					Region group = ChannelsActivity.getGroupDialog(activity).getSelectedGroup();
					if (group != null) {
						final int index = group.getIndex();
						// The VOD group is loaded but never saved as the last group.
						if (index != AppUtils.GROUP_VOD) {
							AppUtils.saveLastGroup(index,
								activity.getApplicationContext());
						}
						activity.loadGroup(index);
					}
					if (BuildFlags.DEBUG_ENABLED != 0) {
						break;
					}
					return;
				case eShowMainMenu:
					break;
				default:
					return;
			}
			activity.showMainMenuDialog();
		}

	}
}
