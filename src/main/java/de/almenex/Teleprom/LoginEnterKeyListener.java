/*
 * Reports an editor action as handled only when it comes with a key event, the action id is
 * IME_NULL and the key is Enter; every other case, including IME actions that carry no key event,
 * returns false so the default handling goes on.
 */
package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEnterKeyListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEnterKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (event != null && actionId == EditorInfo.IME_NULL) {
            return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }
        return false;
    }
}
