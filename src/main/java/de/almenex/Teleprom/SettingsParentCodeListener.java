/*
 * On a preference change, passes the new value's toString() to the Settings screen's REST client
 * through setParentCode, then returns true so the preference keeps the value.
 */
package de.almenex.Teleprom;

import android.preference.Preference;

class SettingsParentCodeListener implements Preference.OnPreferenceChangeListener {
    final Settings settings;

    SettingsParentCodeListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Settings.getRestClient(this.settings).setParentCode(obj.toString());
        return true;
    }
}
