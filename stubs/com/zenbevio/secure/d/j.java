// Stand-in for the payment SDK: the SDK's log.
package com.zenbevio.secure.d;

import android.util.Log;

public class j {
    public static void b(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
