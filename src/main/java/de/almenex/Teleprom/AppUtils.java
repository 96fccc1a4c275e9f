/*
 * Static helpers for the app. They find a group's position in a list, read and write settings in
 * the default SharedPreferences, apply the stored language and theme, and build hex digests. They
 * also format epoch-second times and durations and look up installed packages through
 * PackageManager queries. Almost every preference key, algorithm name, date pattern, intent action
 * and match substring is read by fixed index from the private strings table, which the class
 * initializer fills by passing each literal through prepareChars, so reordering that table changes
 * what every method reads. The public static title fields are shared state: the constructor blanks
 * them, and loadVodTitle, loadFavoritesTitle, loadAllGroupsTitle and applyLanguage fill them from
 * resources.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.rest.RestClient;

/**
 * Holds only static helpers and static state; the static initializers run in source order, so the
 * strings table and colorNames exist before any method can read them.
 */
public class AppUtils {
    static final int FIRST_INDEX = 1;
    static final int TWO_INDEX = 2;
    static final int THREE_INDEX = 3;
    static final int FOUR_INDEX = 4;
    static final int FIVE_INDEX = 5;
    /**
     * Used as an index into strings, not as a count; encryptString and decryptString read the
     * charset name at this position for getBytes and new String.
     */
    static final int CHARSET_INDEX = 6;
    static final int SEVEN_INDEX = 7;
    static final int EIGHT_INDEX = 8;
    static final int NINE_INDEX = 9;
    static final int TEN_INDEX = 10;
    static final int ELEVEN_INDEX = 11;
    static final int TWELVE_INDEX = 12;
    static final int THIRTY_THREE_INDEX = 33;
    public static final int THIRTY_FOUR_INDEX = 34;

    static final int ZERO_INDEX = 0;
    static final int TWO_INDEX_N = 2;
    static final int FOUR_INDEX_J = 4;
    static final int CHARSET_INDEX_TWO = 6;
    public static final int SEVEN_INDEX_Z = 7;
    static final int TWO_INDEX_S = 2;
    static final int ONE_INDEX_H = 1;
    static final int ONE_INDEX_D = 1;
    static final int FIVE_INDEX_I = 5;
    static final int ALT_THEME_INDEX = 3;
    static final String EMPTY_PLACEHOLDER = prepareChars("");

    /**
     * Sentinel group ids that findGroupPosition maps to fixed positions: GROUP_ALL to 0,
     * GROUP_FAVORITES to 1, GROUP_VOD to 2; GROUP_ALL_FILMS and SORT_OTHER get no fixed position
     * there and go through the list search.
     */
    public static final int GROUP_ALL = 5668;
    public static final int GROUP_FAVORITES = 5669;
    public static final int GROUP_ALL_FILMS = 5670;
    public static final int SORT_OTHER = 5671;
    public static final int GROUP_VOD = 5672;

    /**
     * Shared by all callers. The constructor resets all three to empty; loadVodTitle,
     * loadFavoritesTitle and loadAllGroupsTitle fill them from string resources in the current
     * locale.
     */
    public static String vodTitle, favoritesTitle, allGroupsTitle;
    public static final long ZERO_LONG = 0;
    public static String[] colorNames;
    public static int selectedSortMode = 0;
    public static int flagState = 0;

    /**
     * Table read by fixed position throughout the class, with indices up to 40 in use; each entry
     * is built once at class initialization by prepareChars.
     */
    private static final String[] strings = new String[]{
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars(""),
            prepareChars("")
    };

    static final int TOAST_SHORT = 0x5;
    public static final int DEFAULT_TIMEOUT_MS = 10 * 1000;
    public static final int REQUEST_TIMEOUT_MS = 20 * 1000;
    /**
     * 18 * 10,000 ms gives 180,000 ms, three minutes.
     */
    public static final int LONG_TIMEOUT_MS = 18 * DEFAULT_TIMEOUT_MS;
    /**
     * 6 * 10,000 ms gives 60,000 ms, one minute.
     */
    public static final int CACHE_TIMEOUT_MS = 6 * DEFAULT_TIMEOUT_MS;

