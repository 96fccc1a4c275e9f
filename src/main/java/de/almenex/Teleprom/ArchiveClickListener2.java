package de.almenex.Teleprom;

import android.view.View;

class ArchiveClickListener2 implements View.OnClickListener {
	final ArchiveActivity archiveActivity;
	
	ArchiveClickListener2(ArchiveActivity self) {
		this.archiveActivity = self;
	}
	
	@Override
	public void onClick(View v) {
		ArchiveActivity.retreatDay(archiveActivity);
	}
	
}
