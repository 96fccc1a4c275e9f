/*
 * Dialog button listener that collects a parental code and starts playback of the selected video.
 * It trims the text from the password field and appends it to a buffer shared with its creator. It
 * then checks the whole buffer, so any text already in the buffer counts as part of the code.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PasswordClickListener implements android.content.DialogInterface.OnClickListener {

	final VodFilesDialogCancelListener dialog;
	final View view;
	final StringBuffer passwordBuffer;

	PasswordClickListener(
		VodFilesDialogCancelListener dialog_,
		View view_,
		StringBuffer passwordBuffer_)
	{
		dialog = dialog_;
		view = view_;
		passwordBuffer = passwordBuffer_;
	}

	@Override
	public void onClick(
		DialogInterface dialog_,
		int which)
	{

		final EditText passwordEditText = (EditText) view.findViewById(R.id.password);

		String text = passwordEditText.getText().toString().trim();

		// Appending rather than replacing means a leftover value in the buffer would be prefixed
		// to the typed code.
		passwordBuffer.append(text);
		String password = passwordBuffer.toString();
		// An input of only whitespace trims to empty, so it also shows the toast and plays
		// nothing.
		if (password.equals("")) {
			AppUtils.showToast(dialog.vodActivity, dialog.vodActivity.getResources().getString(
				R.string.parental_code_empty), Toast.LENGTH_LONG);
			return;
		}

		VODActivity.playVideoWith(dialog.vodActivity, VODActivity.getSelectedVideo(dialog.vodActivity),
			password);

	}
}
