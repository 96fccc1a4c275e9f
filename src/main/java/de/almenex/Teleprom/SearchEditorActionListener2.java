package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action listener that consumes the ENTER key.
 */
class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
	
	/** The owner. */
	final PasswordChangeDialog owner;

	/**
	 * Instantiates a new search editor action listener2.
	 *
	 * @param d the dialog
	 */
	SearchEditorActionListener2(PasswordChangeDialog d) {
		this.owner = d;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if ((event != null) && (actionId == 0) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
        	return true;
		}
		return false;
	}
}
