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
	final ListPreference pref1, pref2;

	/**
	 * Instantiates a new hour change listener.
	 *
	 * @param settings the settings
	 * @param p1 the first preference
	 * @param p2 the second preference
	 */
	HourChangeListener(Settings settings, ListPreference p1, ListPreference p2) {
		this.settings = settings;
		this.pref1 = p1;
		this.pref2 = p2;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference, java.lang.Object)
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String color = newValue.toString();
		Settings.setColorChanged(settings, true);
		Settings.getRestClient(settings).updateMultipleSettings(pref1.getValue(), color, pref2.getValue());
		return true;
	}
}
