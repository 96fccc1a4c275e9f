package de.almenex.Teleprom;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * The Class BlankDialogBuilder.
 */
public class BlankDialogBuilder extends AlertDialog.Builder implements View.OnClickListener {

	/**
	 * Instantiates a new blank dialog builder.
	 *
	 * @param context the context
	 */
	public BlankDialogBuilder(Context context) {
		super(context);
	}

	/* 
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
	}
	
}
