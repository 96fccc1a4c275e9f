/*
 * When the EditTextPreference is clicked, it dismisses the preference's own dialog and shows a
 * PasswordSaveDialog built from the Settings screen and parentCode in its place.
 */
package de.almenex.Teleprom;

import android.preference.EditTextPreference;
import android.preference.Preference;

class SettingsEditPreferenceClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    SettingsEditPreferenceClickListener(Settings settings, String parentCode)
    {
        this.settings = settings;
        this.parentCode = parentCode;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        ((EditTextPreference)preference).getDialog().dismiss();
        (new PasswordSaveDialog(this, settings, parentCode)).show();
        // Returning true marks the click as handled.
        return true;
    }

    final Settings settings;
    final String parentCode;
}
