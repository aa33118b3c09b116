package unnamed;

import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialog;

/**
 * Bridges the completion dialog of the quick-pay selection back to its SMS step.
 */
class PaySelectCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {

    final PaySelectPayCallback callback;

    PaySelectCompleteListener(PaySelectPayCallback callback) {
        this.callback = callback;
    }

    /**
     * 用户补全完信息的监听事件回调
     */
    @Override
    public void onComplete() {
        SendSmsTimeCount.getTimeCount(3).start();
        if (callback.owner.mPaySmsDialog != null && callback.owner.mPaySmsDialog.isShowing()) {
            callback.owner.mPaySmsDialog.dismiss();
        }
        callback.owner.mPaySmsDialog = new PaySmsDialog(callback.g, callback.f,
                callback.owner.mSelectBankCard, callback.f.b().t, callback.owner.passWord,
                callback.owner.mIsAutoGetAuthCode);
        callback.owner.mPaySmsDialog.show();
    }

    /**
     * 用户取消补全信息事件回调
     */
    @Override
    public void onCancel() {
    }
}
