package uk.brinerix.template.widgets.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes a model's fields by name, for widgets that work on any model carrying them.
 * A missing field reads as null (or 0) and is not written.
 */
public class ObjectUtils {

    private static Field findField(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // looked up in the superclass
            }
        }
        return null;
    }

    public static String getString(Object object, String fieldName) {
        Field field = object == null ? null : findField(object, fieldName);
        try {
            Object value = field == null ? null : field.get(object);
            return value == null ? null : value.toString();
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static void setString(Object object, String fieldName, String value) {
        Field field = object == null ? null : findField(object, fieldName);
        if (field == null) {
            return;
        }
        try {
            field.set(object, value);
        } catch (IllegalAccessException ignored) {
            // a field that can't be written keeps its value
        }
    }

    public static long getLong(Object object, String fieldName) {
        Field field = object == null ? null : findField(object, fieldName);
        try {
            Object value = field == null ? null : field.get(object);
            return value instanceof Number ? ((Number) value).longValue() : 0;
        } catch (IllegalAccessException e) {
            return 0;
        }
    }
}
