/*
 * Consumes the Enter key on the user field by returning true, which stops the editor's default
 * action for it. Every other editor action returns false and gets the default handling.
 */
package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginUserEnterKeyListener implements TextView.OnEditorActionListener
{

	final LoginActivity loginActivity;
	
	LoginUserEnterKeyListener(LoginActivity loginActivity)
	{
		this.loginActivity = loginActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean ret = false;
		// IME_NULL with a non-null event means the action came from a hardware key event, not from
		// an IME action button.
		if ( event != null && actionId == EditorInfo.IME_NULL )
		{
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				ret = true;
		}
		
		return ret;
	}

}
