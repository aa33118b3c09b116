// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): PayloadExtras, idle.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import org.json.JSONObject;

public class PayloadExtras {

    private static final PayloadExtras INSTANCE = new PayloadExtras();

    public static PayloadExtras getInstance() {
        return INSTANCE;
    }

    public void addTo(JSONObject json) {
    }
}
