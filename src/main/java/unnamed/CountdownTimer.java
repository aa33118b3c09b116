package unnamed;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {
    private static final int MILLIS_PER_SECOND = 1000;

    private int totalSeconds;
    private int intervalSeconds;
    private String cacheKey;
    private long startTime;

    /**
     * Ticks once a second and starts at time 0 unless a start time is stored under cacheKey; with
     * time 0 the elapsed time exceeds any total, so it finishes at once.
     */
    public CountdownTimer(int totalSeconds, String cacheKey) {
        this(1, totalSeconds, cacheKey, 0L);
    }

    public CountdownTimer(int intervalSeconds, int totalSeconds, String cacheKey, long startTime) {
        this.intervalSeconds = intervalSeconds;
        this.totalSeconds = totalSeconds;
        // Negative totals are clamped to 0, which createCountdown treats as an error.
        if (this.totalSeconds < 0) {
            this.totalSeconds = 0;
        }
        this.startTime = startTime;
        this.cacheKey = cacheKey;
    }

    // emits the remaining seconds, counting from the stored start time
    public atw<Long> createCountdown() {
        long time = PreferenceStore2.getInstance().get(cacheKey, startTime);
        long currentTime = System.currentTimeMillis();
        long elapsedTime = (currentTime - time) / MILLIS_PER_SECOND;
        // Also clamps a negative elapsed time to 0 if the clock was set back.
        if (elapsedTime < 1) {
            elapsedTime = 0;
        }
        atw<Long> retval;
        if (totalSeconds <= 0) {
            retval = atw.a(new Exception("the total time <=0"));
        } else if (elapsedTime >= totalSeconds) {
            retval = atw.c();
        } else {
            // With a total of 60 and 10 seconds elapsed, remain is 50 and ticks 0 to 49 map to 49
            // down to 0.
            final long remain = totalSeconds - elapsedTime;
            retval = atw.a((long) intervalSeconds, TimeUnit.SECONDS).r(new ave<Long, Long>() {
                @Override
                public Long call(Long ticktock) {
                    return remain - ticktock - 1;
                }
            }).j((int) remain);
        }
        return retval;
    }
}
