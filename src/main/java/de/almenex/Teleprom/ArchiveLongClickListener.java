/*
 * Works like ArchiveHoldListener: a long press calls showArchiveDialog on the held ArchiveActivity
 * and returns true, consuming the event.
 */
package de.almenex.Teleprom;

import android.view.View;

class ArchiveLongClickListener implements View.OnLongClickListener {
	final ArchiveActivity archiveActivity;
	
	ArchiveLongClickListener(ArchiveActivity self) {
		this.archiveActivity = self;
	}
	
	@Override
	public boolean onLongClick(View v) {
		archiveActivity.showArchiveDialog();
		return true;
	}
}
