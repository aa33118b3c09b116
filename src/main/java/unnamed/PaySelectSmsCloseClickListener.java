/*
 * On tap, hands the dialog's mBaseDialog to d.h.d and then its mMessage to d.h.b, in that order.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;

public class PaySelectSmsCloseClickListener implements View.OnClickListener {
    final PaySelectSmsDialog dialog;
    public PaySelectSmsCloseClickListener(PaySelectSmsDialog this_) {
        dialog = this_;
    }

    public void onClick(View view) {
        com.zenbevio.secure.d.h.d(dialog.mBaseDialog);
        com.zenbevio.secure.d.h.b(dialog.mMessage);
    }
}
