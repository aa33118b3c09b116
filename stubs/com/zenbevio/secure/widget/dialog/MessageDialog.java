// Stand-in for the payment SDK: a message with one button.
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialog extends BaseDialog {
    private final TextView messageView;
    private final Button button;

    public MessageDialog(Context context, String message, View.OnClickListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(context);
        messageView.setText(message);
        button = new Button(context);
        button.setText(android.R.string.ok);
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(messageView);
        layout.addView(button);
        setContentView(layout);
    }

    /** Shows the message; the click listener runs on the button. */
    public static MessageDialog show(Context context, String message, Object tag, View.OnClickListener listener) {
        MessageDialog dialog = new MessageDialog(context, message, listener);
        dialog.button.setTag(tag);
        dialog.show();
        return dialog;
    }

    public MessageDialog title(String title) {
        setTitle(title);
        return this;
    }
}
