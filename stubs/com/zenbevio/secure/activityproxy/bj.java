// Stand-in for the payment SDK: the pay entry screen (obfuscated; the pay-dialog part of CardPayProxy).
package com.zenbevio.secure.activityproxy;

import android.app.Activity;
import android.content.Intent;

import com.zenbevio.secure.model.d;
import com.zenbevio.secure.model.e;
import com.zenbevio.secure.model.f;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

public class bj {
    public Activity a;
    public boolean b;
    private e session;
    private d tradeInfo;
    private String activateStatus = "0";
    private PaySmsDialogPreCard smsDialog;
    private CompletePayInfoDialog completeDialog;
    private boolean checked;

    public bj(Activity activity, e session, boolean payMode) {
        this.a = activity;
        this.session = session;
        this.b = payMode;
    }

    public void a(Intent intent) {
        a.startActivity(intent);
    }

    public static e a(bj p) { return p.session; }
    public static void a(bj p, d tradeInfo) { p.tradeInfo = tradeInfo; }
    public static void a(bj p, String activateStatus) { p.activateStatus = activateStatus; }
    public static void a(bj p, PaySmsDialogPreCard dialog) { p.smsDialog = dialog; }
    public static void a(bj p, CompletePayInfoDialog dialog) { p.completeDialog = dialog; }
    public static d b(bj p) { return p.tradeInfo; }
    /** The pay check is done. */
    public static void c(bj p) { p.checked = true; }
    public static f d(bj p) { return p.session == null ? null : p.session.d(); }
    /** The screen ends. */
    public static void e(bj p) { p.a.finish(); }
    /** The trade info is in: the order can be paid. */
    public static void f(bj p) { c(p); }
    public static PaySmsDialogPreCard g(bj p) { return p.smsDialog; }
    public static CompletePayInfoDialog h(bj p) { return p.completeDialog; }
}
