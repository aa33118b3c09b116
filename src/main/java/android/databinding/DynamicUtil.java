package android.databinding;

/**
 * Unboxing helpers used by the binding classes.
 */
public class DynamicUtil {

    /**
     * The value of a boxed Boolean, false when it is null.
     */
    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
