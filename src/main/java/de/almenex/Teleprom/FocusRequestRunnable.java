package de.almenex.Teleprom;

class FocusRequestRunnable implements java.lang.Runnable {
	final ChannelsTabHolder holder;

	FocusRequestRunnable(ChannelsTabHolder holder_)
	{
		holder = holder_;
	}

	@Override
	public void run()
	{
		ChannelsActivity.getChannelList(holder.activity).requestFocus();
	}
}
