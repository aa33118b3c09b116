/*
 * Stores the agreement list that arrives through the inherited a(List) hook on the owning
 * PaySelectSmsDialog, where the agreement click listener later reads it. The constructor arguments
 * pass unchanged to the parent class.
 */
package unnamed;

import android.content.Context;

import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

import java.util.List;

public class PaySelectSmsAgreementCallback extends com.zenbevio.secure.e.s {
    final PaySelectSmsDialog dialog;
    public PaySelectSmsAgreementCallback(PaySelectSmsDialog this_, Context context, String text, com.zenbevio.secure.model.e info,
                             String extraText, boolean flag) {
        super(context, text, info, extraText, flag);
        dialog = this_;
    }

    @Override
    public void a(List agreementInfoList) {
        dialog.mAgreementInfoList = agreementInfoList;
    }
}
