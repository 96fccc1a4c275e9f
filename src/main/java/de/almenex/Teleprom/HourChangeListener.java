package de.almenex.Teleprom;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Preference change listener that sends the changed value together with
 * two other list preference values to the server.
 */
class HourChangeListener implements Preference.OnPreferenceChangeListener {
	
	/** The settings. */
	final Settings settings;
	
	/** The other preferences. */
	final ListPreference timeZonePref, streamServerPref;

	/**
	 * Instantiates a new hour change listener.
	 *
	 * @param settings the settings
	 * @param timeZone the time-zone preference
	 * @param streamServer the stream-server preference
	 */
	HourChangeListener(Settings settings, ListPreference timeZone, ListPreference streamServer) {
		this.settings = settings;
		this.timeZonePref = timeZone;
		this.streamServerPref = streamServer;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference, java.lang.Object)
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String timeshift = newValue.toString();
		Settings.setTimeshiftChanged(settings, true);
		Settings.getRestClient(settings).updateMultipleSettings(timeZonePref.getValue(), timeshift, streamServerPref.getValue());
		return true;
	}
}
