package com.taobao.windmill.bundle.container.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

/**
 * this interface defines APIs that external caller can directly use.
 */
public interface WMLActionService {
    /**
     * Every action reports back through this callback; onEvent can fire separately from the
     * onSuccess or onFailure outcome.
     */
    public interface Callback2 {
        void onSuccess(JSONObject response);

        /**
         * response is a plain Object rather than a JSONObject, so check its type before casting.
         */
        void onFailure(Status status, Object response);

        /**
         * source and type say where an event came from and what kind it is; detail carries its
         * payload.
         */
        void onEvent(String source, String type, JSONObject detail);
    }

    /**
     * start an app
     */
    void start(Context context, Map<String, Object> params, Callback2 callback);

    /**
     * update windmill config
     */
    void configure(Map<String, Object> params, Callback2 callback);

    /**
     * stop an app
     */
    void stop(Context context, Map<String, Object> params, Callback2 callback);

    /**
     * pause an app
     */
    void pause(Context context, Map<String, Object> params, Callback2 callback);

    /**
     * resume an app
     */
    void resume(Context context, Map<String, Object> params, Callback2 callback);

    /**
     * refresh a windmill
     */
    void refresh(Context context, Map<String, Object> params, Callback2 callback);

    /**
     * clear (stop) a windmill
     */
    void clear(Context context, Map<String, Object> params, Callback2 callback);

    /**
     * query windmill information
     */
    void query(Context context, Map<String, Object> params, Callback2 callback);

    /**
     * Implementation can handle this method as Activity#onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * this is the end of service, implementation should release its resources in this method
     */
    void release();
}
