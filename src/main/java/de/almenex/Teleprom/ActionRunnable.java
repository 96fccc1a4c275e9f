package de.almenex.Teleprom;

/**
 * The Class ActionRunnable.
 */
class ActionRunnable implements Runnable {
	
	/** The owning fetch thread. */
	final XmlFetchThread loginActivity;
	
	/**
	 * Instantiates a new action runnable.
	 *
	 * @param au the owning fetch thread
	 */
	ActionRunnable(XmlFetchThread au) {
		loginActivity = au;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		loginActivity.loginActivity.autoLogin();
	}
}
