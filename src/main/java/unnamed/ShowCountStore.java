/*
 * Daily cap on showing something, kept in PreferenceStore under show_times and last_show_time,
 * which setShowTimes and setLastShowTime write. shouldShow compares the last time with now and
 * resets the count to 0 on a new day.
 */
package unnamed;

import java.sql.Date;

public class ShowCountStore {
    public final static String SHOW_TIMES_KEY = "show_times";
    public final static String LAST_SHOW_TIME_KEY = "last_show_time";
    private static PreferenceStore prefs = PreferenceStore.getInstance();

    public static boolean shouldShow() {
        long prevLogInTime = prefs.get(LAST_SHOW_TIME_KEY, 0L);
        long curTime = System.currentTimeMillis();
        boolean isLoggedIn = DateUtils.isSamePeriod(prevLogInTime, curTime);
        boolean isSameDay = DateUtils.isSameDay(new Date(prevLogInTime),
                new Date(curTime));
        int hasShowTimes;
        if (!isSameDay) { // reset
            prefs.put(SHOW_TIMES_KEY, 0);
            hasShowTimes = 0;
        } else
            hasShowTimes = prefs.get(SHOW_TIMES_KEY, 0);
        // True when nothing was shown today, or when fewer than 3 were and DateUtils.isSamePeriod
        // is false. For example, count 2 on the same day in a different period gives true, while
        // count 3 gives false.
        return hasShowTimes == 0
                || (isSameDay && hasShowTimes < 3 && !isLoggedIn);
    }

    public static void setLastShowTime(long time) {
        prefs.put(LAST_SHOW_TIME_KEY, time);
    }

    public static void setShowTimes(int times) {
        prefs.put(SHOW_TIMES_KEY, times);
    }
}
