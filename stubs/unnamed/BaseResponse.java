// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): BaseResponse, a parsed server packet.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public class BaseResponse {

    protected int command;

    public int getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{command=" + command + "}";
    }
}
