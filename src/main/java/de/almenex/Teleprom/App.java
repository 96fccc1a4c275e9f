/*
 * Keeps process-wide setup: at start it applies the stored language and initialises the shared
 * image loader before the framework's onCreate. applyOrientation lets an activity either follow
 * the sensor, when a boolean preference is on, or lock to whichever orientation the device is in
 * at the moment.
 */
package de.almenex.Teleprom;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {
    /**
     * Preference key read in applyOrientation; decoded once when the class loads.
     */
    private static final String orientationKey;

    // XOR-decodes an encoded string constant
    private static String decrypt(char[] chars) {
        int length = chars.length;
        int i;
        for(i = 0; length > i; ++i) {
            int key = 120;
            // Keys by index modulo 5 are 70, 111, 112, 108 and the default 120 at position 4.
            switch(i % 5) {
                case 0: {
                    key = 70;
                    break;
                }
                case 1: {
                    key = 111;
                    break;
                }
                case 2: {
                    key = 112;
                    break;
                }
                case 3: {
                    key = 108;
                    break;
                }
            }

            chars[i] = ((char)(chars[i] ^ key));
        }

        return new String(chars).intern();
    }

    static {
        orientationKey = App.decrypt(App.splitChars(""));
    }

    private static char[] splitChars(String text) {
        char[] chars = text.toCharArray();
        // A single character gets XOR 120 here and XOR 70 in decrypt, a net XOR of 62.
        if(chars.length == 1) {
            chars[0] = ((char)(chars[0] ^ 120));
        }

        return chars;
    }

    public void applyOrientation(Activity activity) {
        // The preference defaults to false, so without a stored value the orientation is locked.
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(App.orientationKey, false);
        if(enabled) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            // With mode 0 sensor rotation wins; with any other mode the lock below still runs and
            // overrides the sensor request.
            if(BuildFlags.mode == 0) {
                return;
            }
        }

        // The lock keeps the current orientation: landscape stays landscape, portrait stays
        // portrait, and any other value leaves the request untouched.
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate() {
        AppUtils.applyStoredLanguage(this);
        // The loader must be initialised before any image request; two threads cap concurrent
        // downloads at two.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).threadPoolSize(2).build());
        super.onCreate();
    }
}
