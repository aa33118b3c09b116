// Stand-in for the payment SDK: the repayment detail dialog.
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

public class RepaymentDetailDialog extends BaseDialog {
    public RepaymentDetailDialog(Context context) {
        super(context);
    }
}
