/*
 * Implements Converter with a new Gson instance on every call. from parses JSON into the requested
 * class and returns null for null input or any parse error. to serializes the value to JSON and
 * passes the text through NumberUtils.encode, returning "" for a null value or any failure.
 */
package me.ele.star.waimaihostutils.model.gson;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import me.ele.star.waimaihostutils.utils.NumberUtils;

public class GsonConverter<T> implements Converter<T> {
    @Override
    public T from(String value, Class<? extends T> clazz) {
        if (value == null) {
            return null;
        }
        try {
            return new Gson().fromJson(value, clazz);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Errors are printed and then swallowed, so callers see only null and cannot tell bad
            // JSON from null input.
            return null;
        }
    }

    @Override
    public String to(T value) {
        try {
            return value == null ? "" : NumberUtils.encode(new Gson().toJson(value));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }
}
