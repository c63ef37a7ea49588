/*
 * Exposes page navigation and page timing to JavaScript through the React Native bridge.
 * dispatchOpenUrl hands a URL and the current activity to WebRouter. closePage finishes the
 * current activity. getPageStartTime reports a WMReactActivity's start time to the caller as a
 * JSON string through a callback.
 */
package com.rallavik.router.reactnative.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.rallavik.router.reactnative.ReactNativeUtil;
import com.rallavik.router.reactnative.WMReactActivity;
import com.rallavik.router.web.WebRouter;

import org.json.JSONObject;

/**
 * react 原生的页面模块
 */

public class WMReactModule extends ReactContextBaseJavaModule {
    public WMReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so changing it breaks every script
        // that calls these methods.
        return "WMReactModule";
    }

    @ReactMethod
    public void dispatchOpenUrl(String targetURL) {
        WebRouter.openUrl(targetURL, getReactApplicationContext().getCurrentActivity());
    }

    @ReactMethod
    public void closePage() {
        // The current activity can be null, for example when no activity is in the foreground, so
        // finish is only called when one exists.
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    @ReactMethod
    public void getPageStartTime(Callback callback) {
        try {
            // Only WMReactActivity carries a start time, so any other activity, or a null or empty
            // start time, gets the failure result instead.
            if (getCurrentActivity() instanceof WMReactActivity) {
                String startTime = ((WMReactActivity)getCurrentActivity()).getPageStartTime();
                if (!TextUtils.isEmpty(startTime)) {
                    // The success payload nests the start time under "result", e.g.
                    // {"result":{"startTime":"..."}} merged into the success object.
                    JSONObject result = ReactNativeUtil.getSuccessResult();
                    JSONObject obj = new JSONObject();
                    obj.put("startTime", startTime);
                    result.put("result", obj);
                    callback.invoke(result.toString());
                } else {
                    callback.invoke(ReactNativeUtil.getFailureResult().toString());
                }
            } else {
                callback.invoke(ReactNativeUtil.getFailureResult().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
