// Stand-in for the payment SDK: the 60-second SMS resend countdown, one shared per kind.
package com.zenbevio.secure.widget;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

public class SendSmsTimeCount {
    private static final long DURATION = 60000L;
    private static final Map<Integer, SendSmsTimeCount> COUNTS = new HashMap<Integer, SendSmsTimeCount>();

    public interface OnTimeTick {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private CountDownTimer timer;
    private boolean finished = true;
    private OnTimeTick onTimeTick;

    public static synchronized SendSmsTimeCount getTimeCount(int kind) {
        SendSmsTimeCount count = COUNTS.get(kind);
        if (count == null) {
            count = new SendSmsTimeCount();
            COUNTS.put(kind, count);
        }
        return count;
    }

    /** Stops and forgets every countdown. */
    public static synchronized void clear() {
        for (SendSmsTimeCount count : COUNTS.values()) {
            count.cancel();
        }
        COUNTS.clear();
    }

    public void setOnTimeTick(OnTimeTick onTimeTick) {
        this.onTimeTick = onTimeTick;
    }

    public synchronized void start() {
        cancel();
        finished = false;
        timer = new CountDownTimer(DURATION, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onTimeTick != null) {
                    onTimeTick.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                finished = true;
                if (onTimeTick != null) {
                    onTimeTick.onFinish();
                }
            }
        };
        timer.start();
    }

    /** Ends the countdown now and reports the finish. */
    public synchronized void finish() {
        cancel();
        if (onTimeTick != null) {
            onTimeTick.onFinish();
        }
    }

    public boolean isFinish() {
        return finished;
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finished = true;
    }
}
