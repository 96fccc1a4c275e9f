/*
 * Runs when the VOD files dialog is cancelled. It turns listening back on. If the dialog reports a
 * change, it plays the selected video straight away, or, when the video's extra is not empty,
 * first asks for a code in an alert dialog. Without a change, it clears the selected video.
 */
package de.almenex.Teleprom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import de.almenex.Teleprom.base.Video;

class VodFilesDialogCancelListener implements OnCancelListener
{

	final VODActivity vodActivity;

	/**
	 * Both arguments are a VODActivity; the second is kept in ctx and serves as the context for
	 * inflating and building the prompt.
	 */
	public VodFilesDialogCancelListener(VODActivity vodActivity, VODActivity context)
	{
		this.vodActivity = vodActivity;

		ctx = context;
	}

	@Override
	public void onCancel(final DialogInterface dialog)
	{
		vodActivity.setListening(true);
		
		// Because of this cast, the listener must only be set on a VodFilesDialog.
		final boolean changed = ((VodFilesDialog)dialog).isChanged();
		if (changed)
		{
			final Video selected = VODActivity.getSelectedVideo(vodActivity);
			if ( !selected.isExtraEmpty() )
			{
				// Handed to the OK button's listener together with the prompt view.
				final StringBuffer newPassword = new StringBuffer();
				
				// inflate the password prompt view
				LayoutInflater layoutInflater = LayoutInflater.from(ctx);
				View promptsView = layoutInflater.inflate(R.layout.protected_channel, null);
	
				BlankDialogBuilder alertDialogBuilder = new BlankDialogBuilder( ctx );
	
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
				alertDialogBuilder.setTitle(vodActivity.getResources().getString(
						R.string.protected_video));
				alertDialogBuilder.setMessage(vodActivity.getResources().getString(
						R.string.enter_code));
	
				EditText passEdit = (EditText)promptsView.findViewById(R.id.password);
					
				passEdit.setOnEditorActionListener(new EnterKeyListener(this));
				// The field cannot be focused by key navigation, only by touch. The FocusRunnable
				// is posted on this thread's Handler, so it cannot run before onCancel returns,
				// and by then show() below has run.
				passEdit.setFocusable(false);
				passEdit.setFocusableInTouchMode(true);
				
				Handler h = new Handler();
				h.postDelayed(new FocusRunnable( this, passEdit), 300);
	
				
				
				TextView info = (TextView)promptsView.findViewById(R.id.info);
				info.setText("");
	
				alertDialogBuilder.setView(promptsView);
	
				alertDialogBuilder.setPositiveButton(
						vodActivity.getResources().getString(android.R.string.ok),
						new PasswordClickListener(this, promptsView, newPassword));
	
				alertDialogBuilder.setNegativeButton(
						vodActivity.getResources().getString(android.R.string.cancel),
						new NoOpDialogClickListener(this));
	
				// create alert dialog
				final AlertDialog passwordDialog = alertDialogBuilder.create();	
				final Window window = passwordDialog.getWindow();
				// Keeps the soft keyboard hidden when the prompt window first appears.
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				// show it
				
				passwordDialog.show();				
				
			}
			else
			{
				VODActivity.playVideoWith(vodActivity, VODActivity.getSelectedVideo(vodActivity), "");
			}
		}
		else
			VODActivity.setSelectedVideo(vodActivity, null);
	}

	private VODActivity ctx;
}
