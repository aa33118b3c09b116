// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): SrvResolver.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.c.c.p;

public final class SrvResolver {

    private SrvResolver() {
    }

    /** No DNS SRV lookup here: always an empty list. */
    public static List<p> lookup(String name) throws Exception {
        return new ArrayList<>();
    }
}
