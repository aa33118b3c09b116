/*
 * Handles the pay request outcomes for PaySmsDialogPreCard as a subclass of e.g, working on the
 * owner's fields and the inherited g and f. Depending on the outcome it rebuilds the SMS dialog
 * with a restarted countdown, clears the code input, opens CompletePayInfoDialog with
 * PreCardCompleteListener attached, shows the failure screen, or forwards a final PayResult to
 * f.a. A response code of 700315 is sent to gotoModifyPhoneNum instead of the superclass handling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;

/**
 *
 * 快捷支付的回调
 *
 */
public class PreCardPayCallback extends com.zenbevio.secure.e.g {

    final PaySmsDialogPreCard owner;

    public PreCardPayCallback(PaySmsDialogPreCard owner, Context context, com.zenbevio.secure.model.e info,
                              BankCard selectBankCard, String passWord) {
        super(context, info, selectBankCard, passWord);
        this.owner = owner;
    }

    @Override
    public void b() {
        SendSmsTimeCount.getTimeCount(3).start();
        // A showing SMS dialog is dismissed before the new one replaces it in mPaySmsDialog, so
        // only the new one stays visible. An empty string is passed in the password position.
        if (owner.mPaySmsDialog != null && owner.mPaySmsDialog.isShowing()) {
            owner.mPaySmsDialog.dismiss();
        }
        owner.mPaySmsDialog = new PaySmsDialogPreCard(g, f,
                owner.mBankCard, f.b().t, "", owner.mIsAutoGetAuthCode);
        owner.mPaySmsDialog.show();
    }

    @Override
    public void a() {
        // Clears the typed code and disables mConfirmBtn. PreCardAuthCodeCompleteListener enables
        // the button again once a code is complete while mIsAutoGetAuthCode is true.
        owner.mAuthCodeEdit.setText("");
        owner.mConfirmBtn.setEnabled(false);
    }

    @Override
    public void a(PayResult payResult, String code, String msg) {
        // Failure screen: the code, payResult.c() as the message and the PayResult as a parcelable
        // go to BaseActivity with activity_proxy PayFailure.
        final Intent intent = new Intent(g, BaseActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", payResult);
        intent.putExtra("PAY_RESULT_RETCODE", code);
        intent.putExtra("PAY_RESULT_RETMSG", payResult.c());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        g.startActivity(intent);
    }

    @Override
    public void b(JSONObject result) {

        // The owner is dismissed before CompletePayInfoDialog opens. optString gives an empty
        // add_pay_para when the key is missing.
        owner.dismiss();
        owner.mCompletePayInfoDialog = new CompletePayInfoDialog(g,
                f, owner.mBankCard, f.b().t, "", result.optString("add_pay_para"));
        owner.mCompletePayInfoDialog.show();
        owner.mCompletePayInfoDialog.setCompleteListner(new PreCardCompleteListener(this));
    }

    @Override
    public void a(JSONObject data, String code, String msg) {
        // Code 700315 passes msg to gotoModifyPhoneNum and skips super.a, while all other codes
        // keep the inherited handling. The literal is on the left, so a null code takes the else
        // branch.
        if ("700315".equals(code)) {
            owner.gotoModifyPhoneNum(msg);
        } else {
            super.a(data, code, msg);
        }
    }

    @Override
    public void a(PayResult payResult) {
        f.a(payResult);
    }

    @Override
    public void a(String result) {

    }
}
