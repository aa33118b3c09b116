// Replacement for the com.luki.x toolkit (not served by any registry): BankCardTextWatcher, shows a card number in
// groups of four digits separated by spaces ("6222 0212 3456 7890"), keeping the caret after the same digit.
package com.luki.x.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class BankCardTextWatcher implements TextWatcher {

    protected final EditText editText;
    private boolean formatting;

    public BankCardTextWatcher(EditText editText) {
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
        if (formatting) {
            return;
        }
        String text = s.toString();
        int caret = editText.getSelectionEnd();
        if (caret < 0 || caret > text.length()) {
            caret = text.length();
        }
        // Digits before the caret decide where the caret goes in the grouped text.
        int digitsBeforeCaret = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ') {
                digits.append(c);
                if (i < caret) {
                    digitsBeforeCaret++;
                }
            }
        }
        StringBuilder grouped = new StringBuilder();
        int newCaret = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
            if (i < digitsBeforeCaret) {
                newCaret = grouped.length();
            }
        }
        if (grouped.toString().equals(text)) {
            return;
        }
        formatting = true;
        try {
            s.replace(0, s.length(), grouped);
            editText.setSelection(Math.min(newCaret, s.length()));
        } finally {
            formatting = false;
        }
    }
}
