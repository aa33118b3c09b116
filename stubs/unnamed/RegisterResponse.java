// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): RegisterResponse.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

public class RegisterResponse extends BaseResponse {

    public int code;
    private long juid;
    private String token;
    private String alias;
    private String tag;

    public long getJuid() {
        return juid;
    }

    public String getToken() {
        return token;
    }

    public String getAlias() {
        return alias;
    }

    public String getTag() {
        return tag;
    }
}
