package de.almenex.Teleprom;

/**
 * The Class ArchiveLastRowFocusRunnable.
 */
class ArchiveLastRowFocusRunnable implements Runnable {
	
	/** The owner. */
	final ArchiveLastRowFocusPoster owner;

	/**
	 * Instantiates a new archive last row focus runnable.
	 *
	 * @param r the runnable
	 */
	ArchiveLastRowFocusRunnable(ArchiveLastRowFocusPoster r) {
		this.owner = r;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// set focus to program list
		ArchiveActivity.getProgramList(owner.activity).requestFocus();
	}
}
