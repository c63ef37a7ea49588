/*
 * Gives React Native JavaScript the signed-in account. getLoginInfo checks the passport login
 * state and, when logged in, wraps the credential pair from parseLoginInfo in the success result
 * from ReactNativeUtil; otherwise it replies with the failure result. Each reply reaches the
 * callback as a JSON string.
 */
package com.baidu.lbs.waimai.reactnative.module;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.reactnative.ReactNativeUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import gpt.ExceptionLogger;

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
                // The success object gains a "result" key holding an object with "bduss" and
                // "stoken".
                obj.put("result", parseLoginInfo());
                callback.invoke(obj.toString());
            } catch (Exception ex) {
                ExceptionLogger.log(ex);

            }

        } else {
            try {
                callback.invoke(ReactNativeUtil.getFailureResult().toString());

            } catch (Exception ex) {
                ExceptionLogger.log(ex);
            }

        }
    }


    public static JSONObject parseLoginInfo() {
        JSONObject result = new JSONObject();

        try {
            // If a put throws, the error is logged and the partly filled object is still returned,
            // so it may hold fewer than both keys.
            result.put("bduss", PassportHelper.getBDUSS());
            result.put("stoken", PassportHelper.getStoken());
        } catch (Exception ex) {
            ExceptionLogger.log(ex);
        }

        return result;
    }
}
