/*
 * Gives React Native a JSON description of the app and device as WMDeviceModule. The static
 * builder can also be used directly from Java with any Context.
 */
package com.baidu.lbs.waimai.reactnative;

import android.content.Context;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.waimaihostutils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONObject;

public class WMDeviceModule extends ReactContextBaseJavaModule {

    public WMDeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMDeviceModule";
    }

    /**
     * Wraps the device object under "result" in the success envelope, using the module's
     * application context. If anything throws, the exception is printed and no reply is sent.
     */
    @ReactMethod
    public void getDeviceInfo(Callback callback) {
        try {
            JSONObject obj = ReactNativeUtil.getSuccessResult();
            obj.put("result", getDeviceInfo(getReactApplicationContext()));
            callback.invoke(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines two fixed values with the OS version, app version name, channel, CUID, model and
     * screen data, each from a helper utility. An exception stops filling, so the returned object
     * may hold only the first few keys.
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
            obj.put("screen", Utils.getScreen(context));
        } catch (Exception e) {

        }
        return obj;
    }
}
