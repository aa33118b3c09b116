/*
 * Forwards each tap on the pay button to the dialog's doPay.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySmsDialog;

public class PaySmsPayClickListener implements View.OnClickListener {
    final PaySmsDialog dialog;

    public PaySmsPayClickListener(PaySmsDialog this_) {
        dialog = this_;
    }

    public void onClick(View view) {
        dialog.doPay();
    }

}
