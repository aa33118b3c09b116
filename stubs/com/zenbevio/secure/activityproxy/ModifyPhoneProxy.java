// Stand-in for the payment SDK: the change-bound-phone screen.
package com.zenbevio.secure.activityproxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.MessageDialog;

public class ModifyPhoneProxy {
    public Activity activity;
    private final BankCard bankCard;
    private final PayOrder payOrder;
    private final EditText codeInput, phoneInput;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SendSmsTimeCount timer = SendSmsTimeCount.getTimeCount(3);
    private MessageDialog messageDialog;

    public ModifyPhoneProxy(Activity activity, BankCard bankCard, PayOrder payOrder) {
        this.activity = activity;
        this.bankCard = bankCard;
        this.payOrder = payOrder;
        codeInput = new EditText(activity);
        phoneInput = new EditText(activity);
    }

    public void close() {
        activity.finish();
    }

    public static BankCard getBankCard(ModifyPhoneProxy p) { return p.bankCard; }
    public static EditText getCodeInput(ModifyPhoneProxy p) { return p.codeInput; }
    public static EditText getPhoneInput(ModifyPhoneProxy p) { return p.phoneInput; }
    public static Handler getHandler(ModifyPhoneProxy p) { return p.handler; }
    public static String getInputCardNo(ModifyPhoneProxy p) { return p.bankCard == null ? "" : p.bankCard.cardNo; }
    public static MessageDialog getMessageDialog(ModifyPhoneProxy p) { return p.messageDialog; }
    public static PayOrder getPayOrder(ModifyPhoneProxy p) { return p.payOrder; }
    public static SendSmsTimeCount getTimer(ModifyPhoneProxy p) { return p.timer; }

    public static void focusOn(ModifyPhoneProxy p, View view) {
        if (view != null) view.requestFocus();
    }

    public static void resendCode(ModifyPhoneProxy p) {
        p.timer.start();
    }

    public static void setMessageDialog(ModifyPhoneProxy p, MessageDialog d) {
        p.messageDialog = d;
    }
}
