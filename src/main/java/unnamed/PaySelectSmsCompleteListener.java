/*
 * Handles the outcome of the complete-info dialog that PaySelectSmsPayCallback opens. On cancel it
 * sets the owning dialog's flag_addinfo to "0"; on completion it sets it to "1". Both paths drive
 * the dialog's SMS countdown.
 */
package unnamed;

import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;

import java.util.Locale;

class PaySelectSmsCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {
    final PaySelectSmsPayCallback owner;

    PaySelectSmsCompleteListener(PaySelectSmsPayCallback callback) {
        owner = callback;
    }

    @Override
    public void onCancel() {
        owner.dialog.flag_addinfo = "0";
        // Cancelling stops the countdown and does not restart it.
        owner.dialog.mTimeCount.finish();
    }

    @Override
    public void onComplete() {
        // Refills the send notice with the owner's phone number formatted into the j.aG pattern.
        owner.dialog.mSmsSendInfo.setText(String
                .format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.aG, owner.phone));
        owner.dialog.flag_addinfo = "1";
        // Calling finish before start makes the countdown begin again instead of carrying on from
        // where it was.
        owner.dialog.mTimeCount.finish();
        owner.dialog.mTimeCount.start();
    }
}
