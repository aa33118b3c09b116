/*
 * Shows one shared toast-style view by adding it directly to the WindowManager and removing it
 * when a timer expires. makeCustomToast lazily creates the single instance, and later calls only
 * swap its text and duration. show adds the view at most once and restarts the timer. When the
 * timer fires it calls cancel, which posts to a static Handler that removes the view and clears
 * showing. setGravity and setMargin copy their values into layoutParams, which addView uses.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sellatia.app.R;
import com.luki.x.XLog;

import java.util.Timer;
import java.util.TimerTask;

public class CustomToast extends Toast {
    /**
     * Shared instance returned by makeCustomToast, so every caller reuses one view and one timer.
     */
    private static CustomToast instance;
    private int duration;
    private View view;
    /**
     * True from addView in show until the handler removes the view. It stops the same view being
     * added twice, because adding an already attached view throws.
     */
    private boolean showing;
    private WindowManager windowManager;
    private Timer timer;
    private WindowManager.LayoutParams layoutParams;

    /**
     * The window manager comes from the application context of the first context passed in.
     * Later makeCustomToast calls ignore their context.
     */
    private CustomToast(Context context, CharSequence charSequence, int duration) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        timer = new Timer();
        setView(View.inflate(context, R.layout.dialog_alert_message, null));
        setText(charSequence);
        setDuration(duration);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        // The window is neither focusable nor touchable, so touches reach the app beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    public static CustomToast makeCustomToast(Context context, CharSequence charSequence, int duration) {
        if (instance == null) instance = new CustomToast(context.getApplicationContext(), charSequence, duration);
        else {
            instance.setText(charSequence);
            instance.setDuration(duration);
        }
        return instance;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // Detaches a previously set view so that swapping views does not leave the old one in the
        // window. A failure, such as the view not being attached, is only logged.
        if (this.view != null) {
            try {
                windowManager.removeView(this.view);
            } catch (Exception e) {
                XLog.w("ToastCustom", e.toString());
            }
        }
        this.view = view;
    }

    @Override
    public void setDuration(int duration) {
        // Kept locally because show reads it as a number of seconds.
        super.setDuration(duration);
        this.duration = duration;
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        super.setGravity(gravity, xOffset, yOffset);
        this.layoutParams.gravity = gravity;
        this.layoutParams.x = xOffset;
        this.layoutParams.y = yOffset;
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        super.setMargin(horizontalMargin, verticalMargin);
        this.layoutParams.horizontalMargin = horizontalMargin;
        this.layoutParams.verticalMargin = verticalMargin;
    }

    @Override
    public void show() {
        // A repeated show while the toast is visible does not add the view again; it only restarts
        // the timer below.
        if (!showing) {
            showing = true;
            windowManager.addView(this.view, this.layoutParams);
        }
        try {
            // A cancelled Timer cannot take new tasks, so the old one is cancelled here and a new
            // Timer is built.
            timer.cancel();
        } catch (Exception e) {
            XLog.w("ToastCustom", e.toString());
        }
        // Drops a removal that an earlier timer queued but the handler has not run yet, so a fresh
        // show is not hidden at once.
        handler.removeMessages(0, this);
        timer = new Timer();
        // The delay is duration * 1000 ms, so duration counts seconds: 3 gives 3000 ms, and 0
        // removes the view almost at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CustomToast.this.cancel();
            }
        }, duration * 1000);
    }

    @Override
    public void cancel() {
        // The timer calls this on its own thread, so the removal is posted as message 0 carrying
        // this instance, which matches removeMessages in show.
        handler.obtainMessage(0, this).sendToTarget();
    }

    /**
     * Built without a Looper argument, so it binds to the thread that loads the class, and that
     * thread must have a Looper.
     */
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CustomToast instance = (CustomToast) msg.obj;
            try {
                instance.windowManager.removeView(instance.view);
            } catch (Exception e) {
                XLog.w("ToastCustom", e.toString());
            }
            // Reset even when removeView fails, so the next show adds the view again.
            instance.showing = false;
        }
    };
}
