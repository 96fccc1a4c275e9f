package de.almenex.Teleprom;

/**
 * The Class ChannelFocusRunnable.
 */
class ChannelFocusRunnable implements Runnable {
	
	/** The owner. */
	final ChannelsUpdateRunnable owner;

	/**
	 * Instantiates a new channel focus runnable.
	 *
	 * @param r the runnable
	 */
	ChannelFocusRunnable(ChannelsUpdateRunnable r) {
		owner = r;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// set focus to channel list
		ChannelsActivity.getChannelList(owner.activity).requestFocus();
	}
}
