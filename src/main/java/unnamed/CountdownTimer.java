/*
 * Counts down the remaining seconds from a start time read from PreferenceStore under cacheKey, or
 * from the constructor's startTime when none is stored; this class never writes that stored time.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class CountdownTimer {
    private static final int MILLIS_PER_SECOND = 1000;

    private int totalSeconds;
    private int intervalSeconds;
    private String cacheKey;
    private long startTime;

    public CountdownTimer(int totalSeconds, String cacheKey) {
        this(1, totalSeconds, cacheKey, 0L);
    }

    public CountdownTimer(int intervalSeconds, int totalSeconds, String cacheKey, long startTime) {
        this.intervalSeconds = intervalSeconds;
        this.totalSeconds = totalSeconds;
        // A negative total is clamped to 0, which makes createCountdown emit an error.
        if (this.totalSeconds < 0) {
            this.totalSeconds = 0;
        }
        this.startTime = startTime;
        this.cacheKey = cacheKey;
    }

    // emits the remaining seconds, counting from the stored start time
    public Observable<Long> createCountdown() {
        long time = PreferenceStore.getInstance().get(cacheKey, startTime);
        long currentTime = System.currentTimeMillis();
        long elapsedTime = (currentTime - time) / MILLIS_PER_SECOND;
        // A start time in the future, or less than a second ago, counts as no time elapsed.
        if (elapsedTime < 1) {
            elapsedTime = 0;
        }
        Observable<Long> retval;
        if (totalSeconds <= 0) {
            retval = Observable.error(new Exception("the total time <=0"));
        } else if (elapsedTime >= totalSeconds) {
            retval = Observable.empty();
        } else {
            // For example, a total of 60 with 15 elapsed gives remain 45: ticks 0..44 map to
            // 44..0, and take stops after 45 values.
            final long remain = totalSeconds - elapsedTime;
            retval = Observable.interval((long) intervalSeconds, TimeUnit.SECONDS).map(new Func1<Long, Long>() {
                @Override
                public Long call(Long ticktock) {
                    return remain - ticktock - 1;
                }
            }).take((int) remain);
        }
        return retval;
    }
}
