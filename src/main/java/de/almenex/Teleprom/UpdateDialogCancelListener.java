/*
 * Negative-button listener for the update alert that UpdateDialogRunnable builds. Its onClick is
 * empty, so choosing No only closes the dialog, as AlertDialog buttons do.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;

class UpdateDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    UpdateDialogCancelListener(UpdateDialogRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

    final UpdateDialogRunnable runnable;
}
