package de.almenex.Teleprom;

/**
 * The Class LoginAutoLoginRunnable.
 */
class LoginAutoLoginRunnable implements Runnable {
	
	/** The owning fetch thread. */
	final XmlFetchThread fetchThread;
	
	/**
	 * Instantiates a new login auto login runnable.
	 *
	 * @param thread the owning fetch thread
	 */
	LoginAutoLoginRunnable(XmlFetchThread thread) {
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
