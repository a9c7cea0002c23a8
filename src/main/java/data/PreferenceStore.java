package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Private shared preferences of the given name, with an editor ready for writes.
 */
public class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One shared editor per store. Its writes take effect only after apply or commit.
        editor = preferences.edit();
    }
}
