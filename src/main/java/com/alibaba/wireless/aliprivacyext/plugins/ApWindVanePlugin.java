/*
 * WindVane bridge plugin registered under the name WVPrivacyManager. execute routes the
 * openAuthSettings, requestAuthStatus and requestAuth action names to private handlers, which call
 * PluginCore with mContext and the raw parameter string. buildWVResultFromMap turns each result
 * map from PluginCore into a p object, which is sent through callback.a on success and callback.b
 * on error.
 */
package com.alibaba.wireless.aliprivacyext.plugins;

import android.taobao.windvane.jsbridge.e;
import android.taobao.windvane.jsbridge.h;
import android.taobao.windvane.jsbridge.o;
import android.taobao.windvane.jsbridge.p;

import com.alibaba.wireless.aliprivacy.AliPrivacyLog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApWindVanePlugin extends e {
    public static final String RET_PARAM_ERR = "HY_PARAM_ERR";
    public static final String RET_FAILED = "HY_FAILED";
    public static final String RET_SUCCESS = "HY_SUCCESS";
    public static final String METHOD_NAME_OPEN_SETTINGS = "openAuthSettings";
    public static final String METHOD_NAME_REQUEST_STATUS = "requestAuthStatus";
    public static final String METHOD_NAME_REQUEST_AUTH = "requestAuth";
    public static final String KEY_RET = "ret";
    /**
     * Static once-only guard, set only after o.a returns. If o.a throws, the flag stays false so a
     * later call can retry, and the exception is swallowed without logging.
     */
    private static AtomicBoolean hasRegistered = new AtomicBoolean(false);
    private PluginCore pluginCore = new PluginCore(RET_SUCCESS, RET_PARAM_ERR, RET_FAILED);

    public synchronized static void registerSelf() {
        if (hasRegistered.get()) {
            AliPrivacyLog.d3("ApWindVanePlugin", "already registered");
        } else {
            try {
                o.a("WVPrivacyManager", ApWindVanePlugin.class);
                hasRegistered.set(true);
                AliPrivacyLog.d3("ApWindVanePlugin", "registered");
            } catch (Throwable t) {
                // registration failure is ignored
            }
        }
    }

    @Override
    protected boolean execute(String action, String params, h callback) {
        // Any other action returns false, which is the only signal that the action was not handled
        // here; handled actions send their reply through the callback, not the return value.
        boolean handle = true;
        if (METHOD_NAME_REQUEST_STATUS.equals(action)) {
            requestAuthStatus(params, callback);
        } else if (METHOD_NAME_OPEN_SETTINGS.equals(action)) {
            openAuthSettings(params, callback);
        } else if (METHOD_NAME_REQUEST_AUTH.equals(action)) {
            requestAuth(params, callback);
        } else {
            handle = false;
        }
        return handle;
    }

    private void requestAuthStatus(String params, final h callback) {
        // mContext is passed without checks, and PluginCore.requestAuthStatus casts it to
        // Activity, so it must be an Activity for this action.
        pluginCore.requestAuthStatus(mContext, params, new IPluginCallback() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                if (callback != null) {
                    callback.a(buildWVResultFromMap(result));
                }
            }

            @Override
            public void onError(Map<String, Object> result) {
                if (callback != null) {
                    callback.b(buildWVResultFromMap(result));
                }
            }
        });
    }

    private void openAuthSettings(String params, final h callback) {
        pluginCore.openAuthSettings(mContext, params, new IPluginCallback() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                if (callback != null) {
                    callback.a(buildWVResultFromMap(result));
                }
            }

            @Override
            public void onError(Map<String, Object> result) {
                if (callback != null) {
                    callback.b(buildWVResultFromMap(result));
                }
            }
        });
    }

    private void requestAuth(String params, final h callback) {
        pluginCore.requestAuth(mContext, params, new IPluginCallback() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                if (callback != null) {
                    callback.a(buildWVResultFromMap(result));
                }
            }

            @Override
            public void onError(Map<String, Object> result) {
                if (callback != null) {
                    callback.b(buildWVResultFromMap(result));
                }
            }
        });
    }

    private p buildWVResultFromMap(Map<String, Object> result) {
        // Default when the map is null or has no ret entry; callbackOnSuccess and callbackOnError
        // add ret only when the code is non-empty.
        p r = p.j;
        if (result != null && result.get(KEY_RET) != null) {
            // The ret value becomes the code of a new p, and every other entry is added through
            // r.a. For example, {ret: HY_SUCCESS, message: ..., camera: 1} gives p("HY_SUCCESS")
            // with message and camera added. The cast requires ret to be a String, and PluginCore
            // only ever puts a String there.
            String code = (String) result.get(KEY_RET);
            r = new p(code);
            for (Map.Entry<String, Object> entry : result.entrySet()) {
                if (!KEY_RET.equals(entry.getKey())) {
                    r.a(entry.getKey(), entry.getValue());
                }
            }
        }
        return r;
    }
}
