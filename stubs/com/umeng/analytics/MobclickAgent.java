// Stand-in for the analytics SDK's MobclickAgent (the served jar com.umeng.umsdk:analytics 8.0.0 fails under
// Robolectric with every served common library, see README): the calls the app makes, recording nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
