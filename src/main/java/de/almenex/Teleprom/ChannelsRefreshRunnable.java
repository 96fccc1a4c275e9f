/*
 * When run, posts a ChannelsFocusRunnable built from itself to the handler obtained from the
 * stored ChannelsActivity.
 */
package de.almenex.Teleprom;

class ChannelsRefreshRunnable implements Runnable
{
	ChannelsRefreshRunnable(ChannelsActivity channelsActivity)
	{
		this.channelsActivity = channelsActivity;
	}

	@Override
	public void run()
	{
		ChannelsActivity.getHandler(channelsActivity).post(new ChannelsFocusRunnable(this));
	}

	final ChannelsActivity channelsActivity;
}
