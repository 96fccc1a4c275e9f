/*
 * Long-pressing the attached view opens the stored ArchiveActivity's archive dialog, and returning
 * true marks the press consumed.
 */
package de.almenex.Teleprom;

import android.view.View;

class ArchiveHoldListener implements View.OnLongClickListener {
	final ArchiveActivity archiveActivity;
	
	ArchiveHoldListener(ArchiveActivity self) {
		this.archiveActivity = self;
	}
	
	@Override
	public boolean onLongClick(View v) {
		archiveActivity.showArchiveDialog();
		return true;
	}
}
