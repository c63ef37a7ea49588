/*
 * Converts between JSON text and objects, creating a new Gson instance on every call. A failed
 * parse returns null and a failed write returns an empty string, after the stack trace is printed.
 */
package com.baidu.waimai.link.net;

import com.baidu.waimai.link.model.Converter;
import com.baidu.waimai.link.util.TypeUtil;
import com.google.gson.Gson;

/**
 * Gson converter
 */
public class GsonConverter<T> implements Converter<T> {

    @Override
    public T from(String content, Class<? extends T> clazz) {
        T result = null;
        // Null content skips parsing and returns null.
        if (content != null) {
            try {
                result = new Gson().fromJson(content, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String to(T content) {
        String result = "";
        try {
            result = (content == null ? "" : TypeUtil.avoidNull(new Gson().toJson(content)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
