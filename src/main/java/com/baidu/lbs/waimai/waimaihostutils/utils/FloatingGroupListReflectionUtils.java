/*
 * Reads, writes and invokes members by name through reflection, first making them accessible so
 * private members work too. Lookups see only members declared directly on the given class, not
 * inherited ones; on any failure the stack trace is printed and null (or nothing) is returned, so
 * a null result cannot tell a failure from a null value.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FloatingGroupListReflectionUtils {
    private static final String TAG = FloatingGroupListReflectionUtils.class.getName();
	
	public static Object getFieldValue(Class<?> clazz,String fieldName,Object classInstance) {
		Field field = null;
		try {
			field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.get(classInstance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	public static void setFieldValue(Class<?> clazz, String fieldName, Object classInstance, Object value)  {
		try { 
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(classInstance,value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    }
	
	public static Object invokeMethod(Class<?> clazz, String methodName,Class<?>[] argsType,Object subClass,Object... objects) {
		Method method = null;
		try {
			method = clazz.getDeclaredMethod(methodName, argsType);
			method.setAccessible(true);
			// subClass is the receiver and may be null for a static method; a void method also
			// yields null here.
			return method.invoke(subClass,objects);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
