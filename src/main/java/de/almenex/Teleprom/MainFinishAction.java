package de.almenex.Teleprom;

import android.content.Context;

class MainFinishAction extends ExitConfirmDialog {

    final MainActivity activity;

    MainFinishAction(final MainActivity activity, final Context context,
            final int dialogType) {
        super(context, dialogType);

        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
