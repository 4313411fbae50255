/*
 * Reads a field by name through reflection, letting ReflectionUtils walk the class chain to find
 * where the field is declared.
 */
package com.gu.ads.loader;

import java.lang.reflect.Field;

final class AdTemplateReader {

    /**
     * The value of the named field, declared anywhere up the object's class chain; null when there
     * is no such field or it cannot be read.
     */
    static Object read(Object obj, String fieldName) {
        Field field = ReflectionUtils.findField(obj, fieldName);
        if (field == null) {
            return null;
        }
        try {
            // Needed for private fields; a refusal here, or a failed get, is caught below and
            // becomes null.
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            return null;
        }
    }
}
