/*
 * When the popup is dismissed, sets ArchiveActivity's popup window reference to null, so the
 * activity no longer keeps the closed window.
 */
package de.almenex.Teleprom;

import android.widget.PopupWindow;

class ArchivePopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    ArchivePopupDismissListener(ArchiveActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        ArchiveActivity.setPopupWindow(activity, null);
    }

    final ArchiveActivity activity;
}
