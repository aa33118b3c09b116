// Stand-in for the payment SDK: the change-phone screen (obfuscated).
package com.zenbevio.secure.activityproxy;

import android.content.Context;
import android.widget.TextView;

import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.MessageDialog;

public class k {
    public Context a;
    private final SendSmsTimeCount timer = SendSmsTimeCount.getTimeCount(3);
    private final TextView sendButton;
    private MessageDialog messageDialog;
    private String noAgree = "";

    public k(Context context) {
        this.a = context;
        sendButton = new TextView(context);
    }

    public static void a(k p, MessageDialog dialog) { p.messageDialog = dialog; }
    public static void a(k p, String noAgree) { p.noAgree = noAgree; }
    public static SendSmsTimeCount h(k p) { return p.timer; }
    public static MessageDialog i(k p) { return p.messageDialog; }
    /** The countdown ended: the button works again. */
    public static void j(k p) { p.sendButton.setEnabled(true); }
    /** Sends the code again. */
    public static void k(k p) { p.timer.start(); }
    public static TextView l(k p) { return p.sendButton; }
}
