package de.almenex.Teleprom;

/**
 * The Class ViewFocusRunnable.
 */
class ViewFocusRunnable implements Runnable {
	
	/** The owner. */
	final HandlerPostRunnable owner;

	/**
	 * Instantiates a new view focus runnable.
	 *
	 * @param r the runnable
	 */
	ViewFocusRunnable(HandlerPostRunnable r) {
		owner = r;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		MainMenuDialog.getTvButton(owner.dialog).requestFocus();
	}
}
