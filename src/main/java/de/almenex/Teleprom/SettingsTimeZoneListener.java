package de.almenex.Teleprom;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Sends a changed preference value together with the values of two list
 * preferences.
 */
class SettingsTimeZoneListener implements android.preference.Preference.OnPreferenceChangeListener {

	final Settings settings;
	final ListPreference videoPref;
	final ListPreference audioPref;

	SettingsTimeZoneListener(
		Settings settings_, ListPreference videoPref_, ListPreference audioPref_)
	{
		settings = settings_;
		videoPref = videoPref_;
		audioPref = audioPref_;
	}

	@Override
	public boolean onPreferenceChange(
		Preference preference, Object newValue)
	{
		String value = newValue.toString();
		Settings.setPageChanged(settings, true);
		Settings.getRestClient(settings).updateMultipleSettings(value, videoPref.getValue(),
			audioPref.getValue());
		return true;
	}

}
