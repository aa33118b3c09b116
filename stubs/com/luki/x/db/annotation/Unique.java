// Replacement for the com.luki.x toolkit (not served by any registry): @Unique, a field marker read by DBHelper.
package com.luki.x.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field is part of the key that save() matches to update a row instead of inserting one. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Unique {
}
