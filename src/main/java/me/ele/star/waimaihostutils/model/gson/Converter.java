/*
 * Two-way contract that turns a string into an instance of a given class and back.
 */
package me.ele.star.waimaihostutils.model.gson;

public interface Converter<T> {
    T from(String value, Class<? extends T> cls);

    String to(T t);
}
