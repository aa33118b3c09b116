// Stand-in for the JPush/JCore SDK (not served by any registry): Protocol, in JCore the native (JNI) socket layer
// of the push connection. No native library or push server is here, so every call fails with -1.
package cn.jiguang.service;

public final class Protocol {

    private static final int ERROR = -1;

    private Protocol() {
    }

    public static int InitPush(long connection, String host, int port) {
        return ERROR;
    }

    public static int SendData(long connection, byte[] data, int length) {
        return ERROR;
    }

    public static int RecvPush(long connection, byte[] buffer, int timeout) {
        return ERROR;
    }

    public static int LogPush(long connection, byte[] data, byte[] extra, int length) {
        return ERROR;
    }
}
