/*
 * Derives and keeps a device identifier, checks that the app's manifest and permissions allow the
 * push service to start, and schedules the wake-ups that keep the connection alive through alarms,
 * JobScheduler jobs and a partial wake lock. Identifiers pass through a cascade: initDeviceId
 * tries ConfigStore, then Settings.System, then an id file on external storage, and finally hashes
 * hardware identifiers with a random UUID, copying what it finds into the stores it did not come
 * from. State shared between calls lives in static fields: the string table, the permission and
 * prefix lists, the runtime PushReceiver and the wake-lock start time. The static initializer
 * fills the table before any method runs, and every log call, preference key, intent action and
 * metadata key is taken from it by index. startPushService sets Constants.jobSchedulerEnabled
 * before it may call registerPushReceiver, and both that method and scheduleJob read the flag.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.PushJobService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushHelper {
    /**
     * Table filled once by the static initializer. Methods read fixed indexes from it, and index 1
     * is the tag passed to every Log2 call in this class.
     */
    private static final String[] strings;
    /**
     * Set by acquireWakeLock when it actually acquires the lock. releaseWakeLock subtracts it from
     * the current time to log how long the lock was held, then sets it back to 0.
     */
    private static long wakeLockStartTime = 0;
    /**
     * Receiver registered at runtime by registerPushReceiver. A non-null value makes later
     * registration calls skip. unregisterPushReceiver sets it back to null only after
     * unregistering succeeds.
     */
    private static PushReceiver pushReceiver;
    /**
     * initDeviceId overwrites this on each call with one less than a constant from cn.jiguang.f.c.
     * The constant it picks depends on which branch supplied the id. It starts at 1 until that
     * method runs.
     */
    public static int connectState = 1;
    /**
     * isAllowedId rejects any id that equals or starts with one of these entries. The static
     * initializer adds four of them.
     */
    private static List<String> blockedPrefixes = new ArrayList<String>();
    /**
     * startPushService returns false as soon as one of these is not granted. When the manifest
     * check is on, that method also appends the package-scoped permission here before the loop
     * runs.
     */
    private static final ArrayList<String> requiredPermissions = new ArrayList<String>();
    /**
     * Missing entries only produce a warning in startPushService, so startup still succeeds.
     */
    private static final ArrayList<String> optionalPermissions = new ArrayList<String>();
    /**
     * Like optionalPermissions, but the warning carries an extra suffix. The initializer also adds
     * the permission at index 13, which gates the Wi-Fi lookups in getWifiMac and getInterfaceMac.
     */
    private static final ArrayList<String> warnPermissions = new ArrayList<String>();

    /**
     * Fallback id used last by resolveDeviceId. It first looks in the private preference file at
     * index 31 under key 33. If storage is not in the expected state, it creates a random UUID in
     * that same file. Otherwise it uses the ConfigStore value, and if that is empty it reads or
     * creates the id file. From API 23 on, the file is used only with both storage permissions
     * (indexes 16 and 17), and without them the preference id is used instead.
     */
    private static String getUuid(Context context) {
        Log2.debug(strings[1], strings[32]);
        SharedPreferences sharedPreferences = context.getSharedPreferences(strings[31], Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(strings[33], null);
        // A value already in the preference file wins, so the id stays stable once
        // getOrCreatePrefsId has stored it.
        if (StringUtils.isEmpty(string)) {
            if (!checkExternalStorageState()) {
                string = getOrCreatePrefsId(context);
            } else {
                string = ConfigStore.getStoredUuid(context);
                if (TextUtils.isEmpty(string)) {
                    if (Build.VERSION.SDK_INT < 23) {
                        string = loadOrCreateIdFile(context);
                    } else {
                        if (hasPermission(context, strings[17])
                                && hasPermission(context, strings[16])) {
                            string = loadOrCreateIdFile(context);
                        } else {
                            string = getOrCreatePrefsId(context);
                        }
                    }
                }
            }
        }
        return string;
    }

    /**
     * Reads the first line of the file at the storage path plus index 162, caches it in
     * ConfigStore and returns it. If there is no file or no line, it generates a new id, caches it
     * and tries to write it to the file. The generated id is returned even when creating or
     * writing the file fails, so callers get a value as long as hashing works.
     */
    private static String loadOrCreateIdFile(Context context) {
        String string;
        String storagePath = getStoragePath();
        File file = null;
        if (storagePath == null) {
            string = null;
        } else {
            // When getStoragePath returns null, the name stays null, file stays null, and the
            // method goes straight to generating an id that is kept only in ConfigStore.
            string = storagePath + strings[162];
        }
        if (!StringUtils.isEmpty(string)) {
            file = new File(string);
        }
        try {
            if (file != null) {
                if (file.exists()) {
                    // Only the first line is taken, so trailing content in the file is ignored. An
                    // empty file falls through to generation and then gets overwritten.
                    ArrayList<String> arrayList = FileUtils.readLines(new FileInputStream(file));
                    if (arrayList.size() > 0) {
                        string = arrayList.get(0);
                        ConfigStore.setStoredUuid(context, string);
                        Log2.trace(strings[1], strings[166] + string);
                        return string;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // nameUUIDFromBytes gives a name-based UUID, so two calls in the same millisecond produce
        // the same value. For a timestamp of 12345 the input is the bytes of the text "12345". The
        // UUID is then passed through StringUtils.hash before it is stored.
        String string2 = UUID.nameUUIDFromBytes(("" + System.currentTimeMillis()).getBytes()).toString();
        string = StringUtils.hash(string2);
        ConfigStore.setStoredUuid(context, string);
        if (file == null) {
            Log2.infoDetail(strings[1], strings[164]);
            return string;
        }
        try {
            // createNewFile returns false instead of throwing when the file already exists, such
            // as an empty one. Writing then continues and overwrites it.
            file.createNewFile();
        } catch (IOException e) {
            Log2.trace(strings[1], strings[114], e);
            return string;
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(string.getBytes());
            outputStream.flush();
            Log2.trace(strings[1], strings[165]);
        } catch (IOException e) {
            Log2.trace(strings[1], strings[163], e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return string;
    }

    /**
     * Returns the id stored in the preference file at index 31 under key 33, and creates a random
     * UUID there if none exists. commit writes synchronously, so a getUuid call right after sees
     * the same value. A stored empty string is returned as is, because only null triggers
     * creation.
     */
    private static String getOrCreatePrefsId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(strings[31], Context.MODE_PRIVATE);
        String id = sharedPreferences.getString(strings[33], null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
            preferencesEditor.putString(strings[33], id);
            preferencesEditor.commit();
        }
        return id;
    }

    /**
     * Registers one PushReceiver instance for several filters. It returns false only if a
     * registration throws. The field is assigned before the first register call, so after an
     * exception it stays non-null and later calls go to the else branch instead of retrying.
     */
    private static boolean registerPushReceiver(Context context) {
        boolean result = true;
        Log2.trace(strings[1], strings[106]);
        try {
            if (pushReceiver == null) {
                pushReceiver = new PushReceiver();
                context.registerReceiver(pushReceiver, new IntentFilter(strings[103]));
                // The action at index 99 is listened for only when no JobScheduler job is in
                // place. startPushService decides this flag before it may call this method.
                if (!Constants.jobSchedulerEnabled) {
                    context.registerReceiver(pushReceiver, new IntentFilter(strings[99]));
                }
                IntentFilter filter = new IntentFilter(strings[102]);
                // Both package-related filters need the data scheme at index 104. Intents whose
                // data has a different scheme, or no data, do not match them.
                filter.addDataScheme(strings[104]);
                IntentFilter filter1 = new IntentFilter(strings[105]);
                filter1.addDataScheme(strings[104]);
                context.registerReceiver(pushReceiver, filter);
                context.registerReceiver(pushReceiver, filter1);
                IntentFilter filter2 = new IntentFilter(strings[98]);
                // Priority 1000 puts this receiver early in ordered broadcasts. The category is
                // the app's package name, which sendAction adds to its intents, so those
                // broadcasts match this filter.
                filter2.setPriority(1000);
                filter2.addCategory(context.getPackageName());
                context.registerReceiver(pushReceiver, filter2);
            } else {
                Log2.info(strings[1], strings[100]);
            }
        } catch (Exception e) {
            Log2.errorDetail(strings[1], strings[101] + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Masks the sign extension away, so byte -1 becomes 255 and byte -128 becomes 128.
     */
    public static int unsignedByte(byte b) {
        return b & 0xff;
    }

    /**
     * Joins the display width and height in pixels. It returns the fallback at index 77 when the
     * resources give no metrics.
     */
    public static String getScreenResolution(Context context) {
        String result;
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        if (metric == null) {
            result = strings[77];
        } else {
            result = metric.widthPixels + "" + metric.heightPixels;
        }
        return result;
    }

    /**
     * Builds one record of device fields, each followed by the separator at index 65: the OS
     * release with the API level appended, the model, a value read through MetaDataReader, the
     * device, the ConfigStore MAC id, the given id, a 0 or 1 flag and the screen resolution. Blank
     * fields become a single space, so each field keeps its position.
     */
    public static String buildDeviceInfo(Context context, String id) {
        String os_version = Build.VERSION.RELEASE + "";
        String os_api_level = Integer.toString(Build.VERSION.SDK_INT);
        String str_os_info = os_version + os_api_level;
        String str_model = Build.MODEL;
        String acid = MetaDataReader.get(context, strings[68], strings[69]);
        String str_device = Build.DEVICE;
        if (TextUtils.isEmpty(str_model)) {
            str_model = " ";
        }
        if (TextUtils.isEmpty(str_device)) {
            str_device = " ";
        }
        if (TextUtils.isEmpty(acid)) {
            acid = " ";
        }
        String str_macid = ConfigStore.getMacId();
        if (StringUtils.isEmpty(str_macid)) {
            str_macid = " ";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str_os_info).append(strings[65]).append(str_model).append(strings[65]).append(acid).append(strings[65]).append(str_device)
                .append(strings[65]).append(str_macid).append(strings[65]).append(id).append(strings[65]);
        boolean is_multi_process = false;
        ApplicationInfo appInfo = context.getApplicationInfo();
        String str_source_dir = appInfo.sourceDir;
        if (StringUtils.isEmpty(str_source_dir)) {
            Log2.infoDetail(strings[1], strings[66]);
        } else {
            Log2.debug(strings[1], strings[63] + str_source_dir);
            // The flag is 1 only when the APK source path starts with the prefix at index 62. The
            // prefix at index 64, an empty path and any other path all give 0, and only the last
            // two are logged.
            if (str_source_dir.startsWith(strings[62])) {
                is_multi_process = true;
            } else if (str_source_dir.startsWith(strings[64])) {
                is_multi_process = false;
            } else {
                Log2.trace(strings[1], strings[67]);
            }
        }
        stringBuilder.append(is_multi_process ? 1 : 0).append(strings[65]).append(getScreenResolution(context));
        return stringBuilder.toString();
    }

    /**
     * Hashes with the digest algorithm named at index 65's neighbour, index 59, and hex-encodes
     * the result. Each char is cast to one byte, which keeps only its low 8 bits, so chars above
     * 255 collide with lower ones. Any exception, such as the algorithm being unavailable, gives
     * an empty string.
     */
    public static String md5(String message) {
        String result;
        try {
            MessageDigest digester = MessageDigest.getInstance(strings[59]);
            char[] contents = message.toCharArray();
            byte[] bytes = new byte[contents.length];
            for (int i = 0; i < contents.length; i++) {
                bytes[i] = (byte) contents[i];
            }
            byte[] digest = digester.digest(bytes);
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking turns a negative digest byte into 0 to 255 before hex conversion. For
                // example, byte -1 becomes 255 and then "ff".
                int number = (digest[i] & 0xFF);
                if (number < 16) {
                    strBuffer.append("");
                }
                strBuffer.append(Integer.toHexString(number));
            }
            result = strBuffer.toString();
        } catch (Exception e) {
            Log2.debug(strings[1], strings[61]);
            result = "";
        }
        return result;
    }

    /**
     * Same digest and hex encoding as md5, but it hashes the given bytes directly with no char
     * conversion. It gives an empty string on failure.
     */
    public static String md5Bytes(byte[] bytes) {
        String result;
        try {
            MessageDigest digester = MessageDigest.getInstance(strings[59]);
            byte[] digest = digester.digest(bytes);
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int number = (digest[i] & 0xFF);
                if (number < 16) {
                    strBuffer.append("");
                }
                strBuffer.append(Integer.toHexString(number));
            }
            result = strBuffer.toString();
        } catch (Exception e) {
            Log2.debug(strings[1], strings[61]);
            result = "";
        }
        return result;
    }

    /**
     * Lists the class names of receivers that resolve the intent. When a permission is given, only
     * receivers whose package holds it are kept. Entries without activityInfo or with an empty
     * name are skipped. An exception ends the scan and returns the names gathered so far.
     */
    private static List<String> getReceiverNames(Context context, Intent intent, String permission) {
        List<String> resultName = new ArrayList<String>();
        try {
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            PackageManager verifier = context.getPackageManager();

            for (ResolveInfo info : receivers) {
                String name = null;
                if (info.activityInfo != null) {
                    name = info.activityInfo.name;

                    boolean allowed = !TextUtils.isEmpty(name);
                    if (allowed) {
                        if (!TextUtils.isEmpty(permission)) {
                            int result = verifier.checkPermission(permission, info.activityInfo.packageName);
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                allowed = false;
                            }
                        }
                    }

                    if (allowed) {
                        resultName.add(name);
                    }
                }
            }

        } catch (Exception ignored) {
        }

        return resultName;
    }


    /**
     * Returns null for null or empty content, or if a put fails. Otherwise the object holds the
     * content under key 25, the type under key 26 and the ConfigStore uid under key 24.
     */
    public static JSONObject buildPayload(String type, String content) {
        JSONObject jsonObject = null;
        if (!(content == null || content.length() == 0)) {
            JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put(strings[25], content);
                jsonObject2.put(strings[26], type);
                jsonObject2.put(strings[24], ConfigStore.getUid());
                jsonObject = jsonObject2;
            } catch (Exception e) {
                Log2.infoDetail(strings[1], e.getMessage());
                jsonObject = null;
            }
        }
        return jsonObject;
    }

    /**
     * Array form of buildPayload with the same three keys. A null or zero-length array gives null.
     */
    public static JSONObject buildArrayPayload(String type, JSONArray list) {
        JSONObject jsonObject = null;
        if (!(list == null || list.length() == 0)) {
            JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put(strings[25], list);
                jsonObject2.put(strings[26], type);
                jsonObject2.put(strings[24], ConfigStore.getUid());
                jsonObject = jsonObject2;
            } catch (Exception e) {
                Log2.infoDetail(strings[1], e.getMessage());
                jsonObject = null;
            }
        }
        return jsonObject;
    }

    /**
     * Releases the lock kept in WakeLockHolder only if it is held, then logs how long it was held.
     * A RuntimeException from release is logged, and the start time is then left as it was.
     */
    public static void releaseWakeLock() {
        try {
            PowerManager.WakeLock wakeLock = WakeLockHolder.getInstance().getWakeLock();
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    try {
                        wakeLock.release();
                        long wakeLockHeldTime = System.currentTimeMillis() - wakeLockStartTime;
                        wakeLockStartTime = 0;
                        Log2.verbose(strings[1], strings[73] + wakeLockHeldTime);
                    } catch (RuntimeException e) {
                        Log2.debug(strings[1], strings[71], e);
                    }
                } else {
                    Log2.verbose(strings[1], strings[72]);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log2.debug(strings[1], strings[74]);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.debug(strings[1], strings[70]);
        }
    }

    /**
     * Takes one of three paths. If the signature check fails, it only logs. If PushReceiver is not
     * declared in the manifest, it posts a PushBroadcastTask to the main thread. Otherwise it
     * shows an ongoing notification whose tap broadcasts the message to PushReceiver.
     */
    public static void notifyPushMessage(final Context context, String message, int payloadVersion) {
        if (!hasExpectedSignature(context)) {
            Log2.verbose(strings[1], strings[89]);
        } else if (!hasReceiverClass(context, PushReceiver.class)) {
            new Handler(Looper.getMainLooper()).post(new PushBroadcastTask(context, message));
        } else {
            Log2.debug(strings[1], strings[94]);
            Intent mIntent = new Intent(context, PushReceiver.class);
            mIntent.setAction(strings[88]);
            mIntent.putExtra(strings[95], true);
            mIntent.putExtra(strings[92], message);
            mIntent.putExtra(strings[26], -1);
            // Request code 0 with an intent that differs only in extras gives back the same
            // PendingIntent. FLAG_UPDATE_CURRENT replaces its extras, so tapping any earlier
            // notification delivers the newest message.
            PendingIntent pendingNotificationIntent = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[86]);
            // Stock share icon, kept only when the lookup of the app's own icon throws.
            int appIcon = android.R.drawable.ic_menu_share;
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(context.getApplicationContext().getPackageName(), 0);
                appIcon = ai.icon;
            } catch (Exception e) {
                Log2.warnDetail(strings[1], strings[96], e);
            }
            Notification mNotification = null;
            String contentTitle = strings[91];
            String contentText = strings[93];
            long when = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= 11) {

                Notification.Builder mBuilder = new Notification.Builder(context.getApplicationContext())
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setContentIntent(pendingNotificationIntent)
                        .setSmallIcon(appIcon)
                        .setTicker(message)
                        .setWhen(when);
                // getNotification is the older name of build on Notification.Builder. The flags
                // are set afterwards on the built object.
                mNotification = mBuilder.getNotification();
                // Ongoing and no-clear together stop the user from swiping the notification away.
                // It leaves only through a cancel with the same id.
                mNotification.flags = Notification.FLAG_ONGOING_EVENT
                        | Notification.FLAG_NO_CLEAR;
            } else {
                mNotification = new Notification(appIcon, message, when);
                mNotification.flags = Notification.FLAG_ONGOING_EVENT
                        | Notification.FLAG_NO_CLEAR;
                try {
                    // older platforms set the event info through reflection
                    Class.forName(strings[87])
                            .getDeclaredMethod(strings[90],
                                    Context.class, CharSequence.class,
                                    CharSequence.class, PendingIntent.class)
                            .invoke(mNotification, context, contentTitle, contentText, pendingNotificationIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mNotification != null) {
                // The id is the message's hashCode, so posting the same text again replaces the
                // earlier notification instead of adding one.
                notificationManager.notify(message.hashCode(), mNotification);
            }
        }
    }

    /**
     * Broadcasts the event with the given bundle, after adding the ConfigStore app key to it. This
     * changes the caller's bundle. The package-name category limits delivery to filters listing
     * that category, as registerPushReceiver's does. If sending throws, the intent goes to
     * sendToReceivers, which handles only one action.
     */
    public static void sendAction(Context context, String event, Bundle bundle) {
        if (bundle == null) {
            Log2.error(strings[1], strings[170]);
        } else {
            Intent intent = new Intent(event);
            try {
                bundle.putString(strings[171], ConfigStore.getAppKey());
                intent.putExtras(bundle);
                intent.addCategory(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Throwable e) {
                Log2.errorDetail(strings[1], strings[168] + e.getMessage() + strings[169] + event);
                sendToReceivers(context, intent, null);
            }
        }
    }

    /**
     * A null key sends a bundle holding only the app key that sendAction adds. A null ext with a
     * non-null key stores a null value under that key.
     */
    public static void sendBroadcastExtra(Context context, String event, String key, String ext) {
        Bundle bundle = new Bundle();
        if (key != null) {
            bundle.putString(key, ext);
        }
        sendAction(context, event, bundle);
    }

    /** Reports a registration or login error of the connection; with no push service here it is only logged. */
    public static void notifyError(Context context, String message, int code) {
        Log2.error(strings[1], message + code);
    }

    /** The tag is kept with the registration by ConfigStore.saveRegistration; nothing else is stored. */
    public static void saveTag(Context context, String tag) {
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after the call sees the value.
     */
    public static void saveString(Context context, String file, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns false before API 21 or for null arguments. While the JobScheduler flag is still off,
     * it first requires PushJobService to be declared with the permission at index 154. Because
     * startPushService turns the flag on after the first successful schedule, later calls skip
     * that manifest check.
     */
    private static boolean scheduleJob(final Context context, final JobInfo job) {

        boolean applied = false;
        if (Build.VERSION.SDK_INT < 21 || context == null || job == null) {
            applied = false;
        } else {
            if (!Constants.jobSchedulerEnabled) {
                try {
                    ComponentName componentName = new ComponentName(context.getPackageName(), PushJobService.class.getName());
                    ServiceInfo serviceInfo = context.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        if (!strings[154].equals(serviceInfo.permission)) {
                            Log2.errorDetail(strings[1], PushJobService.class.getName() + strings[159]);
                            return false;
                        }
                    } else {
                        Log2.errorDetail(strings[1], strings[51] + PushJobService.class.getName());
                        return false;
                    }
                } catch (Throwable th) {
                    Log2.errorDetail(strings[1], strings[51] + PushJobService.class.getName());
                    return false;
                }
            }

            try {
                int result = ((JobScheduler) context.getSystemService(strings[157])).schedule(job);
                // JobScheduler.schedule returns a positive result on success. Zero or less counts
                // as failure and is logged with the job id.
                if (result <= 0) {
                    Log2.errorDetail(strings[1], strings[156] + job.getId() + strings[155] + result);
                    applied = false;
                } else {
                    applied = true;
                }
            } catch (Exception e2) {
                applied = false;
                Log2.error(strings[1], strings[156] + job.getId() + strings[158] + e2.getLocalizedMessage());
            }
        }
        return applied;
    }

    /**
     * Returns null when the ConnectivityManager cannot be obtained or when there is no active
     * network.
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(strings[4]);
        if (connManager == null) {
            Log2.warn(strings[1], strings[18]);
            return null;
        }
        return connManager.getActiveNetworkInfo();
    }

    /**
     * Builds an explicit intent for the class and asks the PackageManager whether it resolves.
     * Only manifest-declared receivers resolve, so one registered at runtime by
     * registerPushReceiver still gives false here. A Throwable also gives false.
     */
    private static boolean hasReceiverClass(Context context, Class<?> receiver) {
        boolean result = true;
        try {
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(new Intent(context, receiver), 0);
            if (receivers.isEmpty()) {
                result = false;
            } else {
                result = true;
            }
        } catch (Throwable th) {
            Log2.errorDetail(strings[1], strings[75] + th.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Queries receivers for the action within this package only, and returns true if one of them
     * has exactly the given class name. Any Throwable, including a receiver with a null name,
     * gives false.
     */
    private static boolean hasReceiverAction(Context context, String receiver, String action) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
            boolean z = false;
            for (ResolveInfo receiverInfo : receivers) {
                ActivityInfo activityInfo = receiverInfo.activityInfo;
                if (activityInfo != null && activityInfo.name.equals(receiver)) {
                    z = true;
                    break;
                }
            }
            return z;
        } catch (Throwable th) {
            Log2.errorDetail(strings[1], strings[173] + th.getMessage());
            return false;
        }
    }

    /**
     * Explicit-intent lookup, so it is true only when the class is declared as a service in the
     * manifest.
     */
    private static boolean hasServiceClass(Context context, Class<?> serviceName) {

        boolean happen = true;
        try {
            List<ResolveInfo> result = context.getPackageManager().queryIntentServices(new Intent(context, serviceName), 0);
            if (result.isEmpty()) {
                happen = false;
            }
        } catch (Throwable th) {
            Log2.errorDetail(strings[1], strings[160] + th.getMessage());
            happen = false;
        }

        return happen;
    }

    /**
     * Looks the action up with an implicit intent that has no package set, so a matching service
     * in any installed app makes it true. An empty result or a Throwable gives false.
     */
    private static boolean hasServiceAction(Context context, String intentAction, boolean exportedOnly) {

        boolean result = true;
        try {
            Intent intent = new Intent(intentAction);

            List<ResolveInfo> list = context.getPackageManager().queryIntentServices(
                    intent, 0);

            if (list.isEmpty()) {
                return false;
            }
        } catch (Throwable th) {
            Log2.errorDetail(strings[1], strings[127]
                    + th.getMessage()
            );
            result = false;
        }
        return result;
    }

    /**
     * Null or empty arguments throw IllegalArgumentException to the caller, because the check sits
     * outside the try. getPermissionInfo fails when no installed package defines the permission,
     * and that failure gives false.
     */
    private static boolean hasPermissionDeclared(Context context, String permission) {

        boolean flag = true;
        if (context == null || TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException(strings[10]);
        }
        try {
            context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_META_DATA);
        } catch (Throwable t) {
            Log2.errorDetail(strings[1], strings[84] + t.getMessage());
            flag = false;
        }
        return flag;
    }

    /**
     * getReceiverInfo throws when the component is missing from the manifest, so false means the
     * receiver is not declared.
     */
    private static boolean hasReceiverDeclared(Context context, String receiver) {
        boolean result = true;
        try {
            ComponentName componentName = new ComponentName(context.getPackageName(), receiver);
            context.getPackageManager().getReceiverInfo(componentName, PackageManager.GET_META_DATA);
            result = true;
        } catch (Throwable th) {
            Log2.errorDetail(strings[1], strings[15] + th.getMessage());
            result = false;
        }
        return result;
    }


    /**
     * Scans the file at index 83 line by line. For each line containing the marker at index 82, it
     * appends the trimmed text after the split position, with matches joined and no separator. A
     * missing file gives an empty string, and an IOException returns what was gathered so far.
     */
    public static String readFileField() {
        StringBuffer fieldValue = new StringBuffer();
        if (new File(strings[83]).exists()) {
            BufferedReader fbr = null;
            try {
                fbr = new BufferedReader(new FileReader(new File(strings[83])));
                String line;
                while ((line = fbr.readLine()) != null) {
                    if (line.contains(strings[82])) {
                        int i = line.indexOf("");
                        if (i >= 0 && i < line.length() - 1) {
                            fieldValue.append(line.substring(i + 1).trim());
                        }
                    }
                }
                fbr.close();
            } catch (IOException e) {
            }
        }
        return fieldValue.toString();
    }

    /**
     * Same digest and hex encoding as md5, but the string is first encoded with the charset named
     * at index 60. An unsupported charset or missing algorithm gives an empty string.
     */
    public static String md5Utf8(String message) {
        String result;
        try {
            MessageDigest digester = MessageDigest.getInstance(strings[59]);
            byte[] digest = digester.digest(message.getBytes(strings[60]));
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int number = (digest[i] & 0xFF);
                if (number < 16) {
                    strBuffer.append("");
                }
                strBuffer.append(Integer.toHexString(number));
            }
            result = strBuffer.toString();
        } catch (Exception e) {
            Log2.debug(strings[1], strings[61]);
            result = "";
        }
        return result;
    }

    /**
     * Fallback delivery used by sendAction. It acts only on the action at index 152 and sends each
     * resolved receiver its own copy of the intent, with an explicit component in this package. A
     * failure on one copy is logged and the loop goes on to the rest.
     */
    private static void sendToReceivers(Context context, Intent intent, String permission) {
        String action = intent.getAction();
        if (strings[152].equals(action)) {
            List<String> receivers = getReceiverNames(context, intent, null);
            if (!receivers.isEmpty()) {
                for (String name : receivers) {
                    try {
                        // Cloning keeps setComponent on one copy from changing the intent used for
                        // the next receiver.
                        Intent apptBCIntentCp = (Intent) intent.clone();
                        apptBCIntentCp.setComponent(new ComponentName(context.getPackageName(), name));
                        if (TextUtils.isEmpty(permission)) {
                            context.sendBroadcast(apptBCIntentCp);
                        } else {
                            context.sendBroadcast(apptBCIntentCp, permission);
                        }
                    } catch (Exception e) {
                        Log2.errorDetail(strings[1], strings[153] + e.getMessage() + strings[150] + action);
                    }
                }
            } else {
                Log2.errorDetail(strings[1], strings[151] + action);
            }
        }
    }

    /**
     * True only when an active network exists and reports isConnected. Any exception, including a
     * missing ConnectivityManager, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(strings[4]);
            final NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            } else {
                connected = false;
            }
        } catch (Exception e) {
            connected = false;
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * Checks whether this app's own package has been granted the permission. Unlike
     * hasPermissionDeclared, a null context or empty name is caught here and gives false instead
     * of throwing.
     */
    public static boolean hasPermission(Context context, String permission) {

        boolean flag = false;
        try {
            if (context == null || TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException(strings[10]);
            }
            PackageManager packageManager = context.getPackageManager();
            int result = packageManager.checkPermission(permission,
                    context.getPackageName());
            if (PackageManager.PERMISSION_GRANTED == result) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;

    }

    /**
     * Splits on the regex at index 174 and packs the first three numeric parts into 8-bit fields.
     * Parts 3, 1 and 2 give 196608 + 256 + 2 = 196866. Fewer than three parts throw
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException. A part
     * above 255 spills into the next field.
     */
    public static int parseVersion(String versionCode) {
        String[] splits = versionCode.split(strings[174]);
        return (Integer.parseInt(splits[0]) << 16)
                + (Integer.parseInt(splits[1]) << 8)
                + Integer.parseInt(splits[2]);
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or an empty
     * string when there is none or the scan throws.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log2.warn(strings[1], strings[172]);
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the active network's type name, with the subtype appended when it has one. The value
     * at index 97 is used when there is no network, no type name or an exception.
     */
    public static String getNetworkType(Context context) {
        String netType = strings[97];
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(strings[4]);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null) {
                netType = strings[97];
            } else {
                String typeName = info.getTypeName();
                String subTypeName = info.getSubtypeName();
                if (typeName == null) {
                    netType = strings[97];
                } else if (StringUtils.isEmpty(subTypeName)) {
                    netType = typeName;
                } else {
                    netType = typeName + "" + subTypeName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            netType = strings[97];
        }
        return netType;
    }

    /**
     * Tries the Wi-Fi manager MAC, then the interface scan, then the caller's default, taking the
     * first that is not empty.
     */
    public static String getDeviceMacOr(Context context, String defMac) {
        String mac = getWifiMac(context);
        if (TextUtils.isEmpty(mac)) {
            mac = getInterfaceMac(context);
        }
        if (TextUtils.isEmpty(mac)) {
            mac = defMac;
        }
        return mac;
    }

    /**
     * Hashes the lower-cased MAC plus Build.MODEL with md5. getInterfaceMac compares this same
     * formula against ConfigStore.getMacHash. Returns null when no MAC is found or hashing throws.
     */
    public static String getDeviceIdHash(Context context) {
        String deviceId = null;
        try {
            String cahce = getDeviceMacOr(context, "");
            if (null != cahce && !cahce.equals("")) {
                Log2.trace(strings[1], strings[27] + cahce);
                deviceId = md5(cahce.toLowerCase() + Build.MODEL);
            }
        } catch (Exception e) {
            Log2.trace(strings[1], "", e);
        }
        return deviceId;
    }

    /**
     * Returns the caller's default when the permission at index 81 is missing or the call throws.
     * Otherwise it returns whatever TelephonyManager gives, which may be null.
     */
    public static String getImei(Context context, String imei) {
        String result = imei;
        try {
            if (hasPermission(context, strings[81])) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(strings[80]);
                result = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same permission gate and fallback as getImei, using the subscriber id.
     */
    public static String getImsi(Context context, String imsi) {
        String result = imsi;

        try {
            if (hasPermission(context, strings[81])) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(strings[80]);
                result = tm.getSubscriberId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same permission gate and fallback as getImei, using the SIM serial number.
     */
    public static String getSimSerial(Context context, String simSerial) {
        String result = simSerial;

        try {
            if (hasPermission(context, strings[81])) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(strings[80]);
                result = tm.getSimSerialNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Below API 23 only, and only with the permission at index 13. From API 23 it returns an empty
     * string without any lookup.
     */
    private static String getWifiMac(Context context) {
        String mac = "";
        if (Build.VERSION.SDK_INT < 23) {
            if (hasPermission(context, strings[13])) {
                try {
                    WifiManager wifiManager = (WifiManager) context
                            .getSystemService(strings[14]);
                    mac = wifiManager.getConnectionInfo().getMacAddress();
                    Log2.debug(strings[1], strings[12] + mac);
                } catch (Exception e) {
                    Log2.debug(strings[1], strings[11], e);
                }
            }
        }
        return mac;
    }

    /**
     * Reads the hardware address of the interface named at index 125 by formatting each byte with
     * the pattern at index 122 and dropping the last character. When Wi-Fi is off or its state
     * cannot be checked, the MAC is kept only if its hash matches the one in ConfigStore, and
     * otherwise an empty string is returned.
     */
    private static String getInterfaceMac(Context context) {
        String mac = "";
        boolean wifiEnabled = false;
        if (hasPermission(context, strings[13])) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(strings[14]);
            wifiEnabled = wifiManager.isWifiEnabled();
        }

        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface ni = interfaces.nextElement();
                // The name comparison ignores case, and the first interface that matches and has a
                // non-empty address ends the loop.
                if (!strings[125].equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] macBytes = ni.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    builder.append(String.format(strings[122], b));
                }

                if (builder.length() > 0) {
                    // Each formatted byte ends with a trailing character, and only the final one
                    // is removed.
                    builder.deleteCharAt(builder.length() - 1);
                }
                mac = builder.toString();
                Log2.debug(strings[1], strings[126] + mac);
                break;
            }

        } catch (Exception e) {
            Log2.debug(strings[1], strings[121], e);
        }

        // wifiEnabled also stays false without the permission, so a missing permission leads into
        // the stored-hash comparison too.
        if (!wifiEnabled) {
            String macCache = ConfigStore.getMacHash();
            boolean isMacChange = true;

            if (!TextUtils.isEmpty(macCache) && !TextUtils.isEmpty(mac)
                    && macCache.equals(md5(mac.toLowerCase() + Build.MODEL))) {
                isMacChange = false;
            }
            if (!isMacChange) {
                Log2.debug(strings[1], strings[124] + mac);
            } else {
                Log2.debug(strings[1], strings[123] + mac);

                mac = "";
            }
        }

        return mac;
    }

    /**
     * True when Environment reports external storage in the state at index 78. Otherwise it logs
     * and returns false, and callers then skip file storage.
     */
    private static boolean checkExternalStorageState() {
        boolean result = Environment.getExternalStorageState().equals(strings[78]);
        if (!result) {
            Log2.debug(strings[1], strings[79]);
        }
        return result;
    }

    /**
     * Rejects null or empty ids, ids under 10 characters such as a 9-character one, and ids equal
     * to or starting with any blocked entry.
     */
    private static boolean isAllowedId(String id) {
        if (StringUtils.isEmpty(id)) {
            return false;
        }
        if (id.length() < 10) {
            return false;
        }
        for (int i = 0; i < blockedPrefixes.size(); i++) {
            if (id.equals(blockedPrefixes.get(i)) || id.startsWith(blockedPrefixes.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends the suffix at index 170's neighbour, index 167, to the external storage directory.
     * Returns null when the lookup throws or gives an empty path.
     */
    private static String getStoragePath() {
        String result = null;
        try {
            result = Environment.getExternalStorageDirectory().getPath();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        if (!StringUtils.isEmpty(result)) {
            result = result + strings[167];
        }

        return result;
    }

    /**
     * Writes the id to storagePath plus index 85, which is the path getIdFilePath builds. It first
     * creates the directory, deletes an existing file and creates a fresh one. Returns the id only
     * after a successful write, and null on any earlier failure.
     */
    private static String saveIdToFile(String reg_id) {
        String result = null;
        String storagePath = getStoragePath();
        if (StringUtils.isEmpty(storagePath)) {
            Log2.infoDetail(strings[1], strings[117]);
        } else {
            File file = new File(storagePath);
            if (!file.exists()) {
                try {
                    // mkdir creates only the last directory level, so a missing parent makes the
                    // later file creation fail and return null.
                    file.mkdir();
                } catch (Exception e) {
                    Log2.trace(strings[1], strings[119], e);
                }
            }

            String idFP = getIdFilePath();
            if (!StringUtils.isEmpty(idFP)) {

                File idFile = new File(storagePath + strings[85]);

                if (idFile.exists()) {
                    try {
                        idFile.delete();
                    } catch (SecurityException e) {
                        return result;
                    }
                }

                try {
                    idFile.createNewFile();
                } catch (IOException e) {
                    Log2.trace(strings[1], strings[114], e);
                    return result;
                }

                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(idFile);
                    outStream.write(reg_id.getBytes());
                    outStream.flush();
                    Log2.trace(strings[1], strings[116]);
                    result = reg_id;
                } catch (IOException e) {
                    Log2.trace(strings[1], strings[115], e);
                } finally {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                Log2.error(strings[1], strings[118]);
            }
        }
        return result;
    }

    /**
     * Returns the first line of the id file, or null when the path is empty, the file is missing
     * or reading fails.
     */
    private static String readIdFromFile() {
        String result = null;
        String idFP = getIdFilePath();
        if (StringUtils.isEmpty(idFP)) {
            Log2.error(strings[1], strings[118]);
        } else {
            File idFile = new File(idFP);
            if (idFile.exists()) {
                try {
                    ArrayList<String> list = FileUtils.readLines(
                            new FileInputStream(idFile));
                    if (list.size() > 0) {
                        result = list.get(0);
                        Log2.trace(strings[1], strings[134] + result);
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Reads the secure setting named at index 142. Any exception leaves an empty string, while a
     * setting that does not exist returns null.
     */
    public static String getSecureId(Context context) {

        String result = "";

        try {
            result = Settings.Secure.getString(context
                            .getContentResolver(),
                    strings[142]);
        } catch (SecurityException e) {
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Needs the permission at index 30. It stores the id in a system-wide setting, outside the
     * app's own data. Returns the id when putString reports success and null otherwise, and all
     * callers in this class ignore that result.
     */
    private static String writeIdToSettings(Context context, String id) {

        boolean success = false;

        if (hasPermission(context, strings[30])) {
            try {
                if (Settings.System.putString(
                        context.getContentResolver(),
                        strings[29],
                        id)) {
                    success = true;
                }
            } catch (Exception e) {
                Log2.infoDetail(strings[1], strings[58]);
            }
        }

        return success ? id : null;
    }

    /**
     * Returns the stored setting when permitted. Without the permission, or on an exception, the
     * given id comes back unchanged.
     */
    private static String readIdFromSettings(Context context, String id) {
        if (hasPermission(context, strings[30])) {
            try {
                id = Settings.System.getString(context.getContentResolver(),
                        strings[29]);
            } catch (Exception e) {
                Log2.infoDetail(strings[1], strings[28]);
            }
        }

        return id;
    }

    /**
     * Uses the ConfigStore id only if isAllowedId accepts it. Otherwise it runs the
     * resolveDeviceId cascade and caches the result, so later calls skip the lookups.
     */
    public static String getDeviceId(Context context) {
        String id = ConfigStore.getDeviceId(context);
        if (StringUtils.isEmpty(id) || !isAllowedId(id)) {
            id = resolveDeviceId(context);
            ConfigStore.setDeviceId(context, id);
        }
        return id;
    }

    /**
     * Takes the first id found in this order: ConfigStore in memory, the system setting, the id
     * file, then a freshly generated hash. Each found id is copied into the stores it did not come
     * from, and connectState records which branch supplied it.
     */
    public static String initDeviceId(Context context) {
        String id = null;

        String regIdFromRam = ConfigStore.getUdid();
        if (!StringUtils.isEmpty(regIdFromRam)) {
            connectState = cn.jiguang.f.c.d - 1;
            id = regIdFromRam;
        } else {
            // The in-memory value is known to be empty here, so it only serves as the fallback if
            // the settings read is not possible.
            String fromSettings = readIdFromSettings(context, regIdFromRam);
            if (!StringUtils.isEmpty(fromSettings)) {
                connectState = cn.jiguang.f.c.b - 1;
                saveIdIfPermitted(context, fromSettings);
                ConfigStore.setUdid(fromSettings);
                id = fromSettings;
            } else {
                // The file is read only with storage in the expected state and permission 17. From
                // API 23 on it also needs permission 16, and the repeated 17 check does not change
                // the outcome.
                if (!checkExternalStorageState()) {
                    Log2.infoDetail(strings[1], strings[175]);
                } else if (hasPermission(context, strings[17])
                        && (Build.VERSION.SDK_INT < 23
                        || hasPermission(context, strings[17]) && hasPermission(context, strings[16]))) {
                    id = readIdFromFile();
                }

                if (!StringUtils.isEmpty(id)) {
                    connectState = cn.jiguang.f.c.c - 1;
                    writeIdToSettings(context, id);
                    ConfigStore.setUdid(id);
                } else {
                    // IMEI only below API 23. Because a random UUID is part of the hash input,
                    // each generation gives a new id, and the writes below make later calls find
                    // it instead. If md5 fails and returns empty, the raw UUID is used.
                    String imei = Build.VERSION.SDK_INT < 23 ? getImei(context, id) : "";
                    String secureId = getSecureId(context);
                    String macid = getDeviceMacOr(context, "");
                    String random = UUID.randomUUID().toString();
                    id = md5(imei + secureId + macid + random);
                    if (StringUtils.isEmpty(id)) {
                        id = random;
                    }
                    ConfigStore.setUdid(id);
                    connectState = cn.jiguang.f.c.a - 1;
                    writeIdToSettings(context, id);
                    saveIdIfPermitted(context, id);
                }
            }
        }
        return id;
    }

    /**
     * Needs storage in the expected state and permission 17, and from API 23 also permission 16.
     * Returns saveIdToFile's result, or null when a check fails.
     */
    private static String saveIdIfPermitted(Context context, String id) {

        if (!checkExternalStorageState() || !hasPermission(context, strings[17])) {
            return null;
        }

        if (Build.VERSION.SDK_INT < 23) {
            return saveIdToFile(id);
        } else {
            if (hasPermission(context, strings[17])
                    && hasPermission(context, strings[16])) {
                return saveIdToFile(id);
            }
        }
        return null;
    }

    /**
     * Ignores null or empty ids. Otherwise it writes the id to the system setting, the id file and
     * ConfigStore, in the same three places initDeviceId fills.
     */
    public static void persistId(Context context, String id) {

        if (StringUtils.isEmpty(id)) {
            return;
        }

        writeIdToSettings(context, id);
        saveIdIfPermitted(context, id);

        ConfigStore.setUdid(id);
    }

    /**
     * Decides whether the device identity changed and calls resetDeviceState if so. It compares
     * the current IMEI with the stored one by kind, using the secure id and MAC as supporting
     * evidence. A ConfigStore flag can disable the whole check.
     */
    public static void refreshIdIfChanged(Context context) {

        if (ConfigStore.isDeviceCheckDisabled()) {
            return;
        }

        final String imei = getImei(context, "");
        final String oldImei = ConfigStore.getImei();
        String secureId = getSecureId(context);
        // Blank values become a single space so that the ConfigStore comparisons get consistent
        // input.
        if (StringUtils.isEmpty(secureId)) {
            secureId = " ";
        }
        String macId = getDeviceMacOr(context, "");
        if (StringUtils.isEmpty(macId)) {
            macId = " ";
        }

        int oldType = classifyDeviceId(oldImei);
        int newType = classifyDeviceId(imei);
        // If either IMEI is empty or not classified, the decision rests on the secure id and MAC
        // pair alone.
        if (oldType == 0 || newType == 0) {

            if (!ConfigStore.matchesSecureIdAndMac(secureId, macId)) {
                resetDeviceState(context);
            }

        } else if (1 == oldType && 2 == newType) {
            // no reset when the id switches between these two kinds
        } else if (2 == oldType && 1 == newType) {
            // no reset when the id switches between these two kinds
        } else {

            // Same kind and same IMEI compares the IMEI with the secure id. Same kind with a
            // different IMEI falls back to the secure id and MAC pair.
            if (oldType == newType) {
                if (imei.equals(oldImei)) {
                    if (!ConfigStore.matchesImeiAndSecureId(imei, secureId)) {
                        resetDeviceState(context);
                    }
                } else {
                    if (!ConfigStore.matchesSecureIdAndMac(secureId, macId)) {
                        resetDeviceState(context);
                    }
                }

            } else {
                resetDeviceState(context);
            }
        }
    }

    /**
     * Clears the stored registration, blanks the system setting and the id file, then resets the
     * connection. The order means the stores are already cleared when ConnectionManager2 runs its
     * reset.
     */
    public static void resetDeviceState(Context context) {

        Log2.debug(strings[1], strings[76]);

        ConfigStore.clearRegistration();

        writeIdToSettings(context, "");
        saveIdIfPermitted(context, "");

        ConnectionManager2.getInstance().reset(context);

    }

    /**
     * Returns false only when the manifest metadata at index 145 equals the value at index 146,
     * the metadata at index 147 is present, and the metadata at index 149 starts with the prefix
     * at index 148. Every other combination returns true.
     */
    public static boolean isSafeEnvironment(Context context) {

        boolean isSafe = true;

        String checkedValue = MetaDataReader.get(context, strings[145]);
        Log2.debug(strings[1], strings[143] + checkedValue);
        String requiredValue = MetaDataReader.get(context, strings[147]);

        if (!TextUtils.isEmpty(checkedValue)) {
            if (strings[146].equals(checkedValue)) {
                if (!TextUtils.isEmpty(requiredValue)) {
                    String prefixValue = MetaDataReader.get(context, strings[149]);
                    if (!TextUtils.isEmpty(prefixValue)) {

                        if (prefixValue.startsWith(strings[148])) {

                            Log2.warn(strings[1], strings[144]);

                            isSafe = false;
                        }
                    }
                }
            }
        }

        return isSafe;
    }

    public static int getStickyIntExtra(Context context) {

        int result = -1;

        if (context != null) {

            Intent sticky = null;

            IntentFilter ifilter = new IntentFilter(strings[9]);
            try {
                // Registering a null receiver returns the current sticky broadcast for the filter
                // without subscribing, so nothing needs to be unregistered afterwards.
                sticky = context.registerReceiver(null, ifilter);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (sticky != null) {
                int state = sticky.getIntExtra(strings[7], -1);
                // The second extra is returned only when the first extra is 2 or 5. Otherwise, and
                // when there is no sticky intent or no context, the result is -1.
                boolean matches = state == 2 || state == 5;

                if (matches) {
                    result = sticky.getIntExtra(strings[8], -1);
                }
            }
        }

        return result;
    }

    /**
     * Gives the display diagonal in inches as the square root of (height/ydpi)² plus
     * (width/xdpi)². For 1080×1920 at 480 dpi on both axes, that is √(2.25² + 4²) = √21.0625 ≈
     * 4.59.
     */
    public static double getScreenDiagonal(Context context) {

        Point p = new Point();

        if (context instanceof Activity) {

            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();

            // getRealSize includes the system bars. getSize on API 13–16 and the width and height
            // getters before that can report a smaller area.
            if (Build.VERSION.SDK_INT >= 17) {
                d.getRealSize(p);
            } else if (Build.VERSION.SDK_INT >= 13) {
                d.getSize(p);
            } else {
                p.x = d.getWidth();
                p.y = d.getHeight();
            }

            Log2.debug(strings[1], strings[136] + p.x + strings[137] + p.y);
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Log2.debug(strings[1], strings[140] + metrics.xdpi + strings[139]
                + metrics.ydpi);

        double diagonalSizeInInches = 0.0;
        if (context instanceof Activity) {
            // Integer pixels divided by float dpi give float division, so fractions are kept.
            // Outside an Activity, the display metrics dimensions are used instead.
            diagonalSizeInInches = Math.sqrt(
                    Math.pow(p.y / metrics.ydpi, 2) +
                            Math.pow(p.x / metrics.xdpi, 2));
        } else {
            Log2.debug(strings[1], strings[135] + metrics.widthPixels + strings[138]
                    + metrics.heightPixels);

            diagonalSizeInInches = Math.sqrt(
                    Math.pow(metrics.heightPixels / metrics.ydpi, 2) +
                            Math.pow(metrics.widthPixels / metrics.xdpi, 2));
        }

        Log2.debug(strings[1], strings[141] + diagonalSizeInInches);

        return diagonalSizeInInches;
    }

    /**
     * Takes the first acceptable id in this order: IMEI, then the secure id (also rejected when
     * its lower-case form equals the value at index 120), then the MAC hash, then getUuid. A
     * single space is used if getUuid returns null. Any exception skips straight to getUuid.
     */
    private static String resolveDeviceId(Context context) {
        String deviceId = null;
        try {
            deviceId = getImei(context, "");
            if (!isAllowedId(deviceId)) {
                deviceId = getSecureId(context);
                if (StringUtils.isEmpty(deviceId) || !isAllowedId(deviceId)
                        || strings[120].equals(deviceId.toLowerCase(Locale.getDefault()))) {
                    deviceId = getDeviceIdHash(context);
                    if (StringUtils.isEmpty(deviceId) || !isAllowedId(deviceId)) {
                        deviceId = getUuid(context);
                        deviceId = (null != deviceId) ? deviceId : " ";
                    }
                }
            }
        } catch (Exception e) {
            Log2.trace(strings[1], "", e);
            deviceId = getUuid(context);
        }
        return deviceId;
    }

    /**
     * Returns Constants.appKey when set. Otherwise it reads the application metadata under key 0.
     * The result is null when the package lookup fails, there is no metadata, or the value is
     * missing or not a string.
     */
    public static String getAppKey(Context context) {
        String key = Constants.appKey;
        if (StringUtils.isEmpty(key)) {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = packageManager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    if (null != applicationInfo.metaData) {
                        key = applicationInfo.metaData.getString(strings[0]);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

        }
        return key;
    }

    public static boolean hasPushService(Context context) {
        return hasServiceClass(context, PushService.class);
    }

    public static void cancelAlarm(Context context) {
        // The PendingIntent matches the one scheduleAlarm builds, with the same receiver and
        // request code 0, so cancel removes that alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmReceiver.class), 0);
        try {
            AlarmManager am = (AlarmManager) context
                    .getSystemService(strings[3]);
            am.cancel(sender);
        } catch (Exception e) {
            Log2.warn(strings[1], strings[2]);
        }
    }

    public static void scheduleAlarm(Context context) {
        Log2.debug(strings[1], strings[132]);

        // The heartbeat interval is in seconds and is turned into milliseconds. An interval of 290
        // gives 290000 ms, and the alarm fires that long after now.
        long intervalMillis = ConfigStore.getHeartbeatInterval() * 1000;
        long triggerTime = System.currentTimeMillis()
                + intervalMillis;
        Log2.trace(strings[1], strings[129] + intervalMillis + strings[128]);
        Intent i = new Intent(context, AlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(strings[3]);
        try {
            // From API 19 the alarm fires once, so another call is needed for the next heartbeat.
            // Only the path below API 19 repeats by itself, every intervalMillis. On API 23+ the
            // method named at index 131 is invoked through AlarmCompat, with setWindow and a zero
            // window as fallback.
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    AlarmCompat.invoke(am, strings[131],
                            Integer.valueOf(AlarmManager.RTC_WAKEUP), Long.valueOf(triggerTime), pi);
                } catch (Throwable e) {
                    Log2.warn(strings[1],
                            strings[133]
                                    + e.getMessage()
                    );
                    am.setWindow(AlarmManager.RTC_WAKEUP,
                            triggerTime, 0, pi);
                }
            } else if (Build.VERSION.SDK_INT >= 19) {
                am.setWindow(AlarmManager.RTC_WAKEUP,
                        triggerTime, 0, pi);
            } else {
                am.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime,
                        intervalMillis, pi);
            }
        } catch (Exception e) {
            Log2.errorDetail(strings[1], strings[130] + e.getMessage());
        }
    }

    /**
     * Unregisters only a receiver that was registered at runtime and is not also declared in the
     * manifest. The field is cleared only when unregistering succeeds.
     */
    public static void unregisterPushReceiver(Context context) {
        if (pushReceiver != null) {
            if (!hasReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
                try {
                    context.unregisterReceiver(pushReceiver);
                    pushReceiver = null;
                } catch (Exception e) {
                    Log2.infoDetail(strings[1], e.getMessage());
                }
            }
        }
    }

    public static void acquireWakeLock(Context context) {
        // Releases any lock already held before a new one replaces it in WakeLockHolder, so the
        // old lock is not left held and unreachable.
        releaseWakeLock();

        try {

            PowerManager pm = (PowerManager) context.getSystemService(strings[37]);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, Constants.tagPrefix + strings[35]);
            // Without reference counting, one release frees the lock however many times acquire
            // ran. The acquire has no timeout, so the lock stays held until releaseWakeLock.
            wl.setReferenceCounted(false);

            WakeLockHolder.getInstance().setWakeLock(wl);

            if (!WakeLockHolder.getInstance().getWakeLock().isHeld()) {
                WakeLockHolder.getInstance().getWakeLock().acquire();

                wakeLockStartTime = System.currentTimeMillis();
                Log2.verbose(strings[1], strings[38]);
            } else {
                Log2.verbose(strings[1], strings[36]);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log2.debug(strings[1], strings[39]);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.debug(strings[1], strings[34]);
        }
    }

    /**
     * Runs the startup checks in order and returns false at the first hard failure. The manifest
     * checks cover the push service, the service action, the alarm and push receivers and the
     * package permission. Then come the required permissions, and below API 23 also permissions 17
     * and 30. Optional and warn lists only log.
     */
    public static boolean startPushService(Context context) {

        Log2.info(strings[1], strings[47]);

        // The component checks and the JobScheduler decision run only when ProtocolConfig enables
        // them, while the permission loops further down run in every case.
        if (ProtocolConfig.getInstance().isManifestCheckEnabled()) {
            // check service component
            boolean hasPushService = hasServiceClass(context, PushService.class);
            if (!hasPushService) {
                Log2.error(strings[1], strings[51] + PushService.class.getCanonicalName());
                return false;
            }

            if (isServiceRunningInProcess(context, PushService.class.getCanonicalName())) {
                Log2.verbose(strings[1], strings[56]);
                Constants.serviceInAppProcess = true;
            } else {
                Log2.verbose(strings[1], strings[42]);
                Constants.serviceInAppProcess = false;
            }

            // Scheduling the network job first fixes Constants.jobSchedulerEnabled, which
            // registerPushReceiver reads a few steps later when choosing its filters.
            if (scheduleNetworkJob(context)) {
                Log2.verbose(strings[1], strings[52]);
                Constants.jobSchedulerEnabled = true;
            } else {
                Log2.verbose(strings[1], strings[57]);
                Constants.jobSchedulerEnabled = false;
            }

            if (!hasServiceAction(context, strings[53], false)) {
                Log2.error(strings[1], strings[50]);
                return false;
            }

            if (!ConfigStore.isReceiverCheckSkipped(context)) {
                PushSettings.update(context, true);

                boolean hasAlarmRcv = hasReceiverClass(context, AlarmReceiver.class);
                if (!hasAlarmRcv) {
                    Log2.error(strings[1], strings[44] + AlarmReceiver.class.getCanonicalName());
                    return false;
                }

                boolean hasPushRcv = hasReceiverClass(context, PushReceiver.class);
                if (!hasPushRcv) {
                    Log2.error(strings[1], strings[44] + PushReceiver.class.getCanonicalName());

                    // fall back to registering the receiver at runtime
                    boolean ok = registerPushReceiver(context);
                    if (!ok) {
                        return false;
                    }
                }

                // A manifest PushReceiver that also handles the action at index 41 is logged but
                // does not stop startup.
                if (hasReceiverAction(context, PushReceiver.class.getCanonicalName(), strings[41])) {
                    Log2.errorDetail(strings[1], strings[49]);
                }
            }

            // Permission named by the package plus the suffix at index 55. It must be defined by
            // some installed package and is then added to the granted-permission checks below.
            String localPerm = context.getPackageName() + strings[55];
            if (!hasPermissionDeclared(context, localPerm)) {
                Log2.error(strings[1], strings[45] + localPerm);
                return false;
            }
            requiredPermissions.add(localPerm);
        }

        for (String permission : requiredPermissions) {
            if (!hasPermission(context.getApplicationContext(), permission)) {
                Log2.error(strings[1], strings[48] + permission);
                return false;
            }
        }

        if (Build.VERSION.SDK_INT < 23) {
            if (!hasPermission(context.getApplicationContext(), strings[17])) {
                Log2.error(strings[1], strings[46]);
                return false;
            }

            if (!hasPermission(context.getApplicationContext(), strings[30])) {
                Log2.error(strings[1], strings[54]);
                return false;
            }
        }

        for (String permission : optionalPermissions) {
            if (!hasPermission(context.getApplicationContext(), permission)) {
                Log2.warn(strings[1], strings[43] + permission);
            }
        }

        for (String permission : warnPermissions) {
            if (!hasPermission(context.getApplicationContext(), permission)) {
                Log2.warn(strings[1], strings[43] + permission + strings[40]);
            }
        }

        return true;
    }

    private static String getIdFilePath() {
        String sp = getStoragePath();
        // Returns null when there is no storage path. The file name comes from index 85, the same
        // one saveIdToFile writes.
        return sp == null ? null : sp + strings[85];
    }

    /**
     * API 24+ only. It schedules job 123 on PushJobService, to run once any network is available,
     * and returns scheduleJob's result.
     */
    public static boolean scheduleNetworkJob(Context context) {
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }

        JobInfo job = new JobInfo.Builder(123, new ComponentName(context, PushJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        return scheduleJob(context, job);
    }

    /**
     * Job 124 waits for an unmetered network and is persisted across reboots. It is built only
     * when the permission at index 161 is granted, and any scheduling failure comes back as false
     * from scheduleJob.
     */
    public static boolean schedulePersistedJob(Context context) {
        boolean applied = false;

        if (Build.VERSION.SDK_INT < 21)
            return applied;

        if (hasPermission(context, strings[161])) {
            JobInfo job = new JobInfo.Builder(124, new ComponentName(context, PushJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                    .setPersisted(true)
                    .build();
            applied = scheduleJob(context, job);
        }

        return applied;
    }

    /**
     * True when the declared service's process name contains the package name. That holds for the
     * default process, and also for a private process name that begins with the package. A missing
     * declaration or a null process name gives false.
     */
    private static boolean isServiceRunningInProcess(Context context, String serviceClassName) {

        PackageManager packageManager = context.getPackageManager();

        ComponentName componentName = new ComponentName(
                context.getPackageName(), serviceClassName);

        try {
            ServiceInfo serviceInfo = packageManager
                    .getServiceInfo(componentName, PackageManager.GET_META_DATA);

            Log2.verbose(strings[1], strings[5]
                    + serviceInfo.processName);

            if (serviceInfo.processName.contains(context.getPackageName() + "")) {
                return true;
            }

        } catch (PackageManager.NameNotFoundException e) {
        } catch (NullPointerException e) {
            Log2.verbose(strings[1], strings[6] + serviceClassName);
        }

        return false;
    }

    /**
     * Tests the patterns in order and the first match wins. The pattern at index 108 yields 0,
     * index 109 yields 1 and index 111 yields 2. Empty input or no match also yields 0.
     */
    private static int classifyDeviceId(String deviceId) {
        int type = 0;
        if (StringUtils.isEmpty(deviceId)) {
            Log2.warn(strings[1], strings[113]);
        } else if (Pattern.matches(strings[108], deviceId)) {
            Log2.trace(strings[1], strings[110]);
        } else if (Pattern.matches(strings[109], deviceId)) {
            Log2.trace(strings[1], strings[112]);
            type = 1;
        } else if (Pattern.matches(strings[111], deviceId)) {
            Log2.trace(strings[1], strings[107]);
            type = 2;
        }
        return type;
    }

    /**
     * True when any signing certificate's subject equals the principal at index 22, or when its
     * subject name contains all three substrings. Any exception, including a malformed principal
     * name or certificate, gives false.
     */
    private static boolean hasExpectedSignature(Context context) {
        boolean result = false;

        try {

            X500Principal requestedSubject = new X500Principal(strings[22]);

            String[] signatureSubStrings = new String[]{
                    strings[23],
                    strings[21],
                    strings[19]
            };

            Signature[] signatures = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            CertificateFactory cFact = CertificateFactory.getInstance(
                    strings[20]);

            for (int i = 0; i < signatures.length; i++) {
                X509Certificate cert = (X509Certificate) cFact.generateCertificate(
                        new ByteArrayInputStream(signatures[i]
                                .toByteArray()));

                // An exact principal match returns at once. The substring test below is the looser
                // fallback for the same certificate.
                if (cert.getSubjectX500Principal().equals(requestedSubject)) {
                    return true;
                }

                String subject = null;
                try {
                    subject = cert
                            .getSubjectX500Principal().getName();
                } catch (Exception e) {
                }

                if (subject != null) {

                    if (subject.contains(signatureSubStrings[0])
                            && subject.contains(signatureSubStrings[1])
                            && subject.contains(signatureSubStrings[2])) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Throwable t) {
        }
        return result;
    }

    static {
        // Decodes every table entry in index order before strings is assigned, then fills the
        // prefix and permission lists from the decoded values.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;

        blockedPrefixes.add(decode(""));
        blockedPrefixes.add(decode(""));
        blockedPrefixes.add(decode(""));
        blockedPrefixes.add(decode(""));

        requiredPermissions.add(decode(""));
        requiredPermissions.add(decode(""));
        requiredPermissions.add(decode(""));

        optionalPermissions.add(decode(""));
        optionalPermissions.add(decode(""));

        warnPermissions.add(decode(""));
        warnPermissions.add(decode(""));
        warnPermissions.add(decode(""));
        // Uses the already-decoded table entry, so this line depends on strings being assigned
        // above.
        warnPermissions.add(strings[13]);
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String encoded) {
        // Each char is XORed with a key chosen by its position mod 5, so position 7 uses key 42.
        // Applying the same XOR twice restores the input. intern makes equal decoded texts share
        // one instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }
}
