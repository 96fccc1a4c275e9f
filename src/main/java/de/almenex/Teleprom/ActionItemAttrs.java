/*
 * Holds the id, title and icon of one popup menu entry, read from XML attributes, and turns them
 * into a MenuEntry added to an ActionPopup. readAttributes must run before addToPopup, because
 * createAction builds the entry from the fields that readAttributes fills. addToPopup sets the
 * added flag, and the next readAttributes clears it. Attribute names and the log tag come from a
 * static table built by XOR-decoding character arrays.
 */
package de.almenex.Teleprom;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

class ActionItemAttrs {

    /**
     * As readAttributes uses them: index 0 is the attribute namespace, 1 the log message prefix, 2
     * the title attribute, 3 the id attribute, 4 the log tag and 5 the icon attribute.
     */
    private static final String attrNames[] = {
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars(""))
    };

    private boolean added;

    private String title;

    private Drawable icon;

    private int itemId;

    final XmlLayoutInflater owner;

    private ActionPopup popup;

    public ActionItemAttrs(XmlLayoutInflater owner, ActionPopup popup) {
        this.owner = owner;
        this.popup = popup;
    }

    private MenuEntry createAction() {
        return new MenuEntry(itemId, title, icon);
    }

    /**
     * Overwrites the input array, XORing each character with one of five keys picked by its index
     * modulo 5. Index 0 uses 0x0a and index 6 uses 0x37. Returns the interned result.
     */
    private static String decryptString(final char[] data) {
        final int length = data.length;
        for (int i = 0; length > i; i++) {
            final char letter = data[i];

            int key = 0;
            switch (i % 5) {
            case 0:
                key = 0x0a;
                break;
            case 1:
                key = 0x37;
                break;
            case 2:
                key = 0x57;
                break;
            case 3:
                key = 0x33;
                break;
            default:
                key = 0x6f;
            }

            data[i] = (char)(letter ^ key);
        }

        return new String(data).intern();
    }

    /**
     * Copies the string into a new array; only a one-character input gets an extra XOR with 0x6f
     * before decoding.
     */
    private static char[] toXorChars(final String xorString) {
        final char[] result = xorString.toCharArray();

        if (result.length == 1) {
            result[0] ^= 0x6f;
        }

        return result;
    }

    public void addToPopup() {
        added = true;

        popup.addAction(createAction());
    }

    /**
     * Every attribute lookup defaults to resource id 0 when the attribute is absent, except the
     * icon, which falls back to the transparent color resource so getDrawable still gets a real
     * id.
     */
    public void readAttributes(AttributeSet attrs) {

        Log.d(attrNames[4], attrNames[1] + itemId);

        itemId =
                attrs.getAttributeResourceValue(
                        attrNames[0],
                        attrNames[3],
                        0);

        int titleId =
                attrs.getAttributeResourceValue(
                        attrNames[0],
                        attrNames[2],
                        0);
        title = XmlLayoutInflater.getContext(owner).getString(titleId);

        int iconId =
                attrs.getAttributeResourceValue(
                        attrNames[0],
                        attrNames[5],
                        android.R.color.transparent);
        icon = XmlLayoutInflater.getContext(owner).getResources().getDrawable(iconId);

        // Reading a fresh set of attributes marks the entry as not yet added to a popup.
        added = false;
    }

    public boolean isAdded() {
        return added;
    }
}
