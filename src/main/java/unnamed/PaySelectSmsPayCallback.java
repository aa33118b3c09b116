/*
 * Pay callback for PaySelectSmsDialog that overrides hooks of e.g and writes each outcome back to
 * the dialog. The three-argument a stops the countdown and re-enables the code button.
 * b(JSONObject) opens a CompletePayInfoDialog whose listener restarts the countdown. b() shows the
 * SMS notice. Code 700315 leads to changing the phone, and a() clears the code field.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 支付 回调
 */
public class PaySelectSmsPayCallback extends com.zenbevio.secure.e.g {
    final PaySelectSmsDialog dialog;
    /**
     * Phone number shown in the SMS notice, both here and in PaySelectSmsCompleteListener.
     */
    final String phone;


    public PaySelectSmsPayCallback(PaySelectSmsDialog this_, Context context, com.zenbevio.secure.model.e info, BankCard bankCard, int typePasswd, String phone) {

        super(context, info, bankCard, typePasswd);
        dialog = this_;
        this.phone = phone;
    }

    @Override
    public void a(PayResult payResult) {

    }

    @Override
    public void a(PayResult payResult, String retCode, String retMsg) {
        //支付失败
        if (!dialog.mTimeCount.isFinish()) {
            // Stops a countdown that is still running so the button can be reset at once. The call
            // is skipped if the countdown has already finished.
            dialog.mTimeCount.finish();
        }
        // The resend button is the active one when codes are fetched automatically, otherwise the
        // send button; the tick listener chooses the same way.
        Button btn = dialog.mIsAutoGetAuthCode ? dialog.mResendBtn : dialog.mSendSms;
        btn.setEnabled(true);
        btn.setText(com.zenbevio.secure.c.ae.j.A);

        // Passes retMsg to d.h.a together with the inherited g and 0.
        com.zenbevio.secure.d.h.a(g, retMsg, 0);
    }


    @Override
    public void a(String restrictedState) {

    }

    @Override
    public void b(JSONObject jsonObject) {
        // The password argument is an empty string. add_pay_para is read from the response, and
        // optString gives an empty string when it is absent.
        dialog.mCompletePayInfoDialog = new CompletePayInfoDialog(g, f, dialog.mSelectBankCard, f.b().t, "",
                jsonObject.optString("add_pay_para"));
        dialog.mCompletePayInfoDialog.show();

        // The listener holds this callback so that it can reach both the dialog and the phone
        // number.
        dialog.mCompletePayInfoDialog.setCompleteListner(new PaySelectSmsCompleteListener(this));
    }

    @Override
    public void b() {
        // Makes the notice visible before filling it with the phone number in the j.aG format.
        dialog.mSmsSendInfo.setVisibility(View.VISIBLE);
        dialog.mSmsSendInfo.setText(String
                .format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.aG, phone));
    }

    @Override
    public void a(JSONObject payInfo, String retCode, String retMsg) {
        // Only code 700315 is handled here: the countdown stops if still running and
        // gotoModifyPhoneNum receives retMsg. Any other code goes to the parent's handling.
        if ("700315".equals(retCode)) {
            if (!dialog.mTimeCount.isFinish()) {
                dialog.mTimeCount.finish();
            }
            dialog.gotoModifyPhoneNum(retMsg);
        } else
            super.a(payInfo, retCode, retMsg);
    }

    @Override
    public void a() {
        // Clears the entered code and disables the confirm button.
        dialog.mAuthCodeEdit.setText("");
        dialog.mConfirmBtn.setEnabled(false);
    }
}
