/*
 * Passes the pay button click straight to PaySmsDialogPreCard.doPay.
 * PreCardAuthCodeCompleteListener calls the same method when mIsAutoGetAuthCode is false.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

/**
 * 快捷支付界面的支付按钮监听器
 *
 */
public class PreCardPayClickListener implements View.OnClickListener {

    final PaySmsDialogPreCard owner;

    public PreCardPayClickListener(PaySmsDialogPreCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.doPay();
    }
}
