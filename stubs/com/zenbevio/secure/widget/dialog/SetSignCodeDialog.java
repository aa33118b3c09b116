// Stand-in for the payment SDK: the sign-code dialog (identity check through the SDK's screen).
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;

import com.zenbevio.secure.model.e;

import unnamed.SetSignCodeCancelListener;

public class SetSignCodeDialog extends BaseDialog {
    public e mPayInfo;
    public Activity mContext;

    public SetSignCodeDialog(Activity context, e payInfo) {
        super(context);
        this.mContext = context;
        this.mPayInfo = payInfo;
        setOnCancelListener(new SetSignCodeCancelListener(this));
    }
}
