// Stand-in for the payment SDK: the progress image of the SDK's screens.
package com.zenbevio.secure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImageView extends ImageView {
    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
