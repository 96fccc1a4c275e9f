package de.almenex.Teleprom;

import android.os.Handler;

/**
 * The Class ActivityPoster.
 */
class ActivityPoster implements Runnable {
	
	/** The handler. */
	final Handler handler;
	
	/** The activity. */
	final ArchiveActivity activity;
	
	/**
	 * Instantiates a new activity poster.
	 *
	 * @param acty the activity
	 * @param handler the handler
	 */
	ActivityPoster(ArchiveActivity acty, Handler handler) {
		this.activity = acty;
		this.handler = handler;
	}

	/* 
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		handler.post(new FocusRunnable2(this));
	}
}
