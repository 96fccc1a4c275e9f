/*
 * Editor action listener that keeps a PasswordChangeDialog reference but acts on nothing; it only
 * reports whether the event was an Enter key press.
 */
package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EnterKeyEditorListener
    implements android.widget.TextView.OnEditorActionListener
{

    EnterKeyEditorListener(PasswordChangeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // Returns true, consuming the event, only for a non-null KeyEvent with IME_NULL and the
        // Enter key code; editor actions that have no KeyEvent return false.
        return event != null && actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    final PasswordChangeDialog dialog;
}
