/*
 * Exposes a React Native module named WMAccountModule to JavaScript. Its one method reports
 * through a callback whether the Passport account is logged in and, if so, returns its BDUSS and
 * stoken as a JSON string.
 */
package com.baidu.lbs.waimai.reactnative;

import com.baidu.lbs.passport.PassportHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONObject;

public class WMAccountModule extends ReactContextBaseJavaModule {

    public WMAccountModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMAccountModule";
    }

    @ReactMethod
    public void getLoginInfo(Callback callback) {
        if (PassportHelper.isSapiLoggedIn()) {
            try {
                JSONObject obj = ReactNativeUtil.getSuccessResult();
                // The success envelope from ReactNativeUtil gains a result field, e.g. {...,
                // "result": {"bduss": ..., "stoken": ...}}, and is passed to JavaScript as a
                // string rather than a map.
                obj.put("result", parseLoginInfo());
                callback.invoke(obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                callback.invoke(ReactNativeUtil.getFailureResult().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static JSONObject parseLoginInfo() {
        // An exception from either put is only printed, so callers may get an object with fewer
        // than the two keys.
        JSONObject obj = new JSONObject();
        try {
            obj.put("bduss", PassportHelper.getBDUSS());
            obj.put("stoken", PassportHelper.getStoken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
