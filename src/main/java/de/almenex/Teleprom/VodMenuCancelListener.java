/*
 * Acts on the menu dialog's chosen section when that dialog is cancelled while isBusy() is true.
 * SwitchMaps.menuItemMap turns the section into a label: 1 calls showChannels on the parent
 * MainActivity, 2 calls showVideo, 3 starts Settings for a result with request code 5, 4 runs
 * onBackPressed, and 5 calls showAbout on the parent.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;
import android.content.Intent;

class VodMenuCancelListener implements DialogInterface.OnCancelListener {
    final VODActivity activity;

    VodMenuCancelListener(VODActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Example: with a non-zero flag, label 3 opens Settings, then calls onBackPressed, then
        // calls showAbout.
        int flag = BuildFlags.DEBUG_ENABLED;
        if (VODActivity.getMenuDialog(this.activity).isBusy()) {
            // Each case falls through into the next one only while the flag is set
            switch (SwitchMaps.menuItemMap[VODActivity.getMenuDialog(this.activity).getSelectedItem().ordinal()]) {
                case 1: {
                    // getParent() is null when the activity is not embedded in a parent, and then
                    // the parent's method is skipped.
                    MainActivity parent = (MainActivity) this.activity.getParent();
                    if (parent != null) {
                        parent.showChannels();
                    }
                    if (flag == 0) {
                        return;
                    }
                }
                case 2: {
                    MainActivity parent2 = (MainActivity) this.activity.getParent();
                    if (parent2 != null) {
                        parent2.showVideo();
                    }
                    if (flag == 0) {
                        return;
                    }
                }
                case 3:
                    this.activity.startActivityForResult(new Intent(this.activity, Settings.class), 5);
                    if (flag == 0) {
                        return;
                    }
                case 4:
                    this.activity.onBackPressed();
                    if (flag == 0) {
                        return;
                    }
                case 5:
                    if (this.activity.getParent() != null) {
                        MainActivity parent3 = (MainActivity) this.activity.getParent();
                        if (parent3 != null) {
                            parent3.showAbout();
                        }
                    }
                    break;
                // Sections that SwitchMaps leaves unmapped read 0 and end here.
                default:
                    return;
            }
        }
    }
}
