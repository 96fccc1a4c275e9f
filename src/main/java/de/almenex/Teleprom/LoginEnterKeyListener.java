package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEnterKeyListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEnterKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {
        if (event != null && keyCode == 0) {
            return event.getKeyCode() == 66;
        }
        return false;
    }
}
