package com.taobao.windmill.bridge;

import android.content.Context;

import java.util.Map;

/**
 * Decides on each API call a mini program makes, before the call runs: the app's key (bizName),
 * the API's namespace and name, the client type and the call's raw JSON parameters.
 */
public interface BridgeHandler {

    /** The decision: whether the call may run, the error data when not, and parameters to run it with. */
    class Result {
        public boolean success;
        public Map<String, Object> data;
        public String json;
    }

    Result execute(Context context, String bizName, String namespace, String apiName, String clientType, String rawParams);
}
