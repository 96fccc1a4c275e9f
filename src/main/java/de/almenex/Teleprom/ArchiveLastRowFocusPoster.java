/*
 * When run, queues an ArchiveLastRowFocusRunnable on the given handler, which then focuses the
 * program list of this poster's archive activity.
 */
package de.almenex.Teleprom;

import android.os.Handler;

class ArchiveLastRowFocusPoster
    implements Runnable
{

    ArchiveLastRowFocusPoster(ArchiveActivity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        handler.post(new ArchiveLastRowFocusRunnable(this));
    }

    final ArchiveActivity activity;
    final Handler handler;
}
