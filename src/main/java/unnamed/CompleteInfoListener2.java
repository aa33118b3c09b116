/*
 * Handles the outcome of the CompletePayInfoDialog opened by PaySmsCallback2 and records it in
 * flag_addinfo: "0" on cancel, "1" on completion. On completion it restarts SMS timer 3 and
 * replaces the SMS dialog with a new PaySmsDialogPreCard for the selected card.
 */
package unnamed;

import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

class CompleteInfoListener2 implements CompletePayInfoDialog.CompleteSuccessListener {
    final PaySmsCallback2 payCallback;

    CompleteInfoListener2(PaySmsCallback2 paySmsCallback2) {
        this.payCallback = paySmsCallback2;
    }

    @Override // com.zenbevio.secure.widget.dialog.CompletePayInfoDialog.CompleteSuccessListener
    public void onCancel() {
        this.payCallback.dialog.flag_addinfo = "0";
    }

    @Override // com.zenbevio.secure.widget.dialog.CompletePayInfoDialog.CompleteSuccessListener
    public void onComplete() {
        SendSmsTimeCount.getTimeCount(3).start();
        // The old dialog is dismissed before its reference is overwritten, so two SMS dialogs are
        // never left showing.
        if (this.payCallback.dialog.mPaySmsDialog != null && this.payCallback.dialog.mPaySmsDialog.isShowing()) {
            this.payCallback.dialog.mPaySmsDialog.dismiss();
        }
        this.payCallback.dialog.mPaySmsDialog = new PaySmsDialogPreCard(this.payCallback.g, this.payCallback.f, this.payCallback.dialog.mSelectBankCard, this.payCallback.f.b().t, "", this.payCallback.dialog.mIsAutoGetAuthCode);
        this.payCallback.dialog.mPaySmsDialog.show();
        this.payCallback.dialog.flag_addinfo = "1";
    }
}
