// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): AddressResolverThread, resolves a host name on its own thread.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import java.net.InetAddress;

public class AddressResolverThread extends Thread {

    private final String host;
    private volatile InetAddress address;

    public AddressResolverThread(String host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            address = InetAddress.getByName(host);
        } catch (Exception e) {
            address = null;
        }
    }

    public InetAddress getAddress() {
        return address;
    }
}
