package cn.branolix.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SwipeRefreshLayout that reports its whole cycle: a pull starts loading
 * ({@link RefreshStateListener#onLoadingStarted()}); {@link #startRefresh()}, called when the
 * data is in, reports the refresh complete and, a moment later, idle again. Pulling can be
 * switched off while the content is not at its top.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private static final long DONE_DELAY = 500L;

    public interface RefreshStateListener {
        void onLoadingStarted();

        void onIdle();

        void onRefreshComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RefreshStateListener stateListener;
    private boolean canScroll = true;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (stateListener != null) {
                stateListener.onRefreshComplete();
            }
            handler.postDelayed(idle, DONE_DELAY);
        }
    };

    private final Runnable idle = new Runnable() {
        @Override
        public void run() {
            if (stateListener != null) {
                stateListener.onIdle();
            }
        }
    };

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshStateListener listener) {
        this.stateListener = listener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.removeCallbacks(complete);
                handler.removeCallbacks(idle);
                if (stateListener != null) {
                    stateListener.onLoadingStarted();
                }
            }
        });
    }

    /** Pull-to-refresh works only while this is true. */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** Ends the running refresh: complete after a short show of the spinner, then idle. */
    public void startRefresh() {
        handler.removeCallbacks(complete);
        handler.removeCallbacks(idle);
        handler.postDelayed(complete, DONE_DELAY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
