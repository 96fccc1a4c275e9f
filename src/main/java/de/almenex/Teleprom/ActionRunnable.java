package de.almenex.Teleprom;

/**
 * The Class ActionRunnable.
 */
class ActionRunnable implements Runnable {
	
	/** The owning fetch thread. */
	final XmlFetchThread fetchThread;
	
	/**
	 * Instantiates a new action runnable.
	 *
	 * @param thread the owning fetch thread
	 */
	ActionRunnable(XmlFetchThread thread) {
		fetchThread = thread;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		fetchThread.loginActivity.autoLogin();
	}
}
