/*
 * Shows the app's settings screen and reports to the calling activity whether any tracked setting
 * changed. onCreate applies the stored text-size theme, inflates the preference XML, takes the
 * shared RestClient singleton and fills the stream server, time zone and timeshift lists from its
 * account config. Each list gets a listener that is also handed the other lists. Listeners reach
 * back through the static package accessors to read the client and raise change flags, which
 * finish turns into a result value. Preference keys come from a static table built at class load
 * by an XOR routine.
 */
package de.almenex.Teleprom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import java.util.ArrayList;

import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.ResponseCallback;
import de.almenex.Teleprom.rest.RestClient;

public class Settings extends PreferenceActivity implements ResponseCallback {
    /**
     * Change flags read by finish; onCreate resets them all to false.
     */
    private boolean sizeChanged;
	
	private boolean themeChanged;
	
	private String serverUrl;
	
	private boolean timeZoneChanged;
	
	private boolean streamServerChanged;
	
	private boolean timeshiftChanged;
	
	private RestClient restClient = null;
	
	/**
	 * Index 0 is the result extra key, 1 the parent code preference key, and 2 to 5 the list
	 * preference keys looked up in onCreate.
	 */
	private static final String[] strings = new String[] {
		decryptStrings(toScrambledChars("")),
		decryptStrings(toScrambledChars("")),
		decryptStrings(toScrambledChars("")),
		decryptStrings(toScrambledChars("")),
		decryptStrings(toScrambledChars("")),
		decryptStrings(toScrambledChars(""))
	};
	
	/**
	 * Package accessor so listener classes in this package can reach the shared client held by
	 * this activity.
	 */
	static RestClient getRestClient(Settings settings) {
		return settings.restClient;
	}
	
	/**
	 * Returns the value it stored, so a listener can set the flag and use the result in one
	 * expression.
	 */
	static boolean setTimeZoneChanged(Settings settings, boolean changed) {
		settings.timeZoneChanged = changed;
		return changed;
	}
	
	static boolean setStreamServerChanged(Settings settings, boolean changed) {
		settings.streamServerChanged = changed;
		return changed;
	}
	
	static boolean setTimeshiftChanged(Settings settings, boolean changed) {
		settings.timeshiftChanged = changed;
		return changed;
	}
	
