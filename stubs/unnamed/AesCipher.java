// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): AesCipher, idle.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public final class AesCipher {

    private AesCipher() {
    }

    public static void init(int seed) {
    }
}
