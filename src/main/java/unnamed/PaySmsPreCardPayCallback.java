/*
 * Pay callback for PaySmsDialogPreCard with two active overrides. b(JSONObject) opens a
 * CompletePayInfoDialog for the dialog's card. a(JSONObject, String, String) routes code 700315 to
 * changing the phone and passes every other code to the parent. The remaining overrides are empty.
 */
package unnamed;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;

/**
 * 支付 回调
 */
public class PaySmsPreCardPayCallback extends com.zenbevio.secure.e.g {
    final PaySmsDialogPreCard card;


    public PaySmsPreCardPayCallback(PaySmsDialogPreCard paySmsDialogPreCard, Context context, com.zenbevio.secure.model.e info, BankCard bankCard, int pw) {
        super(context, info, bankCard, pw);
        this.card = paySmsDialogPreCard;
    }

    @Override
    public void a(PayResult payResult) {

    }

    @Override
    public void a(PayResult payResult, String retCode, String retMsg) {

    }

    @Override
    public void a(String restrictedState) {

    }

    @Override
    public void b(JSONObject jsonObject) {
        // The password argument is an empty string; add_pay_para comes from the response, or an
        // empty string when it is absent.
        card.mCompletePayInfoDialog = new CompletePayInfoDialog(g, f,
                card.mBankCard, f.b().t, "",
                jsonObject.optString("add_pay_para"));
        card.mCompletePayInfoDialog.show();
        card.mCompletePayInfoDialog
                .setCompleteListner(new PaySmsPreCardCompleteListener(this));
    }

    @Override
    public void b() {

    }
    @Override
    public void a(JSONObject payInfo, String retCode, String retMsg) {
        // For 700315 the countdown is stopped first if it is still running, then
        // gotoModifyPhoneNum receives retMsg.
        if ("700315".equals(retCode)) {
            if (!card.mTimeCount.isFinish()) {
                card.mTimeCount.finish();
            }
            card.gotoModifyPhoneNum(retMsg);
        } else
            super.a(payInfo, retCode, retMsg);
    }

    @Override
    public void a() {

    }
}
