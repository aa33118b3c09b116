// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): p, an SRV record (host, port).
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package cn.jiguang.c.c;

public class p {

    private final String host;
    private final int port;

    public p(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** The port. */
    public int h() {
        return port;
    }

    /** The target host. */
    public Object i() {
        return host;
    }
}
