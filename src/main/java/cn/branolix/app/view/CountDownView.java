package cn.branolix.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.branolix.app.bean.ProjectBean;

import unnamed.TimeConstants;

/**
 * Counts down to a time source's start time, reckoned from its server time. Each tick moves the
 * source's server time on by the real time that passed, shows the time left through the
 * {@link TextFormatter}, and reports the last 24 hours, the last five minutes (the sale reminder's
 * lead time) and the end.
 */
public class CountDownView extends TextView {

    /** A buy button: the text set by the caller stays while counting, only the end is reported. */
    public static final int TYPE_BUY = 1;
    public static final int TYPE_TEXT = 0;

    private static final long TICK = 1000L;
    /** The sale reminder goes out five minutes before the sale opens. */
    private static final long CENTER = 5L * 60 * 1000;

    /** A start time and a server clock; the countdown runs from the server time to the start. */
    public interface TimeSource {
        long getStartTime();

        long getServerTime();

        void setServerTime(long serverTime);
    }

    public interface TextFormatter {
        CharSequence format(long millisLeft);
    }

    public interface OnCountDownListener {
        void onCountDownFinished(CountDownView view);
    }

    public interface OnCenterStatusListener {
        void onCenterReached();
    }

    public interface OnLessThanTwentyFourHourListener {
        void onLessThanTwentyFourHourListener();
    }

    /**
     * One countdown, which several views may show at once. It keeps its time source's server clock
     * running from the moment the source was set.
     */
    public static class CountDownTask {
        private TimeSource timeSource;
        private long lastSync;
        private boolean cancelled;

        public CountDownTask() {
        }

        public void setTimeSource(TimeSource timeSource) {
            this.timeSource = timeSource;
            this.lastSync = SystemClock.elapsedRealtime();
        }

        public void bind(ProjectBean project) {
            setTimeSource(project);
        }

        public TimeSource getTimeSource() {
            return timeSource;
        }

        public void cancel(boolean mayInterrupt) {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /** Moves the server clock on to now and returns the millis left, never below 0. */
        public long update() {
            if (timeSource == null) {
                return 0;
            }
            long now = SystemClock.elapsedRealtime();
            if (now > lastSync) {
                timeSource.setServerTime(timeSource.getServerTime() + (now - lastSync));
                lastSync = now;
            }
            return Math.max(0, timeSource.getStartTime() - timeSource.getServerTime());
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private CountDownTask task;
    private TextFormatter textFormatter;
    private OnCountDownListener onCountDownListener;
    private OnCenterStatusListener onCenterStatusListener;
    private OnLessThanTwentyFourHourListener onLessThanTwentyFourHourListener;
    private boolean canNotify;
    private boolean dayNotified;
    private boolean centerNotified;
    private int type = TYPE_TEXT;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(CountDownTask task) {
        start(task, false);
    }

    /**
     * Shows the task's countdown from the next tick on. canNotify turns on the 24-hour report;
     * {@link #setCanNotify(boolean)} may change it afterwards.
     */
    public void start(CountDownTask task, boolean canNotify) {
        stop();
        this.task = task;
        this.canNotify = canNotify;
        dayNotified = false;
        centerNotified = false;
        if (task != null) {
            handler.post(ticker);
        }
    }

    public void start(TimeSource timeSource, boolean canNotify) {
        CountDownTask newTask = new CountDownTask();
        newTask.setTimeSource(timeSource);
        start(newTask, canNotify);
    }

    /** Stops showing the countdown; the task itself runs on for other views. */
    public void stop() {
        handler.removeCallbacks(ticker);
        task = null;
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        this.textFormatter = textFormatter;
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    public void setOnCenterStatusListener(OnCenterStatusListener onCenterStatusListener) {
        this.onCenterStatusListener = onCenterStatusListener;
    }

    public void setOnLessThanTwentyFourHourListener(OnLessThanTwentyFourHourListener listener) {
        this.onLessThanTwentyFourHourListener = listener;
    }

    public void setCanNotify(boolean canNotify) {
        this.canNotify = canNotify;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void tick() {
        CountDownTask current = task;
        if (current == null || current.isCancelled()) {
            task = null;
            return;
        }
        long left = current.update();
        if (left <= 0) {
            task = null;
            if (onCountDownListener != null) {
                onCountDownListener.onCountDownFinished(this);
            }
            return;
        }
        if (type != TYPE_BUY) {
            setText(textFormatter != null ? textFormatter.format(left) : defaultText(left));
        }
        if (canNotify && !dayNotified && left <= TimeConstants.DAY) {
            dayNotified = true;
            if (onLessThanTwentyFourHourListener != null) {
                onLessThanTwentyFourHourListener.onLessThanTwentyFourHourListener();
            }
        }
        if (!centerNotified && left <= CENTER) {
            centerNotified = true;
            if (onCenterStatusListener != null) {
                onCenterStatusListener.onCenterReached();
            }
        }
        if (task == current) {
            // The next tick falls on the next whole second left, or on the end.
            long delay = left % TICK == 0 ? TICK : left % TICK;
            handler.postDelayed(ticker, delay);
        }
    }

    private static String defaultText(long millisLeft) {
        long seconds = millisLeft / 1000;
        return String.format(java.util.Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60,
                seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (task != null) {
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused while off screen; a view shown again goes on with the same task.
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
