// Stand-in for the payment SDK: the SMS code input that takes the code out of an intercepted SMS.
package com.zenbevio.secure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputSmsEditText extends EditText {
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    public InputSmsEditText(Context context) {
        super(context);
    }

    public InputSmsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The first run of exactly six digits in the message, or null. */
    public String getVerifyCode(String message) {
        if (message == null) {
            return null;
        }
        Matcher m = CODE.matcher(message);
        return m.find() ? m.group(1) : null;
    }
}
