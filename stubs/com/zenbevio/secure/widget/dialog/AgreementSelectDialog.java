// Stand-in for the payment SDK: the agreement list dialog.
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

public class AgreementSelectDialog extends BaseDialog {
    public AgreementSelectDialog(Context context) {
        super(context);
    }
}
