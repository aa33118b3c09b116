/*
 * Runs when the auth code input reports completion. When mIsAutoGetAuthCode is false it pays at
 * once through doPay. Otherwise it only enables mConfirmBtn, so paying waits for that button.
 */
package unnamed;

import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

/**
 * 快捷支付界面的验证码输入完成监听器
 *
 */
public class PreCardAuthCodeCompleteListener implements AuthCodeEditView.AuthCodeCompleteListener {

    final PaySmsDialogPreCard owner;

    public PreCardAuthCodeCompleteListener(PaySmsDialogPreCard owner) {
        this.owner = owner;
    }

    @Override
    public void OnAction() {
        if (!owner.mIsAutoGetAuthCode) {
            owner.doPay();
        } else {
            owner.mConfirmBtn.setEnabled(true);
        }
    }
}
