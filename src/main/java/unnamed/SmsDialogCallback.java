/*
 * Callback for the bj proxy's SMS payment step. A plain result goes to the inherited f. A failure
 * reopens BaseActivity in PayFailure mode carrying the result, code and message. b() replaces any
 * showing SMS dialog with a new PaySmsDialogPreCard. b(JSONObject) opens a CompletePayInfoDialog
 * whose CompleteInfoListener reads this callback's proxy, card and f.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activityproxy.bj;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;

public class SmsDialogCallback extends com.zenbevio.secure.e.g {
    final bj activityProxy;
    final BankCard bankCard;

    public SmsDialogCallback(bj activityProxy, Context context, com.zenbevio.secure.model.e requestParam, BankCard card, String requestData, boolean flag, BankCard bankCard) {
        super(context, requestParam, card, requestData, flag);
        this.activityProxy = activityProxy;
        this.bankCard = bankCard;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(PayResult result) {
        f.a(result);
    }

    @Override
    public void a(PayResult result, String retCode, String retMsg) {
        Intent intent = new Intent(activityProxy.a, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);
        intent.putExtra("PAY_RESULT_RETCODE", retCode);
        // The message extra is taken from result.c(), not from the retMsg argument.
        intent.putExtra("PAY_RESULT_RETMSG", result.c());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        activityProxy.a(intent);
    }

    @Override
    public void a(String value) {
    }

    @Override
    public void b() {
        SendSmsTimeCount.getTimeCount(3).start();
        // Any SMS dialog still showing is dismissed before it is replaced, and the null check
        // covers the case where none was created.
        if (bj.g(activityProxy) != null && bj.g(activityProxy).isShowing()) {
            bj.g(activityProxy).dismiss();
        }
        bj.a(activityProxy, new PaySmsDialogPreCard(activityProxy.a, f, bankCard, f.b().t, "", activityProxy.b));
        bj.g(activityProxy).show();
    }

    @Override
    public void b(JSONObject json) {
        // The dialog receives the response's add_pay_para value, or an empty string if that key is
        // missing.
        bj.a(activityProxy, new CompletePayInfoDialog(g, f, bankCard, f.b().t, "", json.optString("add_pay_para")));
        bj.h(activityProxy).show();
        bj.h(activityProxy).setExitSDK(true);
        bj.h(activityProxy).setCompleteListner(new CompleteInfoListener(this));
    }
}
