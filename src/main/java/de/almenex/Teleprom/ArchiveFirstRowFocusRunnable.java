/*
 * Gives keyboard focus to the archive activity's program list, reaching the activity through the
 * poster that created this runnable.
 */
package de.almenex.Teleprom;

import android.widget.ListView;

class ArchiveFirstRowFocusRunnable implements Runnable
{
	
	ArchiveFirstRowFocusRunnable( ArchiveFirstRowFocusPoster holder)
	{
		this.holder = holder;
	}
	

	@Override
	public void run()
	{
		ListView programList = ArchiveActivity.getProgramList(holder.activity);
		programList.requestFocus();
	}
	
	final ArchiveFirstRowFocusPoster holder;
	
}
