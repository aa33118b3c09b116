/*
 * Handles the outcomes of the pay request started from PaySelectDialog, as a subclass of e.g that
 * keeps the owner dialog for follow-up screens. Depending on which override runs, it opens a
 * PaySmsDialog after starting a countdown, or opens CompletePayInfoDialog with the response's
 * add_pay_para. It can also show the failure screen through BaseActivity or pass a final PayResult
 * to f.a. New dialogs are stored on the owner and reuse its selected card, password and
 * mIsAutoGetAuthCode flag.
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
import com.zenbevio.secure.widget.dialog.PaySelectDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialog;

import org.json.JSONObject;

/**
 *
 * 快捷支付的支付回调
 *
 */
public class PaySelectPayCallback extends com.zenbevio.secure.e.g {

    final PaySelectDialog owner;

    public PaySelectPayCallback(PaySelectDialog owner, Context context, com.zenbevio.secure.model.e info, BankCard selectBankCard, String passWord) {
        super(context, info, selectBankCard, passWord);
        this.owner = owner;
    }

    @Override
    public void b() {
        // The countdown from getTimeCount(3) starts before PaySmsDialog is built. f.b().t supplies
        // that dialog's fourth constructor argument.
        SendSmsTimeCount.getTimeCount(3).start();
        owner.mPaySmsDialog = new PaySmsDialog(g, f,
                owner.mSelectBankCard, f.b().t, owner.passWord, owner.mIsAutoGetAuthCode);
        owner.mPaySmsDialog.show();
    }

    @Override
    public void a() {

    }

    @Override
    public void a(PayResult payResult, String code, String msg) {
        // Failure screen: the code, payResult.c() as the message and the PayResult as a parcelable
        // all go to BaseActivity with activity_proxy PayFailure.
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
        // optString returns an empty string when add_pay_para is absent, so the dialog always
        // receives a non-null value.
        owner.mCompletePayInfoDialog = new CompletePayInfoDialog(g,
                f, owner.mSelectBankCard,
                f.b().t, owner.passWord, result.optString("add_pay_para"));
        owner.mCompletePayInfoDialog.show();
        // The completion listener wraps this callback and is attached only after show() has been
        // called.
        owner.mCompletePayInfoDialog.setCompleteListner(new PaySelectCompleteListener(this));
    }

    @Override
    public void a(String result) {
    }

    @Override
    public void a(PayResult payResult) {
        f.a(payResult);
    }
}
