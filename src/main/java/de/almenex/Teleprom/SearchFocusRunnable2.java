package de.almenex.Teleprom;

/**
 * The Class SearchFocusRunnable2.
 */
class SearchFocusRunnable2 implements Runnable {
	
	/** The owner. */
	final ArchivePostRunnable owner;

	/**
	 * Instantiates a new search focus runnable2.
	 *
	 * @param r the runnable
	 */
	SearchFocusRunnable2(ArchivePostRunnable r) {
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
