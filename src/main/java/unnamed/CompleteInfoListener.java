/*
 * Listener for the complete-payment-info dialog opened by SmsDialogCallback. Cancelling calls bj.a
 * with "0". Completing starts the timer from SendSmsTimeCount.getTimeCount(3), builds a
 * PaySmsDialogPreCard from the callback's data and card, marks it complete with "1", shows it, and
 * then calls bj.a with "1".
 */
package unnamed;

import com.zenbevio.secure.activityproxy.bj;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

class CompleteInfoListener implements CompletePayInfoDialog.CompleteSuccessListener {
    final SmsDialogCallback callback;

    CompleteInfoListener(SmsDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        bj.a(this.callback.activityProxy, "0");
    }

    @Override
    public void onComplete() {
        SendSmsTimeCount.getTimeCount(3).start();
        bj.a(this.callback.activityProxy, new PaySmsDialogPreCard(this.callback.activityProxy.a, this.callback.f, this.callback.bankCard, this.callback.f.b().t, "", this.callback.activityProxy.b));
        bj.g(this.callback.activityProxy).setCompleteStatus("1");
        bj.g(this.callback.activityProxy).show();
        bj.a(this.callback.activityProxy, "1");
    }
}
