/*
 * Reads and writes fields and calls methods by name through reflection, using setAccessible to
 * reach non-public members. Every failure is printed and swallowed. As a result, getFieldValue and
 * invokeMethod return null both on error and when the real result is null.
 */
package me.ele.star.waimaihostutils.utils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * java 反射助手
 */

public class ReflectUtils {

    public static final String CLASS_NAME = ReflectUtils.class.getName();

    public ReflectUtils() {
        InstantFixClassMap.get(3528, 22763);
    }

    public static Object getFieldValue(Class<?> clazz, String fieldName, Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3528, 22764);
        if (incrementalChange != null) {
            return incrementalChange._access$dispatch(22764, clazz, fieldName, obj);
        } else {
            try {
                // getDeclaredField sees only fields declared on clazz itself, not inherited ones;
                // obj may be null for a static field.
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static void setFieldValue(Class<?> clazz, String fieldName, Object obj, Object value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3528, 22765);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22765, clazz, fieldName, obj, value);
            return;
        }
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // A value of the wrong type makes set throw, which is logged and ignored, leaving the
            // field unchanged.
            field.set(obj, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object invokeMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object obj, Object... args) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3528, 22766);
        if (incrementalChange != null) {
            return incrementalChange._access$dispatch(22766, clazz, methodName, parameterTypes, obj, args);
        } else {
            try {
                // parameterTypes must match the declared signature exactly, and methods inherited
                // from superclasses are not found.
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                // Void methods return null; an exception thrown by the target arrives wrapped in
                // InvocationTargetException and is swallowed below.
                return method.invoke(obj, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
