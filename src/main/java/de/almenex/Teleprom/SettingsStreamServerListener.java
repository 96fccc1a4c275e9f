package de.almenex.Teleprom;

import android.preference.ListPreference;
import android.preference.Preference;

class SettingsStreamServerListener implements Preference.OnPreferenceChangeListener {
	final Settings settings;
	final ListPreference secondPreference;
	final ListPreference firstPreference;
	
	SettingsStreamServerListener(Settings settings_, ListPreference first_, ListPreference second_) {
		settings = settings_;
		firstPreference = first_;
		secondPreference = second_;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String fontSize = newValue.toString();
		Settings.setFontChanged(settings, true);
		Settings.getRestClient(settings).updateMultipleSettings(firstPreference.getValue(), secondPreference.getValue(),
			fontSize);
		return true;
	}
}
