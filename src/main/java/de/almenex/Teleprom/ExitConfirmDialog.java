package de.almenex.Teleprom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The Class ExitConfirmDialog.
 */
public abstract class ExitConfirmDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {
	
	/** The context. */
	private Context context;
	
	/** The system service name used to obtain the layout inflater. */
	private static final String SERVICE_NAME;
	
	static {
		SERVICE_NAME = decode(toKeyChars(""));
	}
	
	/**
	 * Instantiates a new exit confirm dialog.
	 *
	 * @param context the context
	 * @param titleResource the title resource
	 */
	public ExitConfirmDialog(Context context, int titleResource) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(SERVICE_NAME);
		View view = inflater.inflate(R.layout.exit, null);
		setTitle(titleResource);
		setIcon(R.drawable.question);
		setView(view);
		setPositiveButton(android.R.string.ok, this);
        setNegativeButton(android.R.string.cancel, this);
	}
	
	/**
	 * On confirm.
	 */
	public abstract void onConfirm();

	/**
	 * Dismiss dialog.
	 *
	 * @param d the dialog
	 */
	public void dismissDialog(DialogInterface d) {
		d.dismiss();
	}
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			onConfirm();
			dialog.dismiss();
			if (RequestType.flag == 0) return;
		}
		dismissDialog(dialog);
	}
	
	/** XOR-decodes the given characters into a string. */
	private static String decode(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			char c = chars[i];
			switch (i % 5) {
				case 0: c ^= 82; break;
				case 1: c ^= 51; break;
				case 2: c ^= 23; break;
				case 3: c ^= 109; break;
				default: c ^= 22;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}
	
	private static char[] toKeyChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] ^= 0x16;
		return chars;
	}
}
