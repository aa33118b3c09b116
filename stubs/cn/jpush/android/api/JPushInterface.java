// Stand-in for the JPush SDK (not served by any registry; no push server is reachable here): JPushInterface.
// The device never registers for push, so its registration id is empty.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
