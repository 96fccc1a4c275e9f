/*
 * When run, queues a FocusRequestRunnable built around this runnable on the channels activity's
 * handler, so the focus request runs in a later message rather than at once.
 */
package de.almenex.Teleprom;

class ChannelsPostRunnable implements Runnable {
    final ChannelsActivity activity;

    ChannelsPostRunnable(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChannelsActivity.getHandler(this.activity).post(new FocusRequestRunnable(this));
    }
}
