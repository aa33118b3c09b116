/*
 * Stores the agreement list that arrives through the inherited a(List) hook on the owning
 * PaySmsDialogPreCard, where PaySmsPreCardAgreementClickListener reads it. The constructor
 * arguments pass unchanged to the parent.
 */
package unnamed;

import android.content.Context;

import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import java.util.List;

public class PaySmsPreCardAgreementCallback extends com.zenbevio.secure.e.s {
    final PaySmsDialogPreCard card;


    public PaySmsPreCardAgreementCallback(PaySmsDialogPreCard paySmsDialogPreCard, Context context, String text,
                                          com.zenbevio.secure.model.e info, String extraText, boolean flag) {
        super(context, text, info, extraText, flag);
        this.card = paySmsDialogPreCard;
    }

    @Override
    public void a(List agreementInfoList) {
        card.mAgreementInfoList = agreementInfoList;
    }
}
