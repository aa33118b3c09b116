// Replacement for the com.luki.x toolkit (not served by any registry): @TableVersion, the schema version of a bean's table.
package com.luki.x.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A higher version than the one stored makes DBHelper add the bean's new columns to its table. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableVersion {
    int value();
}