    static {
        // Sixteen color strings; colorAt parses the entry at the requested index and falls back to
        // black outside this range.
        colorNames = new String[]{
                prepareChars(""), prepareChars(""), prepareChars(""), prepareChars(""),
                prepareChars(""), prepareChars(""), prepareChars(""), prepareChars(""),
                prepareChars(""), prepareChars(""), prepareChars(""), prepareChars(""),
                prepareChars(""), prepareChars(""), prepareChars(""), prepareChars("")};
    }

    /**
     * Creating an instance clears all three shared titles, discarding any title loaded earlier,
     * until the load methods run again.
     */
    public AppUtils() {
        allGroupsTitle = "";
        favoritesTitle = "";
        vodTitle = "";
    }

    /**
     * Sentinel ids return their fixed slots before the list is read, so the list is only touched
     * for other ids; null entries are skipped.
     */
    public static int findGroupPosition(ArrayList<Region> arrayList, int regionIndex) {
        int index = 0;
        if (regionIndex == GROUP_ALL) {
            return 0;
        }

        if (regionIndex == GROUP_FAVORITES) {
            return 1;
        }

        if (regionIndex == GROUP_VOD) {
            return 2;
        }

        // Linear search for the first Region whose getIndex matches. Example: list [null, r(7),
        // r(9)] with id 9 returns 2. A miss keeps index at 0, the same value GROUP_ALL returns, so
        // callers cannot tell the two apart.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) != null) {
                if (arrayList.get(i).getIndex() == regionIndex) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Takes Unix seconds. Returns true only when the moment lies between seven days ago and
     * fifteen minutes ago, inclusive. Example: one hour ago is true, five minutes ago is false,
     * any future time is false.
     */
    public static boolean isWithinLastWeek(long unixTimestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        long timestampMillis = unixTimestamp * 1000;
        long oneWeekInMillis = 7L * 24 * 60 * 60 * 1000;
        long minimumAgeMillis = 15L * 60 * 1000;

        return timestampMillis >= (currentTimeMillis - oneWeekInMillis)
                && timestampMillis <= (currentTimeMillis - minimumAgeMillis);
    }

    /**
     * Assumes the toast's view is a LinearLayout whose first child is the TextView; any other
     * layout throws ClassCastException. Text size is theme size plus 20, so 20, 21 or 22 sp for
     * theme sizes 0, 1 and 2.
     */
    public static void showToast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);

        toastTV.setTextSize(getThemeSize(context) + 20);

