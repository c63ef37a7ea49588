/*
 * React Native bridge module that gives JavaScript three actions on the current Android activity.
 * It routes a URL string through UrlRouter, finishes the activity, and reports the page start
 * time. The start time is returned to a callback as a JSON string built on ReactNativeUtil's
 * success or failure result.
 */
package me.ele.star.router.reactnative.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import me.ele.star.router.reactnative.ReactNativeUtil;
import me.ele.star.router.reactnative.WMReactActivity;
import me.ele.star.router.web.UrlRouter;

import org.json.JSONObject;

/**
 * 提供给RN基础框架使用的功能
 */

public class WMReactModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so changing it breaks every JS
        // caller.
        return "WMReactModule";
    }

    public WMReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 中转路由跳转
     */
    @ReactMethod
    public void dispatchOpenUrl(String str) {
        UrlRouter.route(str, getReactApplicationContext().getCurrentActivity());
    }

    /**
     * 关闭当前页面
     */
    @ReactMethod
    public void closePage() {
        // The current activity is null when none is attached, so the check avoids a
        // NullPointerException.
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    /**
     * 获得页面开始时间
     */
    @ReactMethod
    public void getPageStartTime(Callback callback) {
        try {
            // Also false for a null activity, so both that case and a foreign activity type answer
            // with the failure result.
            if (getCurrentActivity() instanceof WMReactActivity) {
                WMReactActivity params = (WMReactActivity) getCurrentActivity();
                String pageStartTime = params.getPageStartTime();
                if (!TextUtils.isEmpty(pageStartTime)) {
                    JSONObject response = ReactNativeUtil.getSuccessResult();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("startTime", pageStartTime);
                    // Success payload is the success result plus "result": {"startTime": <value>}.
                    response.put("result", jsonObject);
                    callback.invoke(response.toString());
                } else {
                    callback.invoke(ReactNativeUtil.getFailureResult().toString());
                }
            } else {
                callback.invoke(ReactNativeUtil.getFailureResult().toString());
            }
        } catch (Exception e) {
            // Only the JSON puts can throw here; then the callback is not invoked at all.
            e.printStackTrace();
        }
    }
}
