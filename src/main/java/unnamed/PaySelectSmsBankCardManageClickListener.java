/*
 * On tap, starts BaseActivity with activity_proxy set to BankCardManage and waits for a result
 * under request code 7.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

public class PaySelectSmsBankCardManageClickListener implements View.OnClickListener {
    final PaySelectSmsDialog dialog;

    public PaySelectSmsBankCardManageClickListener(PaySelectSmsDialog this_) {
        dialog = this_;
    }

    public void onClick(View view) {
        // dialog.mContext must be a BaseActivity, or the cast that launches the activity throws
        // ClassCastException.
        Intent intent = new Intent(dialog.mContext, BaseActivity.class);
        intent.putExtra("activity_proxy", "BankCardManage");
        ((BaseActivity) dialog.mContext).startActivityForResult(intent, 7);
    }
}
