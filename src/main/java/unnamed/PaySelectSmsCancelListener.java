/*
 * When the dialog is cancelled, reports the same fixed ret_code 1006 PayResult that the cancel
 * button sends. It dismisses nothing itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

public class PaySelectSmsCancelListener implements DialogInterface.OnCancelListener {
    final PaySelectSmsDialog dialog;

    public PaySelectSmsCancelListener(PaySelectSmsDialog this_) {
        dialog = this_;
    }

    public void onCancel(DialogInterface dialoginterface) {
        dialog.mPayInfo.a(new PayResult("{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
    }
}
