/*
 * Marker annotations kept in class files but not visible at runtime: Java2C goes on types and the
 * nested Method2C on methods, as on IdContext.requestSaid.
 */
package com.zx.module.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks code the module's build turns into native code; {@link Method2C} marks such a method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Java2C {

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.METHOD)
    @interface Method2C {
    }
}
