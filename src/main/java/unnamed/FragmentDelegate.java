package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the class that supplies the content and behaviour of a BaseDelegateFragment subclass;
 * read at run time by BaseDelegateFragment.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentDelegate {
    Class<?> value();
}
