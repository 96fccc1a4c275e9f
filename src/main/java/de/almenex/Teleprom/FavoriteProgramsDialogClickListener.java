/*
 * Dialog click listener for FavoriteProgramsActivity with an empty onClick, so the button has no
 * effect beyond the dialog's own handling.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;

class FavoriteProgramsDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    FavoriteProgramsDialogClickListener(FavoriteProgramsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

    final FavoriteProgramsActivity activity;
}
