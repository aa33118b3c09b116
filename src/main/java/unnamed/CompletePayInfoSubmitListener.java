/*
 * Sends the completion request on click only when the owner's fillCompleteKey returns true. A
 * false result sends nothing and leaves the dialog as it is.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;

/**
 * 完善信息界面的提交按钮监听器
 *
 */
public class CompletePayInfoSubmitListener implements View.OnClickListener {

    final CompletePayInfoDialog owner;

    public CompletePayInfoSubmitListener(CompletePayInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.fillCompleteKey()) {
            // 提交完善信息请求
            owner.completeRequest();
        }
    }
}
