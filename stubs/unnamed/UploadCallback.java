// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): UploadCallback.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public interface UploadCallback {

    void onResult(int code);
}
