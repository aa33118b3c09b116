// Stand-in for the payment SDK: the card pay screen (obfuscated name of CardPayProxy's screen).
package com.zenbevio.secure.activityproxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.f;

import java.util.List;

public class cb {
    public Context a;
    public boolean c;
    private final f order;
    private final EditText cardInput;
    private final TextView sendButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private com.zenbevio.secure.e.i queryTask;
    private String queriedCardNo = "";
    private BankItem bankItem;
    private List banks;
    private String bankCode = "", bankName = "", cardType = "", cardLength = "", activateStatus = "";

    public cb(Context context, f order) {
        this.a = context;
        this.order = order == null ? new f() : order;
        cardInput = new EditText(context);
        sendButton = new TextView(context);
    }

    /** Goes on with the card number once its bank is known. */
    public static void a(cb p) { q(p); }
    public static void a(cb p, com.zenbevio.secure.e.i task) { p.queryTask = task; }
    public static void a(cb p, String cardNo) { p.queriedCardNo = cardNo; }
    public static void a(cb p, BankItem item) { p.bankItem = item; }

    public static void a(cb p, String bankCode, String bankName, String cardType, String cardLength) {
        p.bankCode = bankCode;
        p.bankName = bankName;
        p.cardType = cardType;
        p.cardLength = cardLength;
    }

    public static void a(cb p, List banks) { p.banks = banks; }
    public static EditText b(cb p) { return p.cardInput; }
    public static void b(cb p, String status) { p.activateStatus = status; }
    public static Handler c(cb p) { return p.handler; }
    public static CharSequence j(cb p) { return p.cardInput.getText(); }
    public static String l(cb p) { return p.cardInput.getText().toString().replace(" ", ""); }
    public static BankItem m(cb p) { return p.bankItem; }
    public static f n(cb p) { return p.order; }
    /** Shows the bank of the number. */
    public static void o(cb p) { p.sendButton.setText(p.bankName); }
    /** Refreshes the send button. */
    public static void p(cb p) { p.sendButton.setEnabled(l(p).length() >= 12 && !p.c); }
    /** Refreshes the inputs. */
    public static void q(cb p) { p(p); }
    public static TextView r(cb p) { return p.sendButton; }
}
