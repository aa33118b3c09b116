package cn.branolix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's plain text view. */
public class XTextView extends TextView {

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
