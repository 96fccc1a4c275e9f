/*
 * Handles a click by calling ArchiveActivity.retreatDay on the activity given at construction; the
 * clicked view is not used.
 */
package de.almenex.Teleprom;

import android.view.View;

class ArchivePreviousDayListener implements View.OnClickListener {
	final ArchiveActivity archiveActivity;
	
	ArchivePreviousDayListener(ArchiveActivity self) {
		this.archiveActivity = self;
	}
	
	@Override
	public void onClick(View v) {
		ArchiveActivity.retreatDay(archiveActivity);
	}
	
}
