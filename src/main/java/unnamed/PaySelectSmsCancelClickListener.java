/*
 * The cancel button closes the dialog and then reports a PayResult built from a fixed JSON string
 * with ret_code 1006 through the payment info's a method.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

public class PaySelectSmsCancelClickListener implements View.OnClickListener {
    final PaySelectSmsDialog dialog;

    public PaySelectSmsCancelClickListener(PaySelectSmsDialog this_) {
        dialog = this_;
    }

    public void onClick(View view) {
        // dismiss, unlike cancel, does not fire the dialog's OnCancelListener, so this result is
        // reported only once.
        dialog.dismiss();
        dialog.mPayInfo.a(new PayResult("{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
    }
}
