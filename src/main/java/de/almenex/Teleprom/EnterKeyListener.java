/*
 * Editor action listener that consumes only a hardware Enter key press.
 */
package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {

    final VodFilesDialogCancelListener host;

    EnterKeyListener(VodFilesDialogCancelListener host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(
            TextView view,
            int actionId,
            KeyEvent event) {
        // A null event, which soft-keyboard actions can send, or any action other than IME_NULL
        // returns false and leaves the action to default handling.
        return event != null
                && actionId == EditorInfo.IME_NULL
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
