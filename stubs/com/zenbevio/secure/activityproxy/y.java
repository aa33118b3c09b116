// Stand-in for the payment SDK: the CVV input screen (obfuscated).
package com.zenbevio.secure.activityproxy;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class y {
    private final EditText input;
    private final Button confirm;

    public y(Context context) {
        input = new EditText(context);
        confirm = new Button(context);
    }

    public static TextView a(y p) { return p.input; }
    public static View b(y p) { return p.confirm; }
}
