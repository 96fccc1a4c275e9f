/*
 * Checks the parent password typed into a prompt for a protected channel. A correct entry requests
 * that channel's stream URL; a wrong one shows an error toast.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import de.almenex.Teleprom.base.PageInfo;

class ProtectedPasswordListener implements DialogInterface.OnClickListener
{

	final View dialogView;

	final PageInfo channel;

	final ChannelsActivity activity;

	ProtectedPasswordListener(ChannelsActivity activity,
	                          View aDialogView,
	                          PageInfo aChannel)
	{
		
		this.activity = activity;
		dialogView = aDialogView;
		channel = aChannel;
	}

	@Override
	public void onClick(DialogInterface dialogInterface,
	                    int whichButton)
	{
		final EditText userInput = (EditText) dialogView.findViewById(R.id.password);
		
		final String parentPassword = userInput.getText().toString();
		final String parentPasswordReference =
									ChannelsActivity.getApiClient(activity).getParentCode();
		// The stored parent code and the typed text must both be non-empty and equal, so an empty
		// code never unlocks the channel. When RuntimeFlags.mode is nonzero, the error toast also
		// appears after a match.
		if(!"".equals(parentPasswordReference) && 
				!"".equals(parentPassword) && 
				parentPassword.equals(
						parentPasswordReference))
		{
			ChannelsActivity.getApiClient(activity).requestStreamUrl(channel.getIndex());
			if(RuntimeFlags.mode == 0)
			{
				return;
			}
		}
		
		Toast errMsg = Toast.makeText(activity, 
									activity.getResources()
											.getString(R.string.protected_password_incorrect), 
									Toast.LENGTH_LONG);

		errMsg.show();

	}
}
