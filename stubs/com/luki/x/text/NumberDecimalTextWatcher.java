// Replacement for the com.luki.x toolkit (not served by any registry): NumberDecimalTextWatcher, keeps a decimal
// amount to at most two digits after the point (extra digits are dropped; a leading "." becomes "0.").
package com.luki.x.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class NumberDecimalTextWatcher implements TextWatcher {

    private static final int DECIMALS = 2;

    protected final EditText editText;

    public NumberDecimalTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > DECIMALS) {
            s.delete(point + 1 + DECIMALS, s.length());
        }
    }
}
