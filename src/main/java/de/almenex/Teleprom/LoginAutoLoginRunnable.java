package de.almenex.Teleprom;

/**
 * The Class LoginAutoLoginRunnable.
 */
class LoginAutoLoginRunnable implements Runnable {
	
	/** The owning fetch thread. */
	final XmlFetchThread loginActivity;
	
	/**
	 * Instantiates a new login auto login runnable.
	 *
	 * @param au the owning fetch thread
	 */
	LoginAutoLoginRunnable(XmlFetchThread au) {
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
