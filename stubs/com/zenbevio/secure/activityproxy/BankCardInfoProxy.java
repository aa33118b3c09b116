// Stand-in for the payment SDK: the bank card form (card, expiry, CVV, ID, phone, code) of the sign screen.
package com.zenbevio.secure.activityproxy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.secure.task.BankPayTask;
import com.zenbevio.secure.widget.dialog.MessageDialog;

import org.json.JSONObject;

import java.util.Calendar;

public class BankCardInfoProxy {
    public Activity activity;
    private final EditText cardNumberInput, codeInput, cvvInput, idNumberInput, optionalInput, phoneInput;
    private final View cvvLayout, validDateLayout;
    private final TextView idTypeView, validDateView;
    private Dialog hintDialog, resultDialog;
    private final Calendar calendar = Calendar.getInstance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BankPayTask.ResultHandler resultHandler;
    private String idType = "0";
    private int flags;

    public BankCardInfoProxy(Activity activity, BankPayTask.ResultHandler resultHandler) {
        this.activity = activity;
        this.resultHandler = resultHandler;
        cardNumberInput = new EditText(activity);
        codeInput = new EditText(activity);
        cvvInput = new EditText(activity);
        idNumberInput = new EditText(activity);
        optionalInput = new EditText(activity);
        phoneInput = new EditText(activity);
        cvvLayout = cvvInput;
        validDateView = new TextView(activity);
        validDateLayout = validDateView;
        idTypeView = new TextView(activity);
    }

    /** Re-checks the inputs after a change. */
    public void checkInput() {
        flags = 0;
        if (cardNumberInput.getText().toString().replace(" ", "").length() >= 12) flags |= 1;
        if (phoneInput.getText().toString().replace(" ", "").length() == 11) flags |= 2;
        if (codeInput.getText().length() >= 6) flags |= 4;
    }

    public void onCardNumberChanged() {
        checkInput();
    }

    public static EditText getCardNumberInput(BankCardInfoProxy p) { return p.cardNumberInput; }
    public static EditText getCodeInput(BankCardInfoProxy p) { return p.codeInput; }
    public static EditText getCvvInput(BankCardInfoProxy p) { return p.cvvInput; }
    public static EditText getIdNumberInput(BankCardInfoProxy p) { return p.idNumberInput; }
    public static EditText getOptionalInput(BankCardInfoProxy p) { return p.optionalInput; }
    public static EditText getPhoneInput(BankCardInfoProxy p) { return p.phoneInput; }
    public static View getCvvLayout(BankCardInfoProxy p) { return p.cvvLayout; }
    public static View getValidDateLayout(BankCardInfoProxy p) { return p.validDateLayout; }
    public static TextView getIdTypeView(BankCardInfoProxy p) { return p.idTypeView; }
    public static TextView getValidDateView(BankCardInfoProxy p) { return p.validDateView; }
    public static Dialog getHintDialog(BankCardInfoProxy p) { return p.hintDialog; }
    public static Dialog getResultDialog(BankCardInfoProxy p) { return p.resultDialog; }
    public static Activity getActivity(BankCardInfoProxy p) { return p.activity; }
    public static Calendar getCalendar(BankCardInfoProxy p) { return p.calendar; }
    public static Handler getHandler(BankCardInfoProxy p) { return p.handler; }
    public static BankPayTask.ResultHandler getResultHandler(BankCardInfoProxy p) { return p.resultHandler; }

    public static void focusOn(BankCardInfoProxy p, View view) {
        if (view != null) view.requestFocus();
    }

    public static boolean hasFlag(BankCardInfoProxy p, int flag) {
        return (p.flags & flag) == flag;
    }

    public static void setIdType(BankCardInfoProxy p, String type) {
        p.idType = type;
    }

    public static void showBinaryHelp(BankCardInfoProxy p, String help) {
        p.cvvLayout.setVisibility(help != null && help.indexOf('1') >= 0 ? View.VISIBLE : View.GONE);
    }

    public static void showFailure(BankCardInfoProxy p, JSONObject json) {
        p.resultDialog = MessageDialog.show(p.activity, json.optString("ret_msg", ""), null, null);
    }

    /** Submits the form once every required input is there. */
    public static void submit(BankCardInfoProxy p) {
        p.checkInput();
    }
}
