/*
 * Reads one field's value by reflection, private fields included.
 */
package com.xm.ark.utils;

import java.lang.reflect.Field;

/**
 * Reads a field by reflection.
 */
public class FieldHelp {

    /** Value of the field {@code fieldName} declared by {@code clazz}, read from {@code target}. */
    public static Object getField(Object target, Class<?> clazz, String fieldName) throws Throwable {
        // Looks only in clazz itself, not in superclasses; a missing name throws.
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }
}
