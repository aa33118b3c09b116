// Stand-in for the payment SDK: the SMS code input; the listener hears when the code is complete.
package com.zenbevio.secure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.AuthCodeTextWatcher;

public class AuthCodeEditView extends EditText {
    public AuthCodeCompleteListener mListener;
    public int mMaxLine = 1;
    public int mMaxLength = 6;

    public interface AuthCodeCompleteListener {
        void OnAction();
    }

    public AuthCodeEditView(Context context) {
        super(context);
        addTextChangedListener(new AuthCodeTextWatcher(this));
    }

    public AuthCodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new AuthCodeTextWatcher(this));
    }
}
