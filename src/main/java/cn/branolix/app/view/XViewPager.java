package cn.branolix.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The app's plain view pager. */
public class XViewPager extends ViewPager {

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
