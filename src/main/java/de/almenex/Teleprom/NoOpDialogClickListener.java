/*
 * Dialog click listener that keeps a VodFilesDialogCancelListener reference but does nothing on
 * click, so the button has no effect of its own.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;

class NoOpDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    NoOpDialogClickListener(VodFilesDialogCancelListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

    final VodFilesDialogCancelListener listener;
}
