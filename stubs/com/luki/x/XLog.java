// Replacement for the com.luki.x toolkit (not served by any registry): XLog, a log wrapper over android.util.Log.
package com.luki.x;

import android.util.Log;

public final class XLog {

    private XLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Message built with String.format from the format and its arguments. */
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
