/*
 * Starts BaseActivity with activity_proxy BankCardManage for a result, using request code 7. The
 * owner's mContext is cast to BaseActivity, so any other context type makes the click throw
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

/**
 * 快捷支付界面的银行卡管理按钮监听器
 *
 */
public class PreCardBankManageClickListener implements View.OnClickListener {

    final PaySmsDialogPreCard owner;

    public PreCardBankManageClickListener(PaySmsDialogPreCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(owner.mContext, BaseActivity.class);
        intent.putExtra("activity_proxy", "BankCardManage");
        ((BaseActivity)owner.mContext).startActivityForResult(intent, 7);
    }
}
