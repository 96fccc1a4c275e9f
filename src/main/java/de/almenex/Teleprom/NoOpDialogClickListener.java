package de.almenex.Teleprom;

import android.content.DialogInterface;

class NoOpDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    NoOpDialogClickListener(ProtectedChannelCancelListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

    final ProtectedChannelCancelListener listener;
}
