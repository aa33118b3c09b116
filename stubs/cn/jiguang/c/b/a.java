// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): a, the login type.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package cn.jiguang.c.b;

public enum a {
    DEFAULT, REGISTER, LOGIN
}
