/*
 * Pay callback for PaySmsDialog. a(PayResult) forwards the result to f.a. The three-argument a
 * opens BaseActivity's PayFailure screen with the result, code and message. b(JSONObject) closes
 * this dialog and opens a CompletePayInfoDialog. b() starts countdown 3 and swaps in a fresh
 * PaySmsDialogPreCard.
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
import com.zenbevio.secure.widget.dialog.PaySmsDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;

/**
 * 支付 回调
 */
public class PaySmsPayCallback extends com.zenbevio.secure.e.g {
    final PaySmsDialog dialog;

    public PaySmsPayCallback(PaySmsDialog paySmsDialog, Context context, com.zenbevio.secure.model.e info, BankCard bankCard, String payPassword) {
        // The pay password string goes to the parent, whereas the sibling callbacks pass an int.
        super(context, info, bankCard, payPassword);
        this.dialog = paySmsDialog;
    }

    @Override
    public void a(PayResult payResult) {
        f.a(payResult);
    }

    @Override
    public void a(PayResult payResult, String tradeState, String retMsg) {
        //交易失败

        Intent intent = new Intent(g, BaseActivity.class);
        Bundle bundle = new Bundle();
        // putParcelable requires PayResult to be Parcelable; the code and message travel as plain
        // string extras.
        bundle.putParcelable("PAY_RESULT_FAILURE", payResult);
        intent.putExtra("PAY_RESULT_RETCODE", tradeState);
        // The message extra is taken from payResult.c(), not from the retMsg argument.
        intent.putExtra("PAY_RESULT_RETMSG", payResult.c());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        g.startActivity(intent);
    }

    @Override
    public void a(String restrictedState) {

    }

    @Override
    public void b(JSONObject jsonObject) {
        // This dialog closes before the complete-info dialog appears, unlike the PaySelectSms
        // path, which keeps its dialog open.
        dialog.dismiss();
        dialog.mCompletePayInfoDialog = new CompletePayInfoDialog(g, f, dialog.mBankCard, f.b().t, dialog.mPayPassword,
                jsonObject.optString("add_pay_para"));
        dialog.mCompletePayInfoDialog.show();

        dialog.mCompletePayInfoDialog.setCompleteListner(new PaySmsPayCompleteListener(this));
    }
    @Override
    public void b() {
        // Countdown 3 is started before the new dialog is built.
        SendSmsTimeCount.getTimeCount(3).start();
        // Dismisses an earlier pre-card dialog only if it is still showing; the reference is
        // replaced either way.
        if (dialog.mPaySmsDialog != null && dialog.mPaySmsDialog.isShowing()) {
            dialog.mPaySmsDialog.dismiss();
        }
        // The new dialog receives the same card, pay password and auto-code setting as this one.
        dialog.mPaySmsDialog = new PaySmsDialogPreCard(g, f, dialog.mBankCard,
                f.b().t, dialog.mPayPassword, dialog.mIsAutoGetAuthCode);
        dialog.mPaySmsDialog.show();
    }

    @Override
    public void a() {

    }
}
