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

    /** Hands the events a bridge fires to the calling page, or to the whole app. */
    public interface EventSender {
        void sendToTarget(String eventType, Map<String, Object> message);

        void sendGlobal(String eventType, Map<String, Object> message);
    }

    private Context callerContext;
    private String url;
    private EventSender eventSender;
    private Status status;
    private String resultJson;

    public BridgeCallback(T context) {
        this.context = context;
    }

    /** The Android context of the caller (a page's host, unwrapped); it comes before the target's. */
    public BridgeCallback<T> setContext(Context callerContext) {
        this.callerContext = callerContext;
        return this;
    }

    /** The URL of the calling page. */
    public BridgeCallback<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public BridgeCallback<T> setEventSender(EventSender eventSender) {
        this.eventSender = eventSender;
        return this;
    }

    /** How the call was last answered (null before an answer). */
    public Status getStatus() {
        return status;
    }

    /** The last answer as JSON (null before an answer). */
    public String getResultJson() {
        return resultJson;
    }

    /** The Android context of the caller: the one set, else the bound context itself or the bound view's. */
    public Context getContext() {
        if (callerContext != null) {
            return callerContext;
        }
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

    /** A named event the module sends to the page outside an answer, through the event sender when one is set. */
    public void fireEvent(String event, Object data) {
        if (eventSender != null) {
            eventSender.sendToTarget(event, toMap(data));
        }
    }

    public void success(Object result) {
        Map<String, Object> map = toMap(result);
        status = Status.SUCCESS;
        resultJson = JSON.toJSONString(map);
        onSuccess(map);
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
        this.status = status;
        resultJson = JSON.toJSONString(map);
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
