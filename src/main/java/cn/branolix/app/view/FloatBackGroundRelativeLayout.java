package cn.branolix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Full-screen layer holding a floating icon; touches outside the icon go to the views below. */
public class FloatBackGroundRelativeLayout extends RelativeLayout {

    public FloatBackGroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
