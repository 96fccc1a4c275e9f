/*
 * Builds an alert dialog with new, confirm and old password fields and checks them when OK is
 * pressed. The constructor inflates the layout, gives each field an editor listener and makes this
 * object the handler for both buttons. On OK, if the new password matches its confirmation and the
 * old password equals the one passed in, the new password goes to the subclass's onPasswordChanged
 * and the dialog closes; otherwise a toast names the failed check. Any other button goes through
 * dismissDialog.
 */
package de.almenex.Teleprom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public abstract class PasswordChangeDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {

    /**
     * Layout inflater service name, decoded once when the class loads.
     */
    private static final String layoutServiceName = decryptString(toXorChars(""));

    /**
     * Value the old-password field must equal; set once by the constructor.
     */
    private String currentPassword;

    final EditText newPasswordField;

    final EditText confirmPasswordField;

    final EditText oldPasswordField;

    Context context;

    public PasswordChangeDialog(Context ctx, String pwd) {
        super(ctx);

        currentPassword = pwd;
        context = ctx;

        LayoutInflater factory =
                (LayoutInflater)ctx.getSystemService(layoutServiceName);
        View changePasswordLayout =
                factory.inflate(R.layout.change_password, null);
        setTitle(R.string.parent_password_change);
        setMessage(R.string.msg_change_password);
        setIcon(android.R.drawable.ic_dialog_alert);
        setView(changePasswordLayout);

        newPasswordField =
                (EditText)changePasswordLayout.findViewById(R.id.editText1);
        newPasswordField
                .setOnEditorActionListener(new EnterKeyEditorListener(this));

        confirmPasswordField =
                (EditText)changePasswordLayout.findViewById(R.id.editText2);
        confirmPasswordField
                .setOnEditorActionListener(new SettingsConfirmPasswordListener(
                        this));

        oldPasswordField =
                (EditText)changePasswordLayout
                        .findViewById(R.id.editOldPassword);
        oldPasswordField
                .setOnEditorActionListener(new SettingsOldPasswordListener(
                        this));

        setPositiveButton(android.R.string.ok, this);
        setNegativeButton(android.R.string.cancel, this);
    }

    /**
     * Overwrites the input array, XORing each character with a key chosen by index modulo 5 (0x03,
     * 0x50, 0x0e, 0x05, 0x04 in turn), and returns the interned string.
     */
    private static String decryptString(final char[] data) {
        final int length = data.length;
        for (int i = 0; length > i; i++) {
            final char letter = data[i];

            int key = 0;
            switch (i % 5) {
            case 0:
                key = 0x03;
                break;
            case 1:
                key = 0x50;
                break;
            case 2:
                key = 0x0e;
                break;
            case 3:
                key = 0x05;
                break;
            default:
                key = 0x04;
            }

            data[i] = (char)(letter ^ key);
        }

        return new String(data).intern();
    }

    /**
     * Only a one-character input is XORed with 0x04 before decoding.
     */
    private static char[] toXorChars(final String xorString) {
        final char[] result = xorString.toCharArray();

        if (result.length == 1) {
            result[0] ^= 0x04;
        }

        return result;
    }

    /**
     * Closes the dialog; onClick routes every button other than OK here.
     */
    public void dismissDialog(DialogInterface dlg)
    {
        dlg.dismiss();
    }

    /**
     * Receives the new password only after both checks in onClick have passed; the dialog is
     * dismissed right after the call.
     */
    public abstract void onPasswordChanged(String password);

    @Override
    public void onClick(DialogInterface dlg, int which) {
        final int flag = RuntimeFlags.mode;

        // Only the positive button validates. Other buttons, such as cancel, fall straight to
        // dismissDialog below.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String newPassword = newPasswordField.getText().toString();
            String confirmPassword = confirmPasswordField.getText().toString();
            String oldPassword = oldPasswordField.getText().toString();

            check: {
                // Uses exact String.equals comparisons, so case and whitespace both count.
                if (newPassword.equals(confirmPassword) && oldPassword.equals(currentPassword)) {
                    onPasswordChanged(newPassword);

                    dlg.dismiss();

                    if (flag == 0) {
                        break check;
                    }
                }

                // When RuntimeFlags.mode is zero and new and confirm differ, only this toast
                // appears, even if the old password is also wrong. The old-password toast shows
                // only once the new passwords match.
                if (!newPassword.equals(confirmPassword)) {
                    Toast errorMessage = Toast.makeText(
                            context,
                            context.getString(R.string.err_password_match),
                            Toast.LENGTH_LONG);

                    errorMessage.show();

                    if (flag == 0) {
                        break check;
                    }
                }

                if (!oldPassword.equals(currentPassword)) {
                    Toast errorMessage = Toast.makeText(
                            context,
                            context.getString(R.string.err_old_password_match),
                            Toast.LENGTH_LONG);

                    errorMessage.show();
                }
            }

            // After OK the method ends here; the success path has already dismissed the dialog.
            if (flag == 0) {
                return;
            }
        }

        dismissDialog(dlg);
    }
}
