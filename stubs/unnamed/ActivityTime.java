// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): ActivityTime, time spent on a named page.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public class ActivityTime {

    public String name;
    public long seconds;

    public ActivityTime(String name, long seconds) {
        this.name = name;
        this.seconds = seconds;
    }
}
