package de.almenex.Teleprom;

import android.preference.Preference;

class LanguagePreferenceListener implements Preference.OnPreferenceChangeListener {
    final Settings settings;

    LanguagePreferenceListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Settings.getRestClient(this.settings).setParentCode(obj.toString());
        return true;
    }
}
