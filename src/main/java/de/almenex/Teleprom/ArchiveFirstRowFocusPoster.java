package de.almenex.Teleprom;

import android.os.Handler;

/**
 * The Class ArchiveFirstRowFocusPoster.
 */
class ArchiveFirstRowFocusPoster implements Runnable {
	
	/** The handler. */
	final Handler handler;
	
	/** The activity. */
	final ArchiveActivity activity;
	
	/**
	 * Instantiates a new archive first row focus poster.
	 *
	 * @param acty the activity
	 * @param handler the handler
	 */
	ArchiveFirstRowFocusPoster(ArchiveActivity acty, Handler handler) {
		this.activity = acty;
		this.handler = handler;
	}

	/* 
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		handler.post(new ArchiveFirstRowFocusRunnable(this));
	}
}
