/*
 * Handles a tap in the file list of a VodFilesDialog. When the tapped row has no item, it shows a
 * long toast with a message built at class load. Otherwise it marks the dialog changed and cancels
 * it, which runs any cancel listener set on the dialog.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import de.almenex.Teleprom.adapters.PlaySimpleAdapter;

class VodFileClickListener implements AdapterView.OnItemClickListener {

    private static final String emptyMessage = decryptString(toXorChars(""));

    final VodFilesDialog owner;

    VodFileClickListener(VodFilesDialog owner) {
        this.owner = owner;
    }

    /**
     * Uses the same scheme as VodExitDialog: each char is XORed in place with a key that cycles by
     * index mod 5 through 0x35, 0x35, 0x72, 0x47 and 0x11, and the string is interned.
     */
    private static String decryptString(final char[] data) {
        final int length = data.length;
        for (int i = 0; length > i; i++) {
            final char letter = data[i];

            int key;
            switch (i % 5) {
            case 0:
                key = 0x35;
                break;
            case 1:
                key = 0x35;
                break;
            case 2:
                key = 0x72;
                break;
            case 3:
                key = 0x47;
                break;
            default:
                key = 0x11;
            }

            data[i] = (char)(letter ^ key);
        }

        return new String(data).intern();
    }

    /**
     * Only a one-char input gets an extra XOR with 0x11 first.
     */
    private static char[] toXorChars(final String xorString) {
        final char[] result = xorString.toCharArray();

        if (result.length == 1) {
            result[0] ^= 0x11;
        }

        return result;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parentView,
            View childView,
            int position,
            long id) {
        HeaderViewListAdapter listAdapter =
                (HeaderViewListAdapter)VodFilesDialog
                        .getFileList(owner).getAdapter();

        PlaySimpleAdapter adapter =
                (PlaySimpleAdapter)listAdapter.getWrappedAdapter();

        // The list carries a header row, so the row position is one ahead of the item index:
        // position 1 reads item 0. With no wrapped adapter, the else branch runs and the dialog is
        // still cancelled as changed.
        if (adapter != null && adapter.getItem(position - 1) == null) {
            Context ctx = owner.getContext();
            Toast errorMessage = Toast.makeText(
                    ctx,
                    emptyMessage,
                    Toast.LENGTH_LONG);

            errorMessage.show();

        } else {
            owner.changed = true;
            owner.cancel();
        }
    }
}
