// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): ServerList, a list of push server addresses.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ServerList {

    private String host;
    private int port;
    private final List<String> backupHosts = new ArrayList<>();
    private final List<Integer> backupPorts = new ArrayList<>();

    public ServerList() {
    }

    /** Reads "host:port". */
    public void parseAddress(String address) {
        String[] hp = split(address);
        if (hp != null) {
            host = hp[0];
            port = Integer.parseInt(hp[1]);
        }
    }

    /** Reads "host:port" entries separated by commas. */
    public void parseBackupAddresses(String addresses) {
        if (addresses == null) {
            return;
        }
        for (String a : addresses.split(",")) {
            String[] hp = split(a);
            if (hp != null) {
                backupHosts.add(hp[0]);
                backupPorts.add(Integer.parseInt(hp[1]));
            }
        }
    }

    private static String[] split(String address) {
        if (address == null) {
            return null;
        }
        int colon = address.trim().lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        String h = address.trim().substring(0, colon);
        String p = address.trim().substring(colon + 1);
        try {
            Integer.parseInt(p);
        } catch (NumberFormatException e) {
            return null;
        }
        return new String[] {h, p};
    }

    public boolean isEmpty() {
        return host == null && backupHosts.isEmpty();
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public List<String> getBackupHosts() {
        return backupHosts;
    }

    public List<Integer> getBackupPorts() {
        return backupPorts;
    }
}
