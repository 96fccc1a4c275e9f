/*
 * When run, posts a ChannelFocusRunnable to ChannelsActivity's handler, so that work runs later on
 * the handler's thread rather than inside this call.
 */
package de.almenex.Teleprom;

class ChannelsUpdateRunnable
    implements Runnable
{

    ChannelsUpdateRunnable(ChannelsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ChannelsActivity.getHandler(activity).post(new ChannelFocusRunnable(this));
    }

    final ChannelsActivity activity;
}
