/*
 * Extends g and overrides its hooks so that server outcomes drive PaySelectSmsDialog. A failure
 * opens BaseActivity with proxy "PayFailure" and the result parceled in. a() clears the code
 * field, and b() shows a fresh SMS dialog. b(JSONObject) swaps in a CompletePayInfoDialog handled
 * by CompleteInfoListener2, and code 700315 leads to gotoModifyPhoneNum.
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
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;

public class PaySmsCallback2 extends com.zenbevio.secure.e.g {
    final PaySelectSmsDialog dialog;

    public PaySmsCallback2(PaySelectSmsDialog paySelectSmsDialog, Context context, com.zenbevio.secure.model.e payContext, BankCard bankCard, String str) {
        super(context, payContext, bankCard, str);
        this.dialog = paySelectSmsDialog;
    }

    @Override
    public void a(PayResult payResult) {
        f.a(payResult);
    }

    @Override
    public void a(String str) {
    }

    @Override
    public void a(PayResult payResult, String retCode, String retMsg) {
        // The result is sent as a parcelable under PAY_RESULT_FAILURE; the message extra comes
        // from payResult.c(), not from the retMsg argument.
        Intent intent = new Intent(this.g, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", payResult);
        intent.putExtra("PAY_RESULT_RETCODE", retCode);
        intent.putExtra("PAY_RESULT_RETMSG", payResult.c());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        this.g.startActivity(intent);
    }

    @Override
    public void a() {
        // Clearing the code and disabling confirm means a new code must be entered before paying
        // again.
        this.dialog.mAuthCodeEdit.setText("");
        this.dialog.mConfirmBtn.setEnabled(false);
    }

    @Override
    public void b() {
        // Restarts SMS timer 3, then replaces any showing SMS dialog so only one stays open.
        SendSmsTimeCount.getTimeCount(3).start();
        if (this.dialog.mPaySmsDialog != null && this.dialog.mPaySmsDialog.isShowing()) {
            this.dialog.mPaySmsDialog.dismiss();
        }
        this.dialog.mPaySmsDialog = new PaySmsDialogPreCard(this.g, this.f, this.dialog.mSelectBankCard, this.f.b().t, "", this.dialog.mIsAutoGetAuthCode);
        this.dialog.mPaySmsDialog.show();
    }

    @Override
    public void b(JSONObject json) {
        // The SMS dialog is dismissed before the info dialog is shown; a missing add_pay_para
        // becomes an empty string.
        this.dialog.dismiss();
        this.dialog.mCompletePayInfoDialog = new CompletePayInfoDialog(this.g, this.f, this.dialog.mSelectBankCard, this.f.b().t, "", json.optString("add_pay_para"));
        this.dialog.mCompletePayInfoDialog.show();
        this.dialog.mCompletePayInfoDialog.setCompleteListner(new CompleteInfoListener2(this));
    }

    @Override
    public void a(JSONObject json, String retCode, String retMsg) {
        // Only 700315 is handled here; every other code falls through to the inherited handling.
        if ("700315".equals(retCode)) {
            this.dialog.gotoModifyPhoneNum(retMsg);
        } else {
            super.a(json, retCode, retMsg);
        }
    }
}
