/*
 * On the cancel button, dismisses PaySmsDialogPreCard and then reports the fixed ret_code 1006
 * PayResult to mPayInfo. Dismiss does not fire the dialog's OnCancelListener, so this path sends
 * the result itself.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

/**
 * 快捷支付界面的取消按钮的监听器
 *
 */
public class PreCardCancelClickListener implements View.OnClickListener {

    final PaySmsDialogPreCard owner;

    public PreCardCancelClickListener(PaySmsDialogPreCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        owner.mPayInfo.a(new PayResult(
                "{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
    }
}
