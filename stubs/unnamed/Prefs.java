// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): Prefs,
// the session statistics' small key/value store over SharedPreferences.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static final String FILE = "push_session_prefs";
    private static final Prefs INSTANCE = new Prefs();

    public static Prefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
