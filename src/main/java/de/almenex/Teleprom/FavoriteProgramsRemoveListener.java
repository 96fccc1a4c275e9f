/*
 * Confirms the removal of a favourite programme from a dialog. It first stores the inverse of the
 * checkbox state as a boolean in the default shared preferences, under a key decoded at class
 * load. It then calls FavoriteProgramsActivity.doRemoveFavorite for the programme.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class FavoriteProgramsRemoveListener implements DialogInterface.OnClickListener
{
	private static final String prefKey;

	static
	{
		prefKey = decode(toChars(""));
	}

	// XOR with a key that repeats every five characters
	private static String decode(char[] chars)
	{
		int len = chars.length;
		// Changes the caller's array in place: the key is picked by index modulo 5, so index 7
		// uses 7 % 5 = 2, and the result is interned.
		for (int i = 0; len > i; ++i)
		{
			char c = chars[i];
			int key;
			switch (i % 5)
			{
			case 0:
				key = 85;
				break;
			case 1:
				key = 78;
				break;
			case 2:
				key = 3;
				break;
			case 3:
				key = 117;
				break;
			default:
				key = 68;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String in)
	{
		char[] chars = in.toCharArray();
		// Only a one-character input is changed here: its single character is XORed with 0x44
		// before decode applies its own key.
		if (chars.length == 1)
		{
			chars[0] ^= 0x44;
		}
		return chars;
	}

	final FavoriteProgramsActivity activity;
	final CheckBox checkBox;
	final ProgramInfo program;

	FavoriteProgramsRemoveListener(FavoriteProgramsActivity thisActivity, CheckBox thisCheckBox, ProgramInfo thisProgram)
	{
		activity = thisActivity;
		checkBox = thisCheckBox;
		program = thisProgram;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		boolean isChecked = checkBox.isChecked();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).edit();
		// isChecked ^ true equals !isChecked, so a ticked box stores false.
		editor.putBoolean(prefKey, isChecked ^ true);
		// commit writes synchronously, so the value is saved before the removal runs.
		editor.commit();
		FavoriteProgramsActivity.doRemoveFavorite(activity, program);
	}
}
