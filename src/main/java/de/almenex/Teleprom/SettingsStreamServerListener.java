/*
 * When the stream server preference changes, sets the stream-server-changed flag on Settings and
 * sends the new server in one updateMultipleSettings call, together with the current time zone and
 * timeshift values.
 */
package de.almenex.Teleprom;

import android.preference.ListPreference;
import android.preference.Preference;

class SettingsStreamServerListener implements Preference.OnPreferenceChangeListener {
	final Settings settings;
	final ListPreference timeshiftPreference;
	final ListPreference timeZonePreference;
	
	SettingsStreamServerListener(Settings settings_, ListPreference timeZone_, ListPreference timeshift_) {
		settings = settings_;
		timeZonePreference = timeZone_;
		timeshiftPreference = timeshift_;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String streamServer = newValue.toString();
		Settings.setStreamServerChanged(settings, true);
		// The server has to come from newValue because the preference stores it only after this
		// method returns true.
		Settings.getRestClient(settings).updateMultipleSettings(timeZonePreference.getValue(), timeshiftPreference.getValue(),
			streamServer);
		return true;
	}
}
