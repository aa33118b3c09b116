// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): ConfigStore,
// the SDK's registration and connection settings, kept in memory (never registered: ids empty, not ready).
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import android.content.Context;

import cn.jiguang.c.b.a;

public final class ConfigStore {

    private static String appKey = "";
    private static String brand = "";
    private static String cachedServerList = "";
    private static String defaultHost = "";
    private static String extraTag = "";
    private static String imei = "";
    private static String lastHost = "";
    private static String macHash = "";
    private static String macId = "";
    private static String networkType = "";
    private static String secret = "";
    private static String udid = "";
    private static String version = "";
    private static int defaultPort;
    private static int lastPort;
    private static long heartbeatInterval;
    private static long juid;
    private static long rid;
    private static long uid;
    private static String token = "";
    private static String alias = "";
    private static String tag = "";
    private static int sid;
    private static int registerCode;
    private static String deviceId = "";
    private static String storedUuid = "";
    private static a loginType;
    private static long serverListTime;

    private ConfigStore() {
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getBrand() {
        return brand;
    }

    public static String getCachedServerList() {
        return cachedServerList;
    }

    public static String getDefaultHost() {
        return defaultHost;
    }

    public static String getExtraTag() {
        return extraTag;
    }

    public static String getImei() {
        return imei;
    }

    public static String getLastHost() {
        return lastHost;
    }

    public static String getMacHash() {
        return macHash;
    }

    public static String getMacId() {
        return macId;
    }

    public static String getNetworkType() {
        return networkType;
    }

    public static String getSecret() {
        return secret;
    }

    public static String getUdid() {
        return udid;
    }

    public static String getVersion() {
        return version;
    }

    public static int getDefaultPort() {
        return defaultPort;
    }

    public static int getLastPort() {
        return lastPort;
    }

    public static long getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public static long getJuid() {
        return juid;
    }

    public static long getRid() {
        return rid;
    }

    public static long getUid() {
        return uid;
    }

    public static String getDeviceId(Context context) {
        return deviceId;
    }

    public static void setDeviceId(Context context, String id) {
        deviceId = id;
    }

    public static String getStoredUuid(Context context) {
        return storedUuid;
    }

    public static void setStoredUuid(Context context, String uuid) {
        storedUuid = uuid;
    }

    public static a getLoginType(Context context) {
        return loginType;
    }

    public static void setLoginType(Context context, a type) {
        loginType = type;
    }

    public static void setRegisterCode(Context context, int code) {
        registerCode = code;
    }

    public static boolean isDeviceCheckDisabled() {
        return false;
    }

    public static boolean isNetworkChanged(String network) {
        return !networkType.equals(network);
    }

    /** Ready once registered (a juid was saved). */
    public static boolean isReady() {
        return juid > 0;
    }

    public static boolean isReceiverCheckSkipped(Context context) {
        return false;
    }

    public static boolean isServerListExpired() {
        return serverListTime == 0;
    }

    public static boolean matchesImeiAndSecureId(String imeiValue, String secureId) {
        return imei.equals(imeiValue);
    }

    public static boolean matchesSecureIdAndMac(String secureId, String mac) {
        return macId.equals(mac);
    }

    public static void onDisconnect() {
        sid = 0;
    }

    public static void onReconnect() {
    }

    public static void onServerListFetched() {
        serverListTime = System.currentTimeMillis();
    }

    public static synchronized void saveRegistration(long newJuid, String newToken, String newAlias, String newTag,
                                                     String newAppKey) {
        juid = newJuid;
        uid = newJuid;
        token = newToken;
        alias = newAlias;
        tag = newTag;
        appKey = newAppKey;
    }

    public static synchronized void clearRegistration() {
        juid = 0;
        uid = 0;
        rid = 0;
        token = "";
        alias = "";
        tag = "";
    }

    public static void setHeartbeatInterval(long seconds) {
        heartbeatInterval = seconds;
    }

    public static void setLastHost(String host) {
        lastHost = host;
    }

    public static void setLastPort(int port) {
        lastPort = port;
    }

    public static void setSid(int newSid) {
        sid = newSid;
    }

    public static void setUdid(String newUdid) {
        udid = newUdid;
    }
}
