/*
 * Reacts to a time zone change by setting the time-zone-changed flag on Settings, then calling
 * updateMultipleSettings with the new zone, the timeshift value and the stream server value, in
 * the same argument order that SettingsStreamServerListener uses.
 */
package de.almenex.Teleprom;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Sends a changed preference value together with the values of two list
 * preferences.
 */
class SettingsTimeZoneListener implements android.preference.Preference.OnPreferenceChangeListener {

	final Settings settings;
	final ListPreference timeshiftPref;
	final ListPreference streamServerPref;

	/**
	 * Takes timeshift before stream server, while SettingsStreamServerListener takes time zone
	 * before timeshift.
	 */
	SettingsTimeZoneListener(
		Settings settings_, ListPreference timeshiftPref_, ListPreference streamServerPref_)
	{
		settings = settings_;
		timeshiftPref = timeshiftPref_;
		streamServerPref = streamServerPref_;
	}

	@Override
	public boolean onPreferenceChange(
		Preference preference, Object newValue)
	{
		String value = newValue.toString();
		Settings.setTimeZoneChanged(settings, true);
		Settings.getRestClient(settings).updateMultipleSettings(value, timeshiftPref.getValue(),
			streamServerPref.getValue());
		return true;
	}

}
