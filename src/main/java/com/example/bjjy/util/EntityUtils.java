package com.example.bjjy.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies beans field by field.
 */
public class EntityUtils {

    /**
     * Builds a cls with its no-argument constructor and copies into it every field of src's class
     * that cls declares under the same name and a matching type (int and Integer match). The row id
     * "id" is left alone, as LitePal gives each saved row its own.
     */
    public static <T> T copyData(Object src, Class<T> cls) {
        try {
            T target = cls.newInstance();
            for (Field from : src.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(from.getModifiers()) || "id".equals(from.getName())) {
                    continue;
                }
                Field to;
                try {
                    to = cls.getDeclaredField(from.getName());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                if (Modifier.isStatic(to.getModifiers()) || Modifier.isFinal(to.getModifiers())
                        || box(to.getType()) != box(from.getType())) {
                    continue;
                }
                from.setAccessible(true);
                to.setAccessible(true);
                Object value = from.get(src);
                if (value != null || !to.getType().isPrimitive()) {
                    to.set(target, value);
                }
            }
            return target;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type;
    }
}
