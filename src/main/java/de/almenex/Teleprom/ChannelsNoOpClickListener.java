/*
 * A dialog click listener that ignores every click; it only stores the channels activity it was
 * built with.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;

class ChannelsNoOpClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    ChannelsNoOpClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
