/*
 * Subclass of e.g that reacts to the outcomes of the request made from CompletePayInfoDialog. The
 * constructor hands context, info, card and password to the superclass, and the handlers work
 * through the owner dialog and the inherited g and f. The b() override closes the dialog and
 * notifies mCompleteSuccessListener.onComplete, while a final PayResult closes it and is forwarded
 * to f.a. The three-argument failure override starts BaseActivity with failure extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;

import org.json.JSONObject;

/**
 *
 * 完善信息界面的请求回调
 *
 */
public class CompletePayInfoPayCallback extends com.zenbevio.secure.e.g {

    final CompletePayInfoDialog owner;

    public CompletePayInfoPayCallback(CompletePayInfoDialog owner, Context context, com.zenbevio.secure.model.e info, BankCard selectBankCard, String passWord) {
        super(context, info, selectBankCard, passWord);
        this.owner = owner;
    }

    @Override
    public void b() {

        // The dialog is dismissed before onComplete runs, so it is no longer showing when the
        // listener reacts.
        owner.dismiss();
        owner.mCompleteSuccessListener.onComplete();
    }

    @Override
    public void a() {

    }

    @Override
    public void a(PayResult payResult, String code, String msg) {
        // Failure screen: BaseActivity is started from g with the code, payResult.c() as the
        // message extra, and the PayResult itself as a parcelable in a Bundle.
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

    }

    @Override
    public void a(String result) {

    }

    @Override
    public void a(PayResult payResult) {
        owner.dismiss();
        f.a(payResult);
    }
}
