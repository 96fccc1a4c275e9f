package de.almenex.Teleprom;

import android.os.Handler;

class ArchivePostRunnable
    implements Runnable
{

    ArchivePostRunnable(ArchiveActivity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        handler.post(new SearchFocusRunnable2(this));
    }

    final ArchiveActivity activity;
    final Handler handler;
}
