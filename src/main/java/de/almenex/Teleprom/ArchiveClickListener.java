package de.almenex.Teleprom;

import android.view.View;

class ArchiveClickListener implements View.OnClickListener {

	final ArchiveActivity activity;

	ArchiveClickListener(ArchiveActivity activity_)
	{
		activity = activity_;

	}

	@Override
	public void onClick(View arg0)
	{
		ArchiveActivity.advanceDay(activity);
	}

}
