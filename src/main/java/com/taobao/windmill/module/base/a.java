package com.taobao.windmill.module.base;

import java.util.Map;

/**
 * The answer channel of a bridge call (BridgeCallback) under its short name, which part of the
 * modules take: a answers with a result, b with a failure, d holds the parameters that the runtime
 * adds to the call (appId, ...).
 */
public abstract class a<T> extends BridgeCallback<T> {

    public final Map<String, Object> d;

    public a(T context) {
        super(context);
        d = params;
    }

    /** The Android context of the caller. */
    public android.content.Context b() {
        return getContext();
    }

    public void a(Object result) {
        success(result);
    }

    public void b(Object error) {
        failed(error);
    }

    /** Answers with a status alone; no status is a plain failure. */
    public void a(Status status) {
        failure(status != null ? status : Status.FAILED);
    }
}
