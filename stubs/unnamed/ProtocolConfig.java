// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): ProtocolConfig, packet sequence numbers.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public class ProtocolConfig {

    private static final ProtocolConfig INSTANCE = new ProtocolConfig();
    private short sequence;

    public static ProtocolConfig getInstance() {
        return INSTANCE;
    }

    public synchronized short getSequence() {
        return sequence;
    }

    public synchronized short nextSequence() {
        return ++sequence;
    }

    public String getDevicePrefix() {
        return "";
    }

    public boolean isManifestCheckEnabled() {
        return false;
    }
}
