// Stand-in for the Umeng U-Share SDK (not served by any registry; no share service is reachable here):
// UMShareAPI, the per-app share entry point. Nothing is ever shared, so there is no result to take back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Forwarded activity results of share clients; none is ever started, so there is nothing to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
