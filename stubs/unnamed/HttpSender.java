// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): HttpSender.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class HttpSender {

    private HttpSender() {
    }

    /** No report server is reachable: answers 503 without sending. */
    public static int send(Context context, JSONObject body, boolean compress) {
        return 503;
    }
}
