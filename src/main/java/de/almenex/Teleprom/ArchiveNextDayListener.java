/*
 * Handles a click by calling ArchiveActivity.advanceDay on the activity given at construction; the
 * clicked view is not used.
 */
package de.almenex.Teleprom;

import android.view.View;

class ArchiveNextDayListener implements View.OnClickListener {

	final ArchiveActivity activity;

	ArchiveNextDayListener(ArchiveActivity activity_)
	{
		activity = activity_;

	}

	@Override
	public void onClick(View arg0)
	{
		ArchiveActivity.advanceDay(activity);
	}

}
