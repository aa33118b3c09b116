// Stand-in for the payment SDK: the help dialog holder (obfuscated).
package com.zenbevio.secure.activityproxy;

import android.app.Dialog;
import android.content.Context;

public class b {
    private final Dialog dialog;

    public b(Context context) {
        dialog = new Dialog(context);
    }

    public static Dialog a(b p) { return p.dialog; }
}
