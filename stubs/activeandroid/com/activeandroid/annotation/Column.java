// Stand-in for ActiveAndroid's @Column (the ORM is not served by Maven Central): a Model field
// stored in a column, with its constraints.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    enum ConflictAction {
        ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
    }

    String name() default "";

    boolean notNull() default false;

    ConflictAction onNullConflict() default ConflictAction.FAIL;

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    boolean index() default false;
}
