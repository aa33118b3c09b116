/*
 * Handles the outcome of the complete-info dialog that PaySmsPayCallback opens. Cancel sets
 * flag_addinfo to "0". Completion repeats that callback's b() steps, starting countdown 3 and
 * replacing any showing PaySmsDialogPreCard with a new one, then sets flag_addinfo to "1".
 */
package unnamed;

import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

class PaySmsPayCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {
    final PaySmsPayCallback owner;

    PaySmsPayCompleteListener(PaySmsPayCallback paySmsPayCallback) {
        this.owner = paySmsPayCallback;
    }

    public void onCancel() {
        owner.dialog.flag_addinfo = "0";
    }

    public void onComplete() {
        SendSmsTimeCount.getTimeCount(3).start();
        // Only a dialog that is still showing is dismissed; the old reference is overwritten in
        // every case.
        if (owner.dialog.mPaySmsDialog != null && owner.dialog.mPaySmsDialog.isShowing()) {
            owner.dialog.mPaySmsDialog.dismiss();
        }
        owner.dialog.mPaySmsDialog = new PaySmsDialogPreCard(owner.g, owner.f, owner.dialog.mBankCard, owner.f.b().t,
                owner.dialog.mPayPassword, owner.dialog.mIsAutoGetAuthCode);
        owner.dialog.mPaySmsDialog.show();
        owner.dialog.flag_addinfo = "1";
    }
}
