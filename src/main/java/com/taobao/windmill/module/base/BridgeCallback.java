package com.taobao.windmill.module.base;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer channel of one bridge call, bound to the context (page or view) that made it. Every form
 * of answer ends in onSuccess or onFailure with a map: a map result is sent as it is, any other
 * value under "data"; a failure carries the status's code under "error" and its message under
 * "errorMessage". Callers use several names for the same answer; each hands on to these two.
 */
public abstract class BridgeCallback<T> {

    private final T context;

    /** Information about the calling mini program (appId, ...), when the runtime knows it. */
    public Map<String, Object> appInfo;

    /** Parameters the runtime adds to the call (appId, licenseEnable, ...). */
    public Map<String, Object> params = new HashMap<>();

    public BridgeCallback(T context) {
        this.context = context;
    }

    /** The Android context of the caller: the bound context itself, or the bound view's. */
    public Context getContext() {
        if (context instanceof Context) {
            return (Context) context;
        }
        return context instanceof View ? ((View) context).getContext() : null;
    }

    /** What the callback is bound to (a page's context or view). */
    public T getTarget() {
        return context;
    }

    public abstract void onSuccess(Map<String, Object> result);

    public abstract void onFailure(Map<String, Object> error);

    /** A named event the module sends to the page outside an answer; contexts that can show one override this. */
    public void fireEvent(String event, Object data) {
    }

    public void success(Object result) {
        onSuccess(toMap(result));
    }

    public void success(Status status, Object result) {
        if (status == Status.SUCCESS) {
            success(result);
        } else {
            failed(status, result);
        }
    }

    public void respond(Object result) {
        if (result instanceof Status) {
            failed((Status) result, null);
        } else {
            success(result);
        }
    }

    public void respond(Status status, Object result) {
        success(status, result);
    }

    public void failed(Object error) {
        if (error instanceof Status) {
            failed((Status) error, null);
        } else {
            onFailure(toMap(error));
        }
    }

    public void failed(Status status, Object error) {
        Map<String, Object> map = error == null ? new HashMap<String, Object>() : toMap(error);
        if (!map.containsKey("error")) {
            map.put("error", status.getCode());
        }
        if (!map.containsKey("errorMessage")) {
            map.put("errorMessage", status.getMessage());
        }
        onFailure(map);
    }

    public void error(Object error) {
        failed(error);
    }

    public void onError(Object error) {
        failed(error);
    }

    public void onFail(Object error) {
        failed(error);
    }

    public void fail(Object error) {
        failed(error);
    }

    public void fail(Status status, Object error) {
        failed(status, error);
    }

    public void failure(Status status) {
        failed(status, null);
    }

    public void failure(Status status, Object error) {
        failed(status, error);
    }

    public void finish(Status status) {
        success(status, null);
    }

    public void sendStatus(Status status) {
        success(status, null);
    }

    public void sendStatusWithData(Status status, Object data) {
        success(status, data);
    }

    public void respondWithStatus(Status status, Object data) {
        success(status, data);
    }

    public void onStatus(Status status, Object data) {
        success(status, data);
    }

    public void result(Status status, Object data) {
        success(status, data);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(Object value) {
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof String && ((String) value).trim().startsWith("{")) {
            try {
                map.putAll(JSON.parseObject((String) value));
            } catch (RuntimeException e) {
                map.put("data", value);
            }
        } else if (value != null) {
            map.put("data", value);
        }
        return map;
    }
}
