// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): MetaDataReader, manifest meta-data lookup.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataReader {

    private MetaDataReader() {
    }

    public static String get(Context context, String key) {
        return get(context, key, null);
    }

    /** The application's manifest meta-data value for the key, or the default. */
    public static String get(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception ignored) {
            // no meta-data
        }
        return def;
    }
}
