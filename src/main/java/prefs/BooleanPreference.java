/*
 * Wraps one key of the private "app_prefs" file. get returns false until a value is set. set
 * writes through apply, so get sees the change at once while the disk write happens later.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One boolean kept in the app's preferences under its key.
 */
public final class BooleanPreference {
    public final SharedPreferences preferences;
    public final String key;

    public BooleanPreference(Context context, String key) {
        this.preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        this.key = key;
    }

    public boolean get() {
        return preferences.getBoolean(key, false);
    }

    public void set(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
