// Replacement for the com.luki.x toolkit (not served by any registry): NetStatusUtils, the current network state
// from ConnectivityManager (context given to XParser.INSTANCE.init).
package com.luki.x.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.luki.x.XParser;

public final class NetStatusUtils {

    public enum NetType {
        NONE, WIFI, MOBILE, ETHERNET, OTHER
    }

    private NetStatusUtils() {
    }

    private static NetworkInfo activeNetwork() {
        Context context = XParser.INSTANCE.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static NetType getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetType.ETHERNET;
            default:
                return NetType.OTHER;
        }
    }
}
