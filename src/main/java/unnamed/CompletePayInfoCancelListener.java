/*
 * Handles cancellation of CompletePayInfoDialog. It may first report a fixed result to the pay
 * info, and it then tells the success listener that completion was cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;

/**
 * 完善信息界面的取消监听器
 *
 */
public class CompletePayInfoCancelListener implements DialogInterface.OnCancelListener {

    final CompletePayInfoDialog owner;

    public CompletePayInfoCancelListener(CompletePayInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A PayResult built from the fixed JSON with ret_code 1006 goes to mPayInfo.a only when
        // exit_sdk is set. In every case onCancel on mCompleteSuccessListener runs afterwards.
        if (owner.exit_sdk) {
            owner.mPayInfo.a(new PayResult("{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
        }
        owner.mCompleteSuccessListener.onCancel();
    }
}
