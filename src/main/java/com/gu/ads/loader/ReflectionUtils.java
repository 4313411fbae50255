/*
 * Finds a field or method by name on an object's class or its superclasses, then reads, writes or
 * calls it after making it accessible. findField and findMethod do the hierarchy walk, and the
 * private helpers build on them. The helpers print reflection errors as stack traces and return
 * null rather than throwing.
 */
package com.gu.ads.loader;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射相关工具
 */

public final class ReflectionUtils {

    /**
     * Exceptions thrown by the target arrive wrapped in InvocationTargetException and, like a
     * missing method, produce null, which cannot be told apart from a method that returns null or
     * is void.
     */
    private static Object invokeMethod(Object obj, String name, Class<?>[] parameterTypes, Object[] args) {
        Method method = findMethod(obj, name, parameterTypes);
        if (method != null) {
            method.setAccessible(true);
            try {
                return method.invoke(obj, args);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The search starts at the runtime class and moves up one superclass at a time, stopping
     * before Object, so the nearest declaration of any access level wins and Object's own members
     * are never found. A null obj throws NullPointerException.
     */
    public static Field findField(Object obj, String name) {
        Class<?> cls = obj.getClass();
        while (cls != Object.class) {
            try {
                return cls.getDeclaredField(name);
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * parameterTypes must match the declared parameter types exactly; an unmatched name or
     * signature yields null.
     */
    public static Method findMethod(Object obj, String name, Class<?>... parameterTypes) {
        Class<?> cls = obj.getClass();
        while (cls != Object.class) {
            try {
                return cls.getDeclaredMethod(name, parameterTypes);
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * The name must resolve to a field; otherwise findField returns null and setAccessible throws
     * NullPointerException.
     */
    private static void setField(Object obj, String name, Object value) {
        Field field = findField(obj, name);
        field.setAccessible(true);
        try {
            field.set(obj, value);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same NullPointerException rule as setField applies to an unknown name; a failure of get
     * itself is printed and null is returned.
     */
    private static Object getField(Object obj, String name) {
        Object value = null;
        Field field = findField(obj, name);
        field.setAccessible(true);
        try {
            value = field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
