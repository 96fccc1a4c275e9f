/*
 * When run, posts a VodFocusRunnable that wraps this object onto the stored handler, so that work
 * runs on the handler's thread.
 */
package de.almenex.Teleprom;

import android.os.Handler;

class VodRefreshRunnable implements Runnable {

    final VODActivity activity;

    final Handler handler;

    VodRefreshRunnable(VODActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new VodFocusRunnable(this));
    }
}
