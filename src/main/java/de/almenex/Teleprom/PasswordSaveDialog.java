/*
 * Password change dialog that saves an accepted new password as the parent code through the
 * settings screen's REST client.
 */
package de.almenex.Teleprom;

import android.content.Context;

class PasswordSaveDialog extends PasswordChangeDialog {

    final SettingsEditPreferenceClickListener owner;

    PasswordSaveDialog(SettingsEditPreferenceClickListener owner, Context ctx, String pwd) {
        super(ctx, pwd);

        this.owner = owner;
    }

    @Override
    public void onPasswordChanged(String password) {
        // Reached only after onClick has checked both the confirmation and the old password.
        Settings.getRestClient(owner.settings).updateParentCode(password);
    }
}
