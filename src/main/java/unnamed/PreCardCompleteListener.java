/*
 * Resumes the pre-card payment after CompletePayInfoDialog ends, reaching the owner and the
 * inherited g and f through the PreCardPayCallback that created it. On completion it starts the
 * countdown from getTimeCount(3) and replaces the SMS dialog with a new PaySmsDialogPreCard. It
 * then sets flag_addinfo to 1, while cancellation sets it to 0.
 */
package unnamed;

import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

class PreCardCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {

    final PreCardPayCallback callback;

    PreCardCompleteListener(PreCardPayCallback callback) {
        this.callback = callback;
    }

    /**
     * 用户补全完信息的监听事件回调
     */
    @Override
    public void onComplete() {
        SendSmsTimeCount.getTimeCount(3).start();
        // Only a showing dialog is dismissed, but mPaySmsDialog is overwritten in every case.
        if (callback.owner.mPaySmsDialog != null && callback.owner.mPaySmsDialog.isShowing()) {
            callback.owner.mPaySmsDialog.dismiss();
        }
        // The new dialog mirrors the one PreCardPayCallback.b() builds, passing an empty string in
        // the password position.
        callback.owner.mPaySmsDialog =
                new PaySmsDialogPreCard(callback.g, callback.f, callback.owner.mBankCard,
                        callback.f.b().t, "", callback.owner.mIsAutoGetAuthCode);
        callback.owner.mPaySmsDialog.show();
        callback.owner.flag_addinfo = "1";
    }

    /**
     * 用户取消补全信息事件回调
     */
    @Override
    public void onCancel() {
        callback.owner.flag_addinfo = "0";
    }
}
