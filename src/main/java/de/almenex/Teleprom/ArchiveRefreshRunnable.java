/*
 * When run, posts a new ArchiveFocusRunnable built from itself to the stored Handler, so that work
 * happens in a later turn of that handler's queue.
 */
package de.almenex.Teleprom;

import android.os.Handler;

class ArchiveRefreshRunnable implements Runnable
{

	ArchiveRefreshRunnable(ArchiveActivity archiveActivity, Handler handler)
	{
		this.archiveActivity = archiveActivity;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.post(new ArchiveFocusRunnable(this));
	}

	final ArchiveActivity archiveActivity;
	final Handler handler;
}
