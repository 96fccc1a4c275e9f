package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyEditorListener
    implements android.widget.TextView.OnEditorActionListener
{

    EnterKeyEditorListener(PasswordChangeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent event)
    {
        return event != null && i == 0 && event.getKeyCode() == 66;
    }

    final PasswordChangeDialog dialog;
}
