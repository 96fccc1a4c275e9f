/*
 * Shows a yes/no update alert on a LoginActivity, with ExternalUrlClickListener on Yes and
 * UpdateDialogCancelListener on No. The update URL is stored here and read through the static
 * getUpdateUrl.
 */
package de.almenex.Teleprom;

import android.app.AlertDialog;

class UpdateDialogRunnable
    implements Runnable
{

    public UpdateDialogRunnable(LoginActivity activity, String url, String version)
    {
        this.activity = activity;
        // These empty defaults are overwritten right away by the constructor arguments.
        updateUrl = "";
        this.version = "";
        updateUrl = url;
        this.version = version;
    }

    static String getUpdateUrl(UpdateDialogRunnable runnable)
    {
        return runnable.updateUrl;
    }

    @Override
    public void run()
    {
        String desc = activity.getResources().getString(R.string.update_description);
        // A non-empty version picks the full description, formatted with that version; an empty
        // one keeps the short text. version must not be null, since equals is called on it.
        if(!version.equals(""))
            desc = String.format(activity.getResources().getString(R.string.update_description_full), new Object[] {
                version
            });
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // The builder creates and shows the dialog itself, so run must execute on the UI thread.
        alert.setIcon(R.drawable.icon).setTitle(R.string.update_info).setMessage(desc).setPositiveButton(R.string.yes, new ExternalUrlClickListener(this)).setNegativeButton(R.string.no, new UpdateDialogCancelListener(this)).show();
    }

    final LoginActivity activity;
    private String updateUrl;
    private String version;
}
