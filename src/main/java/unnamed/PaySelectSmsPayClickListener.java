/*
 * Forwards each tap on the pay button straight to the dialog's doPay.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

public class PaySelectSmsPayClickListener implements View.OnClickListener {
    final PaySelectSmsDialog dialog;

    public PaySelectSmsPayClickListener(PaySelectSmsDialog this_) {
        dialog = this_;
    }

    public void onClick(View view) {
        dialog.doPay();
    }

}
