/*
 * On each tap, passes the pre-card dialog's context, its payment info and the agreement list
 * stored by PaySmsPreCardAgreementCallback to d.c.a.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

//点击协议查看协议
public class PaySmsPreCardAgreementClickListener implements View.OnClickListener {
    final PaySmsDialogPreCard card;

    public PaySmsPreCardAgreementClickListener(PaySmsDialogPreCard paySmsDialogPreCard) {
        card = paySmsDialogPreCard;
    }

    public void onClick(View view) {
        com.zenbevio.secure.d.c.a(card.mContext, card.mPayInfo, card.mAgreementInfoList);
    }
}
