/*
 * Reports device and app details to React Native. The bridge method wraps the JSON built by the
 * static getDeviceInfo(Context) under "result" in a success object and passes it to the callback
 * as a string.
 */
package com.baidu.lbs.waimai.reactnative.module;

import android.content.Context;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.reactnative.ReactNativeUtil;
import com.baidu.lbs.waimai.waimaihostutils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import gpt.ExceptionLogger;

import org.json.JSONObject;

public class WMDeviceModule extends ReactContextBaseJavaModule {
    public WMDeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMDeviceModule";
    }

    @ReactMethod
    public void getDeviceInfo(Callback callback) {

        try {
            JSONObject obj = ReactNativeUtil.getSuccessResult();
            // The bridge method and the static builder share a name but take different parameters.
            // This call resolves to the static overload and passes the ReactApplicationContext as
            // its Context.
            obj.put("result", getDeviceInfo(getReactApplicationContext()));
            callback.invoke(obj.toString());
        } catch (Exception ex) {
            ExceptionLogger.log(ex);
        }
    }

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject result = new JSONObject();
        // resid and from are fixed values and the rest come from host utilities. If any step
        // throws, the object keeps only the keys put before the failure, and no error reaches the
        // caller.
        try {
            result.put("resid", "1001");
            result.put("from", "na-android");
            result.put("os", WMUtils.getSystemVersion());
            result.put("sv", WMUtils.getVersionName(context));
            result.put("channel", SystemUtil.getChannelID(context));
            result.put("cuid", CommonParam.getCUID(context));
            result.put("model", WMUtils.getModel(context));
            result.put("screen", Utils.getScreen(context));

        } catch (Exception ex) {

        }

        return result;
    }

}
