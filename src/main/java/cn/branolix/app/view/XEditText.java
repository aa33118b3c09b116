package cn.branolix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The app's plain text input. */
public class XEditText extends EditText {

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
