/*
 * Weex module registered as privacyManager that exposes openAuthSettings, requestAuthStatus and
 * requestAuth to JavaScript. Each method passes its JSON argument, with mWXSDKInstance.F() as the
 * context, to its own PluginCore built with the WX_ return codes. It then forwards the result map
 * to the success or the error JS callback, skipping a callback that is null.
 */
package com.alibaba.wireless.aliprivacyext.plugins;

import com.alibaba.wireless.aliprivacy.AliPrivacyLog;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApWeexModule extends WXModule {
    public static final String RET_PARAM_ERR = "WX_PARAM_ERR";
    public static final String RET_FAILED = "WX_FAILED";
    public static final String RET_SUCCESS = "WX_SUCCESS";
    /**
     * Static, so registration happens at most once per process. It is set only after
     * registerModule succeeds, so a WXException leaves it false and a later call retries.
     */
    private static AtomicBoolean hasRegistered = new AtomicBoolean(false);
    /**
     * Created per module instance; the three codes become the ret value of every result map this
     * module returns.
     */
    private PluginCore pluginCore = new PluginCore(RET_SUCCESS, RET_PARAM_ERR, RET_FAILED);

    public synchronized static void registerSelf() {
        if (hasRegistered.get()) {
            AliPrivacyLog.d3("ApWeexModule", "already registered");
        } else {
            try {
                WXSDKEngine.registerModule("privacyManager", ApWeexModule.class);
                hasRegistered.set(true);
                AliPrivacyLog.d3("ApWeexModule", "registered");
            } catch (WXException e) {
                e.printStackTrace();
            }
        }
    }

    @JSMethod
    public void openAuthSettings(String paramJson, final JSCallback successCb, final JSCallback errorCb) {
        // Result maps are passed on unchanged, so JavaScript receives keys such as ret and
        // message, plus action or per-type codes where PluginCore adds them.
        pluginCore.openAuthSettings(mWXSDKInstance.F(), paramJson, new IPluginCallback() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                if (successCb != null) {
                    successCb.invoke(result);
                }
            }

            @Override
            public void onError(Map<String, Object> result) {
                if (errorCb != null) {
                    errorCb.invoke(result);
                }
            }
        });
    }

    @JSMethod
    public void requestAuthStatus(String paramJson, final JSCallback successCb, final JSCallback errorCb) {
        // A success reply carries one entry per requested type, for example {camera: 1, message:
        // ..., ret: WX_SUCCESS}.
        pluginCore.requestAuthStatus(mWXSDKInstance.F(), paramJson, new IPluginCallback() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                if (successCb != null) {
                    successCb.invoke(result);
                }
            }

            @Override
            public void onError(Map<String, Object> result) {
                if (errorCb != null) {
                    errorCb.invoke(result);
                }
            }
        });
    }

    @JSMethod
    public void requestAuth(String paramJson, final JSCallback successCb, final JSCallback errorCb) {
        // The success reply holds the requested type with its result code; any code other than 3
        // from the core arrives on errorCb with ret WX_FAILED.
        pluginCore.requestAuth(mWXSDKInstance.F(), paramJson, new IPluginCallback() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                if (successCb != null) {
                    successCb.invoke(result);
                }
            }

            @Override
            public void onError(Map<String, Object> result) {
                if (errorCb != null) {
                    errorCb.invoke(result);
                }
            }
        });
    }
}
