package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Editor action listener that consumes the ENTER key.
 */
class SettingsOldPasswordListener implements TextView.OnEditorActionListener {
	
	/** The owner. */
	final PasswordChangeDialog owner;

	/**
	 * Instantiates a new settings old password listener.
	 *
	 * @param d the dialog
	 */
	SettingsOldPasswordListener(PasswordChangeDialog d) {
		this.owner = d;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if ((event != null) && (actionId == EditorInfo.IME_NULL) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
        	return true;
		}
		return false;
	}
}
