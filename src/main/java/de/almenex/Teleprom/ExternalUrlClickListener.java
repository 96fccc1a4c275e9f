/*
 * On a dialog click, builds a URL from the update dialog's update address and starts an
 * ApkDownloadTask for it, passing two static strings as the request's second and third arguments.
 * A malformed address is printed and the click ends with no download. The two strings are produced
 * once, at class load, by the XOR routine below.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;

import java.net.MalformedURLException;
import java.net.URL;

class ExternalUrlClickListener implements DialogInterface.OnClickListener {
    /**
     * Built once at class initialisation; element 1 goes in as the second DownloadRequest argument
     * and element 0 as the third.
     */
    private static final String[] requestParams = {decrypt(prepareKey("")), decrypt(prepareKey(""))};
    final UpdateDialogRunnable dialog;

    ExternalUrlClickListener(UpdateDialogRunnable updateDialogRunnable) {
        this.dialog = updateDialogRunnable;
    }

    /**
     * XORs each char in place with a key picked by its index mod 5 (indexes 0 to 4 use the five
     * cases in order, then repeat), then returns the interned result; XOR is its own inverse, so a
     * second pass with the same keys restores the input.
     */
    private static String decrypt(char[] arr) {
        int length = arr.length;
        for (int i = 0; length > i; i++) {
            char c = arr[i];
            char key;
            switch (i % 5) {
                case 0:
                    key = 'T';
                    break;
                case 1:
                    key = 'd';
                    break;
                case 2:
                    key = '-';
                    break;
                case 3:
                    key = ')';
                    break;
                default:
                    key = 'i';
                    break;
            }
            arr[i] = (char) (c ^ key);
        }
        return new String(arr).intern();
    }

    /**
     * Only a one-char string is changed, by XOR with the index-4 key; decrypt then XORs that char
     * again with its index-0 key, so it gets both. Longer or empty input passes through unchanged.
     */
    private static char[] prepareKey(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 'i');
        }
        return chars;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        URL url;
        try {
            url = new URL(UpdateDialogRunnable.getUpdateUrl(this.dialog));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            url = null;
        }
        if (url != null) {
            // The task is built on the dialog's activity; execute takes an array, here holding a
            // single request.
            new ApkDownloadTask(this.dialog.activity).execute(new DownloadRequest[]{new DownloadRequest(url, requestParams[1], requestParams[0])});
        }
    }
}
