// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): c, connection state numbers.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package cn.jiguang.f;

public final class c {
    public static int a = 1;
    public static int b = 2;
    public static int c = 3;
    public static int d = 4;

    private c() {
    }
}
