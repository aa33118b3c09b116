/*
 * Pay callback for PaySmsDialog that acts only when b(JSONObject) is called. That call opens a
 * CompletePayInfoDialog with the dialog's card, password type and pay password, plus the
 * add_pay_para value from the response. Every other override is empty, so those events change
 * nothing on the dialog.
 */
package unnamed;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialog;

import org.json.JSONObject;

/**
 * 支付 回调
 */
public class PaySmsCompletePayCallback extends com.zenbevio.secure.e.g {
    final PaySmsDialog dialog;

    public PaySmsCompletePayCallback(PaySmsDialog paySmsDialog, Context context, com.zenbevio.secure.model.e info, BankCard bankCard, int typePasswd) {
        super(context, info, bankCard, typePasswd);
        this.dialog = paySmsDialog;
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
        // Passes the dialog's own mTypePasswd and mPayPassword, not f.b().t and an empty string as
        // the sibling callbacks do; a missing add_pay_para becomes an empty string.
        dialog.mCompletePayInfoDialog = new CompletePayInfoDialog(g, f, dialog.mBankCard, dialog.mTypePasswd, dialog.mPayPassword,
                jsonObject.optString("add_pay_para"));
        dialog.mCompletePayInfoDialog.show();

        // The listener reaches the dialog through this callback's dialog field.
        dialog.mCompletePayInfoDialog.setCompleteListner(new PaySmsCompleteListener(this));
    }

    @Override
    public void b() {
    }

    @Override
    public void a() {

    }
}
