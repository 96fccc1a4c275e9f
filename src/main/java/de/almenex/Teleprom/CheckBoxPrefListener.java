/*
 * Dialog button listener for a channels screen that saves a boolean preference and removes a
 * favorite. On a click it reads the check box's current state, writes its negation under a fixed
 * preference key in the default shared preferences, and commits. Only after the commit does it
 * remove the favorite at the stored list position through the activity. The activity, check box
 * and position are captured at construction, so one listener instance serves one dialog for one
 * list entry.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

/**
 * Stores the inverted state of a check box when the dialog button is clicked.
 */
class CheckBoxPrefListener implements android.content.DialogInterface.OnClickListener {

	/**
	 * Resolved once when the class loads and then shared by every instance.
	 */
	private static final String prefKey = xorDecode(toCharArrayXor(""));

	final ChannelsActivity activity;
	final CheckBox checkBox;
	final int position;

	CheckBoxPrefListener(
		ChannelsActivity activity_,
		CheckBox checkBox_,
		int position_)

	{
		activity = activity_;
		checkBox = checkBox_;
		position = position_;
	}

	// obfuscation
	private static String xorDecode(char[] s)
	{
		for (int i = 0, len = s.length; len > i; i++) {
			s[i] ^= "%\025'P\003".charAt(i % 5);
		}
		return new String(s).intern();
	}

	private static char[] toCharArrayXor(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 3;
		}
		return chars;
	}

	@Override
	public void onClick(
		DialogInterface dialog,
		int which)
	{
		boolean isChecked = checkBox.isChecked();
		// store the setting
		final Context context = activity.getBaseContext();
		final SharedPreferences defaultSharedPreferences = PreferenceManager
			.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = defaultSharedPreferences.edit();
		// The negation is stored, so a ticked box writes false and an unticked one writes true.
		edit.putBoolean(prefKey, !isChecked);
		// commit() writes synchronously, so the value is on disk before the favorite is removed
		// below.
		edit.commit();
		// Runs whichever button was pressed, since the which argument is never examined.
		ChannelsActivity.removeFavoriteFor(activity, position);
	}

}
