// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): Constants, the SDK's runtime settings (empty: never registered).
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public final class Constants {
    public static String appKey = "";
    public static String packageName = "";
    public static String tagPrefix = "";
    public static String token = "";
    public static long juid;
    public static boolean jobSchedulerEnabled;
    public static boolean serviceInAppProcess;

    private Constants() {
    }
}
