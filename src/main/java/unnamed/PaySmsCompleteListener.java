/*
 * Handles the outcome of the complete-info dialog that PaySmsCompletePayCallback opens. Cancel
 * sets flag_addinfo to "0". Completion restarts the countdown, if one exists, and then sets
 * flag_addinfo to "1".
 */
package unnamed;

import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;

class PaySmsCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {
    final PaySmsCompletePayCallback owner;

    PaySmsCompleteListener(PaySmsCompletePayCallback paySmsCompletePayCallback) {
        this.owner = paySmsCompletePayCallback;
    }

    public void onCancel() {
        owner.dialog.flag_addinfo = "0";
    }

    public void onComplete() {
        // The restart is skipped when the dialog has no countdown, since mTimeCount can be null
        // here.
        if (owner.dialog.mTimeCount != null) {
            owner.dialog.mTimeCount.finish();
            owner.dialog.mTimeCount.start();
        }
        owner.dialog.flag_addinfo = "1";
    }
}
