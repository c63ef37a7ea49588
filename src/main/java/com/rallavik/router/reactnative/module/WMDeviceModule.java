/*
 * Supplies device and app details to React Native JavaScript. The callback method builds the map
 * with the static getDeviceInfo(Context), passing the React application context, puts it under
 * "result" in ReactNativeUtil's success object and calls back with that object as a JSON string.
 */
package com.rallavik.router.reactnative.module;

import android.content.Context;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.rallavik.router.reactnative.ReactNativeUtil;

import org.json.JSONObject;

/**
 * react 原生的设备模块
 */

public class WMDeviceModule extends ReactContextBaseJavaModule {
    public WMDeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMDeviceModule";
    }

    @ReactMethod
    // 获取设备信息
    public void getDeviceInfo(Callback callback) {
        try {
            JSONObject result = ReactNativeUtil.getSuccessResult();
            result.put("result", getDeviceInfo(getReactApplicationContext()));
            callback.invoke(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two keys are fixed literals and the other six come from host utilities using the same
     * context; an exception from any of them is caught without logging, so the object is returned
     * lacking that key and every key after it.
     */
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("resid", "1001");
            obj.put("from", "na-android");
            obj.put("os", WMUtils.getSystemVersion());
            obj.put("sv", WMUtils.getVersionName(context));
            obj.put("channel", SystemUtil.getChannelID(context));
            obj.put("cuid", CommonParam.getCUID(context));
            obj.put("model", WMUtils.getModel(context));
            obj.put("screen", WMUtils.getScreen(context));
        } catch (Exception e) {

        }
        return obj;
    }
}
