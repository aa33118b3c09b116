/*
 * When PaySelectDialog is cancelled, builds a PayResult from fixed JSON with ret_code 1006 and
 * passes it to the owner's mPayInfo.a. The same JSON appears in the SetSignCode and PreCard cancel
 * listeners.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.PaySelectDialog;

/**
 * 快捷支付界面的取消监听
 *
 */
public class PaySelectCancelListener implements DialogInterface.OnCancelListener {

    final PaySelectDialog owner;

    public PaySelectCancelListener(PaySelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.mPayInfo.a(new PayResult(
                "{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
    }
}
