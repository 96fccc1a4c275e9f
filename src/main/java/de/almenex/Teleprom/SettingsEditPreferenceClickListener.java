package de.almenex.Teleprom;

import android.preference.EditTextPreference;
import android.preference.Preference;

class SettingsEditPreferenceClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    SettingsEditPreferenceClickListener(Settings settings, String key)
    {
        this.settings = settings;
        preferenceKey = key;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        ((EditTextPreference)preference).getDialog().dismiss();
        (new PasswordSaveDialog(this, settings, preferenceKey)).show();
        return true;
    }

    final Settings settings;
    final String preferenceKey;
}
