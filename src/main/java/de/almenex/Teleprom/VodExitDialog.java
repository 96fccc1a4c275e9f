/*
 * Exit confirmation for the VOD screen: confirming finishes the VODActivity that was given to the
 * constructor. A static string is built once at class load by running a literal through toKeyChars
 * and then decode.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.content.Intent;

class VodExitDialog extends ExitConfirmDialog {

    private static final String resultExtraKey = decode(toKeyChars(""));

    final VODActivity activity;

    VodExitDialog(final VODActivity activity, final Context context,
            final int dialogType) {
        super(context, dialogType);

        this.activity = activity;
    }

    /**
     * Works in place: each char is XORed with a key that cycles by index mod 5 through 35, 23, 92,
     * 85 and 33, so index 7 uses 92. The result is interned.
     */
    private static String decode(final char[] data) {
        final int length = data.length;
        for (int i = 0; length > i; i++) {
            final char letter = data[i];

            int key;
            switch (i % 5) {
            case 0:
                key = 35;
                break;
            case 1:
                key = 23;
                break;
            case 2:
                key = 92;
                break;
            case 3:
                key = 85;
                break;
            default:
                key = 33;
            }

            data[i] = (char)(letter ^ key);
        }
        return new String(data).intern();
    }

    /**
     * Only a one-char string gets an extra XOR with 33 before decode sees it; other lengths pass
     * through unchanged.
     */
    private static char[] toKeyChars(final String keyString) {
        final char[] result = keyString.toCharArray();
        if (result.length == 1) {
            result[0] ^= 33;
        }
        return result;
    }

    @Override
    public void onConfirm() {
        new Intent().putExtra(resultExtraKey, 4);
        activity.finish();
    }
}
