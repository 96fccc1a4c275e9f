/*
 * Editor action listener that returns true, and so consumes the event, only for a non-null key
 * event whose action id is IME_NULL and whose key code is ENTER; anything else goes to default
 * handling.
 */
package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SettingsConfirmPasswordListener implements TextView.OnEditorActionListener {
	final PasswordChangeDialog dialog;
	
	SettingsConfirmPasswordListener(PasswordChangeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int action, KeyEvent event) {
		return null != event
			&& EditorInfo.IME_NULL == action
			&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}
}
