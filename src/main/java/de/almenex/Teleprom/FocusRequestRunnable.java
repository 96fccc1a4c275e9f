/*
 * Runnable that, when run, moves input focus onto the channel list of the activity held by its
 * holder.
 */
package de.almenex.Teleprom;

class FocusRequestRunnable implements java.lang.Runnable {
	final ChannelsPostRunnable holder;

	FocusRequestRunnable(ChannelsPostRunnable holder_)
	{
		holder = holder_;
	}

	@Override
	public void run()
	{
		ChannelsActivity.getChannelList(holder.activity).requestFocus();
	}
}
