package de.almenex.Teleprom;

/**
 * The Class DelayedDismissRunnable.
 */
class DelayedDismissRunnable implements Runnable {
	
	/** The popup. */
	final PopupBase owner;
	
	/**
	 * Instantiates a new delayed dismiss runnable.
	 *
	 * @param o the popup
	 */
	DelayedDismissRunnable(PopupBase o) {
		this.owner = o;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			/* delayed by wait. */
			Thread.sleep(100);
            owner.popupWindow.dismiss();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
	}

}
