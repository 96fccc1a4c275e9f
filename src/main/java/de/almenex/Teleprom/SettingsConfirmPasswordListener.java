package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.widget.TextView;

class SettingsConfirmPasswordListener implements TextView.OnEditorActionListener {
	final PasswordChangeDialog dialog;
	
	SettingsConfirmPasswordListener(PasswordChangeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int action, KeyEvent event) {
		return null != event
			&& 0 == action
			&& event.getKeyCode() == 66;
	}
}
