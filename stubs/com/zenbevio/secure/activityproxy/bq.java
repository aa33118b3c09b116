// Stand-in for the payment SDK: the bank card form (obfuscated name of BankCardInfoProxy's screen).
package com.zenbevio.secure.activityproxy;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import unnamed.CardInputHandler;

public class bq {
    public Activity a;
    private final EditText cardInput;
    private final TextView validDateView, sendButton;
    private final View cvvView;
    private final Handler handler;
    private final Calendar calendar = Calendar.getInstance();
    private List banks;
    private String binaryHelp = "";

    public bq(Activity activity) {
        this.a = activity;
        cardInput = new EditText(activity);
        validDateView = new TextView(activity);
        sendButton = new TextView(activity);
        cvvView = new EditText(activity);
        handler = new CardInputHandler(this);
    }

    /** Re-checks the inputs. */
    public void g() {
        f(this);
    }

    public static EditText a(bq p) { return p.cardInput; }
    public static void a(bq p, View view) { if (view != null) view.requestFocus(); }
    public static void a(bq p, List banks) { p.banks = banks; }
    public static void a(bq p, String binaryHelp) { p.binaryHelp = binaryHelp; }
    public static TextView b(bq p) { return p.validDateView; }
    public static Handler c(bq p) { return p.handler; }
    public static View d(bq p) { return p.cvvView; }
    /** Refreshes the send button. */
    public static void e(bq p) { p.sendButton.setEnabled(p.cardInput.getText().toString().replace(" ", "").length() >= 12); }
    /** Refreshes the inputs. */
    public static void f(bq p) { p.cvvView.setVisibility(p.binaryHelp.indexOf('1') >= 0 ? View.VISIBLE : View.GONE); }
    public static Calendar g(bq p) { return p.calendar; }
    public static TextView h(bq p) { return p.sendButton; }
}
