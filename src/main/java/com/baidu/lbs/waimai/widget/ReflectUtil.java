/*
 * Reads or writes a named field, or calls a named method, on a given class through reflection,
 * including private members. Every failure is caught and printed, and it does not reach the
 * caller.
 */
package com.baidu.lbs.waimai.widget;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 当需要使用反射的时候使用此工具类
 * */
public class ReflectUtil {
	static {
		ReflectUtil.class.getName();
	}

	/**
	 * 用于取得私有域的值，应该容错处理
	 * */
	public static Object getField(Class<?> clazz, String fieldName, Object ref) {
		Object object = null;

		try {
			// getDeclaredField only finds fields declared on clazz itself, so callers must pass
			// the class that declares the field, not a subclass.
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			object = field.get(ref);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 用于反射私有方法，应该容错处理
	 * */
	public static Object invokeMethod(Class<?> clazz, String methodName,
			Class<?>[] parameterTypes, Object receiver, Object... args) {
		Object object = null;

		try {
			// parameterTypes must match the declared signature exactly; a static method can be
			// called with a null receiver.
			Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
			method.setAccessible(true);
			object = method.invoke(receiver, args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

	/**
	 * 反射设置一个类的内部属性值，应该容错处理
	 * */
	public static void setField(Class<?> clazz, String fieldName, Object ref,
			Object value) {
		try {
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(ref, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
