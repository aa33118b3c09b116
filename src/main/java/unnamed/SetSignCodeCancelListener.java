/*
 * When SetSignCodeDialog is cancelled, builds a PayResult from the fixed ret_code 1006 JSON and
 * passes it to the owner's mPayInfo.a. This is the same report the pay dialogs' cancel listeners
 * send.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.SetSignCodeDialog;

/**
 * 设置安全校验码界面的取消监听
 *
 */
public class SetSignCodeCancelListener implements DialogInterface.OnCancelListener {

    final SetSignCodeDialog owner;

    public SetSignCodeCancelListener(SetSignCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.mPayInfo.a(new PayResult(
                "{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
    }
}
