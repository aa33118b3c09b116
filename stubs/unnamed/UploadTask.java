// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): UploadTask, runs a report upload.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.content.Context;

import org.json.JSONArray;

public class UploadTask implements Runnable {

    private final Context context;
    private final JSONArray array;
    private final String sdkType;

    public UploadTask(Context context, JSONArray array, String sdkType) {
        this.context = context;
        this.array = array;
        this.sdkType = sdkType;
    }

    @Override
    public void run() {
        ReportCache.uploadWithCache(context, array, sdkType);
    }
}
