/*
 * Converts a T to a String and back, where from takes the concrete class to build.
 */
package com.baidu.lbs.waimai.waimaihostutils;

public interface Converter<T> {
    public String to(T source);

    public T from(String data, Class<? extends T> type);
}
