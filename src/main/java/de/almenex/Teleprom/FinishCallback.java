package de.almenex.Teleprom;

/**
 * A single-method interface whose implementers supply onFinished, which takes no arguments and
 * returns nothing.
 */
public interface FinishCallback {
	
	public void onFinished();
}
