package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.sellatia.app.R;

/**
 * Local sale reminders: a notification five minutes before a sale starts (the sale-remind
 * dialog's promise). Runs on AlarmManager; the receiver is declared in the manifest.
 */
public class RemindUtils {
    public static final long REMIND_BEFORE = 5 * 60 * 1000L;
    private static final String EXTRA_TEXT = "remind_text";

    /**
     * @param text      the notification text
     * @param startTime the sale's start (epoch ms); nothing is set when it has passed
     */
    public static void addRemind(Context context, String text, long startTime) {
        long now = System.currentTimeMillis();
        if (startTime <= now) {
            return;
        }
        long at = Math.max(now, startTime - REMIND_BEFORE);
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, RemindReceiver.class);
        intent.putExtra(EXTRA_TEXT, text);
        int requestCode = (text + startTime).hashCode();
        PendingIntent pending = PendingIntent.getBroadcast(app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, at, pending);
    }

    /**
     * Shows the reminder; tapping it opens the app.
     */
    public static class RemindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String text = intent.getStringExtra(EXTRA_TEXT);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setAutoCancel(true);
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(text == null ? 0 : text.hashCode(), builder.build());
        }
    }
}