        toast.show();
    }

    // region Utility Methods
    public static String normalizeLanguage(String language) {
        // Applies two substitutions in sequence, and the second test sees the result of the first,
        // so a value can be replaced twice. applyLanguage and getLocale repeat the same mapping,
        // so all three must change together. A null language throws NullPointerException.
        String selectedLanguage = language;
        if (selectedLanguage.equals(strings[15])) {
            selectedLanguage = strings[17];
        }

        if (selectedLanguage.equals(strings[16])) {
            selectedLanguage = strings[14];
        }

        return selectedLanguage;
    }

    /**
     * Reads the language under preference key strings[24], defaulting to strings[16], and passes
     * it unchanged to applyLanguage, which does the normalization.
     */
    public static void applyStoredLanguage(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String language = prefs.getString(strings[24],
                strings[16]);
        applyLanguage(context, language);
    }

    /**
     * Returns 0 only for the value equal to strings[16]; every other language yields -1.
     */
    static int getLanguageIndex(String language) {
        try {
            if (language.equals(strings[16])) {
                return 0;
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        return -1;
    }

    /**
     * Starts from a fresh Configuration whose only field set here is the locale; an empty language
     * after normalization falls back to the device default locale.
     */
    public static void applyLanguage(Context context, String language) {
        Configuration config = new Configuration();
        String selectedLanguage = language;
        if (selectedLanguage.equals(strings[15])) {
            selectedLanguage = strings[17];
        }

        if (selectedLanguage.equals(strings[16])) {
            selectedLanguage = strings[14];
        }

        if (!TextUtils.isEmpty(selectedLanguage)) {
            config.locale = new Locale(selectedLanguage);
        } else {
            config.locale = Locale.getDefault();
        }
        Resources resources = context.getResources();
        // Updates the context's resources in place, so resource strings read afterwards come from
        // the new locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        // Runs after the configuration update so the favorites and all-groups titles pick up the
        // new language; vodTitle is not refreshed here and needs a separate loadVodTitle call.
        loadFavoritesTitle(context);
        loadAllGroupsTitle(context);
    }

    public static void loadVodTitle(Context context) {
        vodTitle = getString(context, R.string.vod);
    }

    public static String getString(Context context, int resourceId) {
        return context.getResources().getString(resourceId);
    }

    /**
     * Uses the digest algorithm named by strings[19] on the platform-default bytes of the input.
     * Returns null if the algorithm is unavailable.
     */
    public static final String digestHex(String password) {
        String hashedPassword = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(strings[19]);
            messageDigest.reset();
            byte[] bytes = password.getBytes();
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            int i = digest.length;

            // Two hex characters per digest byte, so the capacity is the length doubled by the
            // shift.
            StringBuilder hexStringBuilder = new StringBuilder(i << 1);

            for (int j = 0; j < i; j++) {
                // High nibble first, then low nibble, in lowercase. Example: byte 0x0A becomes
                // "0a", keeping the leading zero.
                hexStringBuilder.append(Character.forDigit((digest[j] & 0xF0) >> 4, 16));
                hexStringBuilder.append(Character.forDigit(digest[j] & 0xF, 16));
            }

            hashedPassword = hexStringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hashedPassword;
    }

    /**
     * Same algorithm slot, strings[19], as digestHex. Returns null when the algorithm is
     * unavailable and prints strings[33] followed by the exception message.
     */
    public static String md5Hex(String input) {

        String hashtext = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(strings[19]);
            digest.update(input.getBytes());
            // Signum 1 makes the digest bytes a non-negative number. toString(16) drops leading
            // zero bytes, which the loop restores.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            hashtext = bigInt.toString(16);
            // Pads with leading zeros up to two characters per digest byte. Example: a digest
            // starting 0x00 0x1f prints as "1f..." and gets "00" back in front.
            while (hashtext.length() < digest.getDigestLength() * 2) {
                hashtext = "0" + hashtext;
            }
        } catch (NoSuchAlgorithmException nsae) {
            System.out.println(strings[33] + nsae.getMessage());
        }
        return hashtext;
    }

    /**
     * Returns an empty string instead of null when the algorithm named by strings[19] is
     * unavailable.
     */
    public static String toHexDigest(String input) {
        String hexDigest = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(strings[19]);

            byte[] byte_array_password;
            messageDigest.update(input.getBytes());

            byte_array_password = messageDigest.digest();

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < byte_array_password.length; i++) {
                // Masking with 0xFF keeps negative bytes in 0..255. Example: byte -1 gives "ff"
                // rather than a sign-extended value.
                String tmpHex = Integer.toHexString(byte_array_password[i] & 0xFF);
                while (tmpHex.length() < 2) {
                    tmpHex = "" + tmpHex;
                }
                buffer.append(tmpHex);
            }
            hexDigest = buffer.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hexDigest;
    }

    /**
     * Returns the node value of the first child that is not an element, for example a text node.
     * If there is no such child the result stays empty; later children are never read.
     */
    public static String getElementText(String key, Element contentElement) {
        String elementValue = "";

        NodeList contentNodeList = contentElement.getChildNodes();
        int nNodes = contentNodeList.getLength();

        for (int count = 0; count < nNodes; count++) {
            Node node = contentNodeList.item(count);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                elementValue = node.getNodeValue();
                break;
            }
        }
        return elementValue;
    }

    /**
     * Zeroes hour, minute, second and millisecond in the time zone named by strings[32], not the
     * device zone, and returns a new Date; the argument is not modified.
     */
    public static Date truncateToDay(Date timestamp) {
        TimeZone tz = TimeZone.getTimeZone(strings[32]);
        Calendar cal = GregorianCalendar.getInstance(tz);
        cal.setTime(timestamp);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Saves a simple preference value
     *
     * @param value value to store
     * @param ctx   context
     */
    public static void saveIntPref(int value, Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(strings[9], value);
        editor.commit();
    }

    /**
     * Paired with getLastSync, which reads key strings[18].
     */
    public static void saveLastSync(long value, Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(strings[18], value);
        editor.commit();
    }

    /**
     * Saves a simple preference value
     *
     * @param value value to store
     * @param ctx   context
     */
    public static void setRestoreLastGroup(boolean value, Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(strings[10], value);
        editor.commit();
    }

    public static boolean isRestoreLastGroup(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        return settings.getBoolean(strings[10], false);
    }

    /**
     * Key strings[28] is shared with setStartInFavorites; false when never stored.
     */
    public static boolean isStartInFavorites(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        return settings.getBoolean(strings[28], false);
    }

    public static void setStartInFavorites(boolean value, Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(strings[28], value);
        editor.commit();
    }

    /**
     * Returns -1 when the app's own package lookup fails.
     */
    public static int getVersionCode(Context ctx) {
        PackageInfo pInfo = null;
        try {
            pInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo == null ? -1 : pInfo.versionCode;
    }

    /**
     * Gets the version name from the application package.
     *
     * @param ctx context
     * @return String Returns the version name if available, an empty string if not.
     */
    public static String getVersionName(Context ctx) {
        PackageInfo pInfo = null;
        try {
            pInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo == null ? "" : pInfo.versionName;
    }

    /* Checks if there is a connected active network */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(strings[34]);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            try {
                if (ni.isConnected())
                    return true;
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }
        return false;
    }

    /**
     * Returns commit's result, so callers can see whether the write reached storage; getLastUpdate
     * reads the same key strings[27].
     */
    public static boolean setLastUpdate(long ts, Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(strings[27], ts);
        return editor.commit();
    }

    public static long getLastUpdate(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Returns 0 when no update time was ever stored.
        return settings.getLong(strings[27], ZERO_LONG);
    }

    /**
     * When nothing was stored the default is the current time, so a never-synced state looks as if
     * it had just synced.
     */
    public static long getLastSync(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        return settings.getLong(strings[18], System.currentTimeMillis());
    }

    /**
     * Starts from the stored choice under strings[36], defaulting to true, and forces false
     * whenever hasFeature reports the system feature.
     */
    public static boolean isAnimationEnabled(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);

        boolean useAnimation = settings.getBoolean(strings[36], true);

        // disabled whenever the system feature is present
        try {
            if (hasFeature(ctx)) {
                useAnimation = false;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        return useAnimation;
    }

    /**
     * Checks the system feature named by strings[23].
     */
    public static boolean hasFeature(Context ctx) {
        return ctx.getPackageManager().hasSystemFeature(strings[23]);
    }

    /**
     * Takes Unix seconds and multiplies by 1000 for Date. The pattern comes from strings[31]; the
     * default time zone and locale apply. A new formatter is built per call, so no formatter is
     * shared across threads.
     */
    public static String formatDateTime(long timestamp) {
        Date date = new Date(timestamp * 1000);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        SimpleDateFormat formatter = new SimpleDateFormat(strings[31]);
        formatter.setCalendar(cal);

        return formatter.format(date);
    }

    /**
     * Unix seconds to the start of that day in truncateToDay's zone. Example: 90,000 s becomes
     * 90,000,000 ms, then truncated to midnight.
     */
    public static Date toDayStart(long timestamp) {
        return AppUtils.truncateToDay(new Date(timestamp * 1000));
    }

    /**
     * loadLastGroup reads this key strings[37] and returns -1 until a group has been saved.
     */
    public static void saveLastGroup(int idx, Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(strings[37], idx);
        editor.commit();
    }

    /**
     * Paired with getLaunchCount, which reads key strings[8] and yields 0 before the first save.
     */
    public static void saveLaunchCount(int count, Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(strings[8], count);
        editor.commit();
    }

    public static int loadLastGroup(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);

        return settings.getInt(strings[37], -1);
    }

    public static int getLaunchCount(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);

        return settings.getInt(strings[8], 0);
    }

    // region Sort Methods
    public static int getStoredSortMode(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        return settings.getInt(strings[9], 0);
    }

    /**
     * A missing preference under strings[29] reads as -1, which toSortOrder turns into NO_ORDER.
     */
    public static FavoriteProgramsSortOrder getSortOrder(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        int sortOrder = settings.getInt(strings[29], -1);
        return toSortOrder(sortOrder);
    }

    /**
     * Indices 0 to 4 select an order. Example: 3 gives ORDER_BY_CHANNEL_NAME_ASC. Any other value,
     * including -1 or 5, stays NO_ORDER.
     */
    public static FavoriteProgramsSortOrder toSortOrder(int index) {
        FavoriteProgramsSortOrder options = FavoriteProgramsSortOrder.NO_ORDER;
        switch (index) {
            case 0:
                options = FavoriteProgramsSortOrder.NO_ORDER;
                break;
            case 1:
                options = FavoriteProgramsSortOrder.ORDER_BY_BEGIN_ASC;
                break;
            case 2:
                options = FavoriteProgramsSortOrder.ORDER_BY_BEGIN_DESC;
                break;
            case 3:
                options = FavoriteProgramsSortOrder.ORDER_BY_CHANNEL_NAME_ASC;
                break;
            case 4:
                options = FavoriteProgramsSortOrder.ORDER_BY_CHANNEL_NAME_DESC;
                break;
        }

        return options;
    }
    // endregion

    // region Theme Methods
    public static void applyTheme(Context ctx) {
        switch (getThemeSize(ctx)) {
            case 0:
                ctx.setTheme(R.style.Theme_Normal);
                break;
            case 1:
                ctx.setTheme(R.style.Theme_Large);
                break;
            case 2:
                ctx.setTheme(R.style.Theme_VeryLarge);
                break;
        }
    }

    /**
     * Result is always 0, 1 or 2; applyTheme and showToast both depend on that range.
     */
    public static int getThemeSize(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        String themeSize = settings.getString(strings[39], "");

        if (themeSize.equals("")) {
            return 0;
        } else if (themeSize.equals("")) {
            return 1;
        }

        return 2;
    }

    /**
     * Parses strings[26]. Unlike colorAt there is no fallback, so an unparsable value throws
     * IllegalArgumentException.
     */
    public static int getDefaultColor() {
        return Color.parseColor(strings[26]);
    }

    /**
     * Indices at or beyond the 16 entries give black, for example colorAt(16). A negative index is
     * not caught and throws ArrayIndexOutOfBoundsException.
     */
    public static int colorAt(int colorIndex) {
        int color = Color.BLACK;

        if (colorIndex < colorNames.length) {
            try {
                color = Color.parseColor(colorNames[colorIndex]);
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                // unparsable color: fall back to black
            }
        }
        return color;
    }
    // endregion

    // region Region Sort Selection
    public static void setSelectedGroup(Context ctx, String groupName) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(strings[30], groupName);
        editor.commit();
    }

    public static String getSelectedGroup(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        return settings.getString(strings[30], "");
    }
    // endregion

    public static void loadFavoritesTitle(Context context) {
        favoritesTitle = getString(context, R.string.favorites);
    }

    public static void loadAllGroupsTitle(Context context) {
        allGroupsTitle = getString(context, R.string.all_groups);
    }

    /**
     * listFiles returns null for a plain file, which is deleted directly. For a directory, files
     * and subdirectories are removed depth first before the directory itself. Example: a/b and
     * a/c/d delete b, then d, then c, then a.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] children = fileOrDirectory.listFiles();
            if (children == null) {
                return fileOrDirectory.delete();
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                } else {
                    child.delete();
                }
            }
        }
        // Child delete results are ignored, so the return value reflects only the final delete of
        // the top entry; a path that does not exist returns false.
        return fileOrDirectory.delete();
    }

    /**
     * Returns table entry 0 passed through decryptString.
     */
    public static String getBaseUrl() {
        return decryptString(strings[0]);
    }

    /**
     * Encodes the bytes in the charset named by strings[CHARSET_INDEX] with Crypter.encode, then
     * applies three regex replacements in a fixed order. A later pattern can match text inserted
     * by an earlier one, so the order matters.
     */
    public static String encryptString(String str) {
        byte[] bytes = null;
        try {
            bytes = str.getBytes(strings[CHARSET_INDEX]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Crypter.encode(bytes).replaceAll(strings[2], strings[5])
                .replaceAll(strings[4], strings[7])
                .replaceAll(strings[1], strings[3]);
    }

    /**
     * Returns null when the charset named by strings[CHARSET_INDEX] is not supported.
     */
    public static String decryptString(String str) {
        byte[] ret = null;
        str.replaceAll(strings[5], "");
        str.replaceAll(strings[7], "");
        String s = str.replaceAll(strings[3], "");
        try {
            ret = Crypter.decode(s);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String retStr = null;
        try {
            retStr = new String(ret, strings[CHARSET_INDEX]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return retStr;
    }

    /**
     * Trims first, then removes every match of the regex strings[25]; a null argument throws
     * NullPointerException.
     */
    public static String stripWhitespace(String content) {
        return content.trim().replaceAll(strings[25], "");
    }

    /**
     * Uses the same preference key, default and two-step mapping as applyStoredLanguage and
     * applyLanguage. If the normalized value is empty, the result has an empty language rather
     * than the device default that applyLanguage would use.
     */
    public static Locale getLocale(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String language = prefs.getString(strings[24],
                strings[16]);
        String selectedLanguage = language;
        if (selectedLanguage.equals(strings[15])) {
            selectedLanguage = strings[17];
        }

        if (selectedLanguage.equals(strings[16])) {
            selectedLanguage = strings[14];
        }

        return new Locale(selectedLanguage);
    }

    // endregion

    public static long sumTimes(long startTime, long duration, long delay) {
        return startTime + duration + delay;
    }

    /**
     * Counts activities in the default category that accept the action strings[22] with MIME type
     * strings[20].
     */
    public static int countMatchingApps(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        Intent matchingIntent = new Intent(strings[22]);
        matchingIntent.setType(strings[20]);

        int resInfosMatching = packageManager.queryIntentActivities(matchingIntent,
                PackageManager.MATCH_DEFAULT_ONLY).size();

        return resInfosMatching;
    }

    /**
     * Same query as countMatchingApps. Returns the first resolving package whose name contains
     * strings[40], in the order PackageManager lists them, or an empty string if none matches.
     */
    public static String findPlayerPackage(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        Intent matchingIntent = new Intent(strings[22]);
        matchingIntent.setType(strings[20]);
        String packageName = "";
        List<ResolveInfo> resInfosMatching = packageManager.queryIntentActivities(
                matchingIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfosMatching) {
            String candidate = resolveInfo.activityInfo.packageName;
            if (candidate.contains(strings[40])) {
                packageName = candidate;
                break;
            }
        }

        return packageName;
    }

    /**
     * Queries with action strings[13] and category strings[11], without the default-only flag, and
     * returns the first package containing strings[12], or an empty string.
     */
    public static String findPackageName(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        Intent resolverIntent = new Intent(strings[13]);
        resolverIntent.addCategory(strings[11]);
        String packageName = "";

        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(resolverIntent, 0);

        for (ResolveInfo resolveInfo : resInfos) {
            String candidate = resolveInfo.activityInfo.packageName;
            if (candidate.contains(strings[12])) {
                packageName = candidate;
                break;
            }
        }

        return packageName;
    }

    /**
     * Same query as findPlayerPackage but matches package names against strings[21].
     */
    public static String findBrowserPackage(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        Intent matchingIntent = new Intent(strings[22]);
        matchingIntent.setType(strings[20]);
        String packageName = "";
        List<ResolveInfo> resInfosMatching = packageManager.queryIntentActivities(
                matchingIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfosMatching) {
            String candidate = resolveInfo.activityInfo.packageName;
            if (candidate.contains(strings[21])) {
                packageName = candidate;
                break;
            }
        }

        return packageName;
    }

    /**
     * Despite the minutes in the name, the result is in milliseconds: the account's UTC offset
     * minus the device's raw offset and any DST currently in effect. Example: account 60 minutes,
     * device raw 3,600,000 ms with DST 3,600,000 ms active, gives -3,600,000.
     */
    public static int getTimezoneOffsetMinutes() {
        int tzDstOffset = 0;
        TimeZone tz = TimeZone.getDefault();
        final long day = new Date(System.currentTimeMillis()).getTime();
        // DST is judged for the present moment only, so the result can change when the device
        // crosses a DST boundary.
        if (tz.inDaylightTime(new Date(day))) {
            tzDstOffset = tz.getDSTSavings();
        }

        // Requires RestClient's account and its settings to be present; a null anywhere in this
        // chain throws NullPointerException.
        int diff = RestClient.getInstance().getAccount().getSettings().getUtcOffsetMinutes() * 60 * 1000;

        return diff - tz.getRawOffset() - tzDstOffset;
    }

    /**
     * getWeekdays has eight entries with index 0 empty, so dayIndex should be a Calendar day
     * constant from SUNDAY (1) to SATURDAY (7). 0 gives an empty name and 8 throws.
     */
    public static String getWeekdayName(int dayIndex, Locale locale) {
        String[] weekdays = new DateFormatSymbols(locale).getWeekdays();

        return weekdays[dayIndex];
    }

    /**
     * Takes seconds and drops the sign through Math.abs. Example: 90,061 s gives d=1, h=1, m=1,
     * s=1.
     */
    public static String formatDuration(long duration) {
        String formattedDuration = "";
        long durationPositive = Math.abs(duration);
        long m = (durationPositive / 60);
        long h = m / 60;
        long d = h / 24;
        long s = durationPositive % 60;
        m = m % 60;
        h = h % 24;

        String secondsFormatted = String.valueOf(s);
        String minutesFormatted = String.valueOf(m);
        String hoursFormatted = String.valueOf(h);
        if (s < 10)
            secondsFormatted = "" + s;
        if (m < 10)
            minutesFormatted = "" + m;
        if (h < 10)
            hoursFormatted = "" + h;


        // The day part and its suffix strings[38] appear only when d is positive. Hours are
        // omitted whenever h is 0, even when a day part is present; minutes and seconds always
        // appear.
        if (d > 0) {
            formattedDuration = formattedDuration + d + strings[38];
        }
        if (h > 0) {
            formattedDuration = formattedDuration + hoursFormatted + "";
        }
        formattedDuration = formattedDuration + minutesFormatted + "" + secondsFormatted;


        return formattedDuration;
    }

    public static String formatRemaining(long beginSeconds, long endSeconds) {
        TimeZone tz = TimeZone.getDefault();
        final long day = new Date(System.currentTimeMillis()).getTime();
        long tzDstOffset = tz.getOffset(day);
        long startSeconds = (tzDstOffset / 1000) + beginSeconds;
        long endLocalSeconds = (tzDstOffset / 1000) + endSeconds;
        // The local offset is added to both the end time and the current time, so it cancels: the
        // value is end minus now in seconds.
        long remainingInSeconds = (endLocalSeconds - (System.currentTimeMillis() + tzDstOffset) / 1000);
        if (remainingInSeconds < 0) {
            remainingInSeconds = 0;
        }
        // Clamped at zero, then truncated to whole minutes before formatting with strings[35].
        // Example: 150 s remaining shows as 2.
        remainingInSeconds = remainingInSeconds / 60;
        String hours = String.format(strings[35],
                (remainingInSeconds));
        return hours;
    }

    /**
     * A one-character input gets an extra XOR at position 0 before the shared pass; longer and
     * empty inputs go straight to the char array overload.
     */
    private static String prepareChars(String input) {
        char[] original = input.toCharArray();
        if (original.length == 1) original[0] ^= 'I';
        return prepareChars(original);
    }

    /**
     * Rewrites the array in place, choosing the key character by position modulo 5, so positions 0
     * and 5 use the same key. The result is interned, so equal results share one String instance.
     */
    private static String prepareChars(char[] original) {
        int len = original.length;
        for (int i = 0; len > i; i++) {
            int xor = 0;
            switch (i % 5) {
                case 0:
                    xor = 'q';
                    break;
                case 1:
                    xor = '-';
                    break;
                case 2:
                    xor = '*';
                    break;
                case 3:
                    xor = '`';
                    break;
                default:
                    xor = 'I';
            }
            original[i] = (char) (original[i] ^ xor);
        }
        return new String(original).intern();
    }
}
