/*
 * Exit confirmation for the main screen: confirming finishes the MainActivity passed in, while the
 * context and dialog type go to ExitConfirmDialog.
 */
package de.almenex.Teleprom;

import android.content.Context;

class MainExitDialog extends ExitConfirmDialog {

    final MainActivity activity;

    MainExitDialog(final MainActivity activity, final Context context,
            final int dialogType) {
        super(context, dialogType);

        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
