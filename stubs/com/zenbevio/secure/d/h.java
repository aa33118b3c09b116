// Stand-in for the payment SDK: the obfuscated name of CommonUtils.
package com.zenbevio.secure.d;

import android.app.Dialog;
import android.content.Context;

import com.zenbevio.secure.util.CommonUtils;

public class h {
    public static boolean a(String s) {
        return CommonUtils.isEmpty(s);
    }

    public static void a(Context context, String text, int duration) {
        CommonUtils.showToast(context, text, duration);
    }

    public static void b(Dialog dialog) {
        CommonUtils.dismiss(dialog);
    }

    /** Dismisses the dialog even when it is not showing any more. */
    public static void d(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
