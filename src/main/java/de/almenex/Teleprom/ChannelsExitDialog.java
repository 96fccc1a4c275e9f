package de.almenex.Teleprom;

import android.content.Context;
import android.content.Intent;

/**
 * The Class ChannelsExitDialog.
 */
class ChannelsExitDialog extends ExitConfirmDialog {
	
	/** The activity. */
	final ChannelsActivity activity;

    private static final String EXTRA_KEY;
    
    static {
    	EXTRA_KEY = decode(toKeyChars(""));
    }
	
	/**
	 * Instantiates a new channels exit dialog.
	 *
	 * @param activity the activity
	 * @param context the context
	 * @param titleResource the title resource
	 */
	ChannelsExitDialog(ChannelsActivity activity, Context context, int titleResource) {
		super(context, titleResource);
		this.activity = activity;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see de.almenex.Teleprom.ExitConfirmDialog#onConfirm()
	 */
	@Override
	public void onConfirm() {
        Intent intent = new Intent();
		intent.putExtra(EXTRA_KEY, 4);
		activity.finish();
	}
	
	/** XOR-decodes the given characters into a string. */
	private static String decode(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			char c = chars[i];
			switch (i % 5) {
				case 0: c ^= 17; break;
				case 1: c ^= 89; break;
				case 2: c ^= 90; break;
				case 3: c ^= 33; break;
				default: c ^= 11;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}
	
	private static char[] toKeyChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] ^= 0xb;
		return chars;
	}
}
