/*
 * Opens a fresh bank card picker on each tap and replaces any picker the dialog still holds, so
 * the dialog keeps a reference only to the newest one.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.BankcardSelectDialog;
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

//银行卡选择器
public class PaySelectSmsBankSelectClickListener implements View.OnClickListener {
    final PaySelectSmsDialog dialog;
    public PaySelectSmsBankSelectClickListener(PaySelectSmsDialog this_) {
        dialog = this_;
    }

    public void onClick(View view) {
        if (dialog.mBankcardSelectDialog != null) {
            // A failure to dismiss the old picker is swallowed, so the new picker still opens.
            try {
                dialog.mBankcardSelectDialog.dismiss();
            } catch (Exception e) {
            }
        }
        // The dialog's own select listener receives the card chosen in the new picker.
        dialog.mBankcardSelectDialog = new BankcardSelectDialog(dialog.mContext, dialog.mPayInfo, dialog.mSelectListener);
        dialog.mBankcardSelectDialog.show();

    }
}
