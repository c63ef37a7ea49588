/*
 * Two-way conversion between JSON text and objects of type T.
 */
package com.baidu.lbs.waimai.waimaihostutils.model.gson;

public interface Converter<T> {

	T from(String jsonData, Class<? extends T> clazz);

	String to(T type);
}
