// Stand-in for the JPush/JCore SDK internals (not served by any registry; no push server is reachable here): AlarmCompat, reflective call of an AlarmManager method.
// Compile-only collaborator of the push SDK files in package unnamed; nothing in the app starts them.
package unnamed;

import java.lang.reflect.Method;

public final class AlarmCompat {

    private AlarmCompat() {
    }

    /** Calls the named method on the target by reflection, picking the public method of that name and arity. */
    public static Object invoke(Object target, String method, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }
}
