/*
 * When PaySmsDialogPreCard is cancelled, for example by the back key, reports the fixed PayResult
 * with ret_code 1006 to the owner's mPayInfo.a. It sends the same result as
 * PreCardCancelClickListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

/**
 * 快捷支付界面的取消监听器
 *
 */
public class PreCardCancelListener implements DialogInterface.OnCancelListener {

    final PaySmsDialogPreCard owner;

    public PreCardCancelListener(PaySmsDialogPreCard owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.mPayInfo.a(new PayResult(
                "{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
    }
}
