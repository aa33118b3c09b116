/*
 * Reacts to a completed auth-code entry in PaySelectSmsDialog by either starting payment at once
 * or enabling the confirm button.
 */
package unnamed;

import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

public class AuthCodeCompleteHandler implements AuthCodeEditView.AuthCodeCompleteListener {
    final PaySelectSmsDialog dialog;

    public AuthCodeCompleteHandler(PaySelectSmsDialog paySelectSmsDialog) {
        this.dialog = paySelectSmsDialog;
    }

    @Override // com.zenbevio.secure.widget.AuthCodeEditView.AuthCodeCompleteListener
    public void OnAction() {
        // When mIsAutoGetAuthCode is set, payment waits for the user to press confirm; otherwise
        // completing the code calls doPay directly.
        if (!this.dialog.mIsAutoGetAuthCode) {
            this.dialog.doPay();
        } else {
            this.dialog.mConfirmBtn.setEnabled(true);
        }
    }
}
