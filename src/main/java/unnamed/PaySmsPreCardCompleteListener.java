/*
 * Records the outcome of the complete-info dialog that PaySmsPreCardPayCallback opens in
 * flag_addinfo: "0" on cancel and "1" on completion. Unlike its siblings, it leaves the countdown
 * untouched.
 */
package unnamed;

import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;

class PaySmsPreCardCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {
    final PaySmsPreCardPayCallback owner;

    PaySmsPreCardCompleteListener(PaySmsPreCardPayCallback paySmsPreCardPayCallback) {
        this.owner = paySmsPreCardPayCallback;
    }

    public void onCancel() {
        owner.card.flag_addinfo = "0";
    }

    public void onComplete() {
        owner.card.flag_addinfo = "1";
    }
}
