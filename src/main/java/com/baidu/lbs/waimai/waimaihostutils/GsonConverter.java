/*
 * A Gson-backed Converter that turns failures into neutral values instead of exceptions. to
 * returns "" for null input or a serialization error. from returns null for null data or a parse
 * error. Caught exceptions are logged.
 */
package com.baidu.lbs.waimai.waimaihostutils;

import com.google.gson.Gson;

import gpt.ExceptionLogger;

public class GsonConverter<T> implements Converter<T> {
    @Override
    public String to(T source) {
        String result;
        try {
            // The Gson output is passed through TypeUtil.avoidNull before it is returned.
            result = source == null ? "" : TypeUtil
                            .avoidNull(new Gson().toJson(source));
        } catch (Exception e) {
            result = "";
            ExceptionLogger.log(e);
        }
        return result;
    }

    @Override
    public T from(String data, Class<? extends T> type) {
        T result = null;
        if (data != null) {
            try {
                // A new Gson is built on each call, so no parser state is shared between
                // conversions.
                result = new Gson().fromJson(data, type);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
        return result;
    }
}
