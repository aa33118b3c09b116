/*
 * Sends the user to change the phone number bound to the selected card. BaseActivity starts with
 * activity_proxy set to ModifyPhoneNum and the card in intent_extra_bank_card, waiting for a
 * result under request code 6.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

//进入修改绑定手机号
public class PaySelectSmsModifyPhoneClickListener implements View.OnClickListener {
    final PaySelectSmsDialog dialog;
    public PaySelectSmsModifyPhoneClickListener(PaySelectSmsDialog this_) {
        dialog = this_;
    }

    public void onClick(View view) {
        // Without a selected card the tap is ignored.
        if (dialog.mSelectBankCard != null) {
            com.zenbevio.secure.d.h.b(dialog.mMessage);
            // mContext must be a BaseActivity for the cast that launches this activity.
            Intent intent = new Intent(dialog.mContext, BaseActivity.class);
            intent.putExtra("activity_proxy", "ModifyPhoneNum");
            intent.putExtra("intent_extra_bank_card", dialog.mSelectBankCard);
            ((BaseActivity) dialog.mContext).startActivityForResult(intent, 6);
        }
    }
}
