/*
 * Opens the change-phone screen for the pre-card dialog's card. BaseActivity starts with
 * activity_proxy set to ModifyPhoneNum and the card in intent_extra_bank_card, waiting for a
 * result under request code 6, as PaySelectSmsModifyPhoneClickListener does.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

public class PaySmsPreCardModifyPhoneClickListener implements View.OnClickListener {
    final PaySmsDialogPreCard card;

    public PaySmsPreCardModifyPhoneClickListener(PaySmsDialogPreCard paySmsDialogPreCard) {
        card = paySmsDialogPreCard;
    }

    public void onClick(View view) {
        // Without a card the tap is ignored; mContext must be a BaseActivity for the cast that
        // launches the activity.
        if (card.mBankCard != null) {
            com.zenbevio.secure.d.h.b(card.mMessage);
            Intent intent = new Intent(card.mContext,
                    BaseActivity.class);
            intent.putExtra("activity_proxy", "ModifyPhoneNum");
            intent.putExtra("intent_extra_bank_card", card.mBankCard);
            ((BaseActivity) card.mContext).startActivityForResult(intent, 6);
        }
    }
}