	/**
	 * Works in place on the given array: each char is XORed with one of five keys picked by index
	 * mod 5, so positions 0 and 5 share a key. The result is interned, so equal keys share one
	 * String instance.
	 */
	private static String decryptStrings(final char[] chars) {
		final int len = chars.length;
		for (int i = 0; i < len; i++) {
			final char c = chars[i];
			final int i_mod5 = i % 5;
			final int key;
			switch (i_mod5) {

			case 0:
				key = 0xb;
				break;
			case 1:
				key = 0x6a;
				break;
			case 2:
				key = 0x48;
				break;
			case 3:
				key = 0x3a;
				break;
			default:
				key = 9;
			}
			chars[i] = (char) (c ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * A one-char input gets an extra XOR with 9 before decryptStrings; any other length is passed
	 * through unchanged.
	 */
	private static char[] toScrambledChars(final String unscrambled) {
		char[] scrambledChars = unscrambled.toCharArray();
		if (scrambledChars.length == 1) {
			scrambledChars[0] ^= 9;
		}
		return scrambledChars;
	}
	
	/**
	 * Empty hook; being protected, a subclass can override it to update preference summaries.
	 */
	protected void refreshPreferences() {
	}

	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		refreshPreferences();	
	}

	@Override
	public void onResponse(MediaCatalog response) {
		// Every state falls to default, so responses cause no action here.
		switch(response.getState()) {
		default:
			break;
		}
	}
	
	@Override
	public void finish() {
		Intent result = new Intent();
		// A second putExtra with the same key overwrites the first, so the caller sees 5 when
		// nothing changed and 6 when any flag is set.
		result.putExtra(strings[0], 5);
		if (sizeChanged || themeChanged || timeZoneChanged || timeshiftChanged || streamServerChanged)
			result.putExtra(strings[0], 6);
			
		this.setResult(Activity.RESULT_OK, result);
		
		super.finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		final Context context = getApplicationContext();
		// Values 0 to 2 select a style; any other value keeps the activity's default theme.
		// setTheme runs before super.onCreate so the style applies to the views it creates.
		final int theme = AppUtils.getThemeSize(context);
		switch(theme){
		case 0:
			this.setTheme(R.style.Theme_Normal);
			break;
		case 1:
			this.setTheme(R.style.Theme_Large);
			break;
		case 2:
			this.setTheme(R.style.Theme_VeryLarge);
			break;
		}
		
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		
		sizeChanged = false;
		themeChanged = false;
		timeZoneChanged = false;
		timeshiftChanged = false;
		streamServerChanged = false;
		
		restClient = RestClient.getInstance();
		// Registers this activity on the singleton so its responses arrive in onResponse.
		restClient.setContext(this);
		restClient.setResponseListener(this);

		String parentCode = restClient.getParentCode();

		// One-element array used as both entries and values when a config list is null or empty.
		final CharSequence [] codeErrorArray = new CharSequence[1];
		codeErrorArray[0] = getResources().getString(R.string.error);
		
		EditTextPreference parentCodePref = (EditTextPreference)findPreference(strings[1]);
		if(parentCodePref!=null) {
			SettingsEditPreferenceClickListener parentCodeClickListener = new SettingsEditPreferenceClickListener(this, parentCode);
			parentCodePref.setOnPreferenceClickListener(parentCodeClickListener);	

    		SettingsParentCodeListener parentCodeListener = new SettingsParentCodeListener(this);
    		parentCodePref.setOnPreferenceChangeListener(parentCodeListener);
		}
		
		ListPreference streamServerPref = (ListPreference)findPreference(strings[5]);
		ListPreference timeshiftPref = (ListPreference)findPreference(strings[4]);
		ListPreference timeZonePref = (ListPreference)findPreference(strings[3]);
		ListPreference listPrefGAMA = (ListPreference)findPreference(strings[2]);
		
		if(streamServerPref!=null) {
			
			SettingsStreamServerListener streamServerListener = new SettingsStreamServerListener(this, timeZonePref, timeshiftPref);
			streamServerPref.setOnPreferenceChangeListener(streamServerListener);

			
			// Names become the visible entries and ids the stored values, so both lists must have
			// the same length and order.
			ArrayList sValues = restClient.getAccount().getConfig().getChannelNames();
			if(sValues!=null && sValues.size()>0) {
				streamServerPref.setEntries((CharSequence[]) sValues.toArray(new CharSequence[sValues.size()]));
				sValues = restClient.getAccount().getConfig().getChannelIds();
				streamServerPref.setEntryValues((CharSequence[]) sValues.toArray(new CharSequence[sValues.size()]));
				
				String activeChannelId = Integer.toString(restClient.getAccount().getConfig().getActiveChannelId());

				// findIndexOfValue gives -1 when the active id is not among the values; then the
				// current selection is left as is.
				final int valueIndex = streamServerPref.findIndexOfValue(activeChannelId);
				if(valueIndex != -1)
					streamServerPref.setValueIndex(valueIndex);

				
			} else {
				streamServerPref.setEntries(codeErrorArray);
				streamServerPref.setEntryValues(codeErrorArray);
			}
		}
		
		if(timeZonePref!=null) {
			
			SettingsTimeZoneListener timeZoneListener = new SettingsTimeZoneListener(this, timeshiftPref, streamServerPref);
			timeZonePref.setOnPreferenceChangeListener(timeZoneListener);

			
			ArrayList sValues = restClient.getAccount().getConfig().getHourOffsets();
			if(sValues!=null && sValues.size()>0) {
				timeZonePref.setEntries((CharSequence[]) sValues.toArray(new CharSequence[sValues.size()]));
				sValues = restClient.getAccount().getConfig().getMinuteOffsets();
				// The index set below is offset/60+12 using integer division, which truncates
				// toward zero: 120 minutes gives 14, -300 gives 7, -90 gives 11.
				timeZonePref.setEntryValues((CharSequence[]) sValues.toArray(new CharSequence[sValues.size()]));

				// offset in minutes mapped to an hour index starting at -12
				timeZonePref.setValueIndex(restClient.getAccount().getConfig().getOffsetMinutes()/60+12);

				
			} else {
				timeZonePref.setEntries(codeErrorArray);
				timeZonePref.setEntryValues(codeErrorArray);
			}
		}
		
		if(timeshiftPref!=null) {

			HourChangeListener timeshiftListener = new HourChangeListener(this, timeZonePref, streamServerPref);
			timeshiftPref.setOnPreferenceChangeListener(timeshiftListener);


			// -1 means no stored selection, so the preference keeps its current value.
			final int valueIndex1 = restClient.getAccount().getConfig().getSelectedIndex();
			if(valueIndex1 != -1)
				timeshiftPref.setValueIndex(valueIndex1);

		}
		
		
		refreshPreferences();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Registers this activity again on the singleton before pausing, so the client's context
		// and listener still point here.
		restClient.setContext(this);
		restClient.setResponseListener(this);	
		super.onPause();
	}

}
