/*
 * On each click, opens a new BankcardSelectDialog for the owning PaySelectDialog, built from its
 * context, pay info and select listener. The new dialog is stored back in mBankcardSelectDialog.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.BankcardSelectDialog;
import com.zenbevio.secure.widget.dialog.PaySelectDialog;

/**
 * 快捷支付界面的银行卡选择按钮监听器
 *
 */
public class PaySelectBankcardClickListener implements View.OnClickListener {

    final PaySelectDialog owner;

    public PaySelectBankcardClickListener(PaySelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any previous dialog is dismissed first, with exceptions ignored, so repeated clicks
        // replace the dialog instead of stacking new ones.
        if (owner.mBankcardSelectDialog != null) {
            try {
                owner.mBankcardSelectDialog.dismiss();
            } catch (Exception e) {
            }
        }
        owner.mBankcardSelectDialog = new BankcardSelectDialog(owner.mContext, owner.mPayInfo, owner.mSelectListener);
        owner.mBankcardSelectDialog.show();
    }
}
