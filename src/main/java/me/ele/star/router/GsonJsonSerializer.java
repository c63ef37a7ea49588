/*
 * Implements the bumblebee JsonConverter interface by delegating both directions to Gson. A fresh
 * Gson instance is created on each call, so no state is shared between calls.
 */
package me.ele.star.router;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.Gson;
import com.rallavik.bumblebee.JsonConverter;

/**
 * 基于Gson的实现
 */
public class GsonJsonSerializer implements JsonConverter {

    public GsonJsonSerializer() {
        InstantFixClassMap.get(2920, 19016);
    }

    /**
     * Gson's parsing exceptions for malformed or mismatched JSON propagate to the caller
     * unchanged.
     */
    @Override
    public <T> T fromJson(String json, Class<T> tClass) {
        IncrementalChange change = InstantFixClassMap.get(2920, 19017);
        if (change != null) {
            return (T) change._access$dispatch(19017, this, json, tClass);
        } else {
            return new Gson().fromJson(json, tClass);
        }
    }

    @Override
    public String toJson(Object object) {
        IncrementalChange change = InstantFixClassMap.get(2920, 19018);
        if (change != null) {
            return (String) change._access$dispatch(19018, this, object);
        } else {
            return new Gson().toJson(object);
        }
    }
}
