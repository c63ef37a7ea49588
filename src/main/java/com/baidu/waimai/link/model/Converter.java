package com.baidu.waimai.link.model;

/**
 * Turns a model into text and back.
 */
public interface Converter<T> {
    T from(String content, Class<? extends T> clazz);

    String to(T content);
}
