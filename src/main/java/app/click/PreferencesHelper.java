/*
 * Static accessors over one private preferences file. Each read opens the file by name and returns
 * the stored value or a fixed default, and each write is applied asynchronously with apply(). The
 * per-game counters, the running totals, the chosen accent, a theme colour and the login token all
 * sit side by side under distinct keys. The class keeps no state of its own.
 */
package app.click;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * The app's settings, counters and login state, all kept in one SharedPreferences file,
 * "PREFS_FILE", so that logging out (MultiClickListener type 8) clears every one of them.
 */
public class PreferencesHelper {

    /**
     * Looked up on every call; Android caches a SharedPreferences object per name within a
     * process, so this does not reload the file each time.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PREFS_FILE", Context.MODE_PRIVATE);
    }

    private static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    private static void setInt(Context context, String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after a set already sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    /** 1 plays the US recording, 2 the AUS recording and any other value the BR recording. */
    public static int getAudioSource(Context context) {
        // The default of 1 means a fresh install plays the first recording.
        return getInt(context, "audioSource", 1);
    }

    public static void setAudioSource(Context context, int source) {
        setInt(context, "audioSource", source);
    }

    public static int getThemeColor(Context context) {
        return getInt(context, "themeColor", 0xFFFFFFFF);
    }

    public static void setThemeColor(Context context, int color) {
        setInt(context, "themeColor", color);
    }

    /** The token sent as the Authorization header; null until a login succeeds. */
    @Nullable
    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }

    public static void setToken(Context context, String token) {
        // Both keys are written in one edit, so loggedIn is true exactly when a non-null token was
        // stored, and setToken(null) clears it.
        prefs(context).edit().putString("token", token).putBoolean("loggedIn", token != null).apply();
    }

    public static boolean isLoggedIn(Context context) {
        // Reads the flag rather than the token; it matches the token only while setToken is the
        // one writer of both keys.
        return prefs(context).getBoolean("loggedIn", false);
    }

    /** How many games were played; past three a user who is not logged in is asked to log in. */
    public static int getUsageCount(Context context) {
        return getInt(context, "usageCount", 0);
    }

    public static void setUsageCount(Context context, int count) {
        setInt(context, "usageCount", count);
    }

    /** Right answers of the game being played; sent with the game's result. */
    public static int getCorrectCount(Context context) {
        return getInt(context, "correctCount", 0);
    }

    public static void setCorrectCount(Context context, int count) {
        setInt(context, "correctCount", count);
    }

    /** Wrong answers of the game being played; sent with the game's result. */
    public static int getWrongCount(Context context) {
        return getInt(context, "wrongCount", 0);
    }

    public static void setWrongCount(Context context, int count) {
        setInt(context, "wrongCount", count);
    }

    /**
     * Lifetime totals sit under keys separate from the per-game counts, so writing one never
     * changes the other.
     */
    public static int getTotalCorrectCount(Context context) {
        return getInt(context, "totalCorrectCount", 0);
    }

    public static void setTotalCorrectCount(Context context, int count) {
        setInt(context, "totalCorrectCount", count);
    }

    public static int getTotalWrongCount(Context context) {
        return getInt(context, "totalWrongCount", 0);
    }

    public static void setTotalWrongCount(Context context, int count) {
        setInt(context, "totalWrongCount", count);
    }
}
