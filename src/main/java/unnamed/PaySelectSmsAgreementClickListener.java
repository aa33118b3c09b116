/*
 * On each tap, passes the dialog's context, its payment info and the agreement list stored by
 * PaySelectSmsAgreementCallback to d.c.a.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

public class PaySelectSmsAgreementClickListener implements View.OnClickListener {
    final PaySelectSmsDialog dialog;
    public PaySelectSmsAgreementClickListener(PaySelectSmsDialog this_) {
        dialog = this_;
    }

    public void onClick(View view) {
        com.zenbevio.secure.d.c.a(dialog.mContext, dialog.mPayInfo, dialog.mAgreementInfoList);
    }
}
