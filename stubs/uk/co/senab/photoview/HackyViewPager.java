// Replacement for HackyViewPager (PhotoView's sample class, not part of the served photoview 1.2.4 aar): a ViewPager
// that ignores the IllegalArgumentException ("pointerIndex out of range") a zoomed PhotoView page can cause on
// multi-touch, so pinching inside the pager does not crash.
package uk.co.senab.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    private static final String TAG = "HackyViewPager";

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onInterceptTouchEvent: " + e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onTouchEvent: " + e);
            return false;
        }
    }
}
