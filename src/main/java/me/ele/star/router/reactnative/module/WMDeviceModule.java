/*
 * Gives JavaScript a snapshot of app and device details through the module named WMDeviceModule.
 * The callback method nests the object from the static getDeviceInfo(Context) under "result" of
 * the success object and sends it as a string. The static overload first writes two fixed values,
 * resid and from. It then reads OS version, app version, channel, cuid, model and screen size from
 * the host utility classes.
 */
package me.ele.star.router.reactnative.module;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import me.ele.star.router.reactnative.ReactNativeUtil;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

/**
 * 提供设备相关信息
 */

public class WMDeviceModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        return "WMDeviceModule";
    }

    public WMDeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getDeviceInfo(Callback callback) {
        try {
            JSONObject response = ReactNativeUtil.getSuccessResult();
            // The context is the React application context, so no current activity is needed to
            // build the data.
            JSONObject jsonObject = getDeviceInfo(getReactApplicationContext());
            response.put("result", jsonObject);
            callback.invoke(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject getDeviceInfo(Context context) {

        JSONObject jsonObject = new JSONObject();
        // An exception stops filling at that key and is dropped without a trace. The object then
        // holds only the fields put before the failure.
        try {
            jsonObject.put("resid", "1001");
            jsonObject.put("from", "na-android");
            jsonObject.put("os", CommonUtils.getOsVersion());
            jsonObject.put("sv", CommonUtils.getVersionName(context));
            jsonObject.put("channel", DeviceInfo.getChannelId(context));
            jsonObject.put("cuid", Utils.getCuid(context));
            jsonObject.put("model", CommonUtils.getDeviceModel(context));
            jsonObject.put("screen", CommonUtils.getScreenSize(context));
        } catch (Exception e) {
        }
        return jsonObject;
    }
}
