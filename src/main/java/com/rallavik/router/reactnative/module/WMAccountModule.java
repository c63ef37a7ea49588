/*
 * Exposes the host app's login state to React Native JavaScript under the name returned by
 * getName. When HostBridge.isLogin is true, getLoginInfo puts parseLoginInfo's map under "result"
 * in ReactNativeUtil's success object and passes it to the callback as a JSON string; otherwise it
 * passes the failure object.
 */
package com.rallavik.router.reactnative.module;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.rallavik.router.reactnative.ReactNativeUtil;

import org.json.JSONObject;

/**
 * react 原生的用户模块
 */

public class WMAccountModule extends ReactContextBaseJavaModule {
    public WMAccountModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMAccountModule";
    }

    /**
     * Exactly one branch invokes the callback; if building or serialising the JSON throws, the
     * stack trace is printed and JavaScript gets no reply.
     */
    @ReactMethod
    // 获取登录信息
    public void getLoginInfo(Callback callback) {
        if (HostBridge.isLogin()) {
            try {
                JSONObject result = ReactNativeUtil.getSuccessResult();
                result.put("result", parseLoginInfo());
                callback.invoke(result.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject result = ReactNativeUtil.getFailureResult();
                callback.invoke(result.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the two HostBridge values under the keys eleuss and eleuid; if a put throws, the
     * object is still returned with any key already added.
     */
    public static JSONObject parseLoginInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("eleuss", HostBridge.getEleUss());
            obj.put("eleuid", HostBridge.getEleUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
