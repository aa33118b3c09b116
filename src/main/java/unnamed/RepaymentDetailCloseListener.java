/*
 * Closes the owning RepaymentDetailDialog on click with dismiss, so no OnCancelListener on that
 * dialog fires.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.RepaymentDetailDialog;

public class RepaymentDetailCloseListener implements View.OnClickListener {

    final RepaymentDetailDialog owner;

    public RepaymentDetailCloseListener(RepaymentDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
