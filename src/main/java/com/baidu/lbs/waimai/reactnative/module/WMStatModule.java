/*
 * Forwards analytics calls from React Native to the host's tracking code and exposes the order
 * trace list held by the DATraceManager singleton. The online and offline stat methods both call
 * StatUtils.sendStatisticForPlugin. They differ only in the final flag and in offline passing an
 * empty trace. removeOrderTraceItem and getOrderTraceList act on the same trace state, so a
 * removal shows up in a later read.
 */
package com.baidu.lbs.waimai.reactnative.module;

import android.text.TextUtils;

import com.baidu.lbs.waimai.reactnative.ReactNativeUtil;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import gpt.ExceptionLogger;

import org.json.JSONObject;

public class WMStatModule extends ReactContextBaseJavaModule {

    public WMStatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMStatModule";
    }

    @ReactMethod
    public void logEvent(String eventId, String eventName) {
        Utils.trackEvent(getCurrentActivity(), eventId, eventName);
    }

    @ReactMethod
    public void sendOnlineStat(String daSrc, String daAct, String daRefer, String daExt, String daTrace) {
        StatUtils.sendStatisticForPlugin(daSrc, daAct, daRefer, daExt, daTrace, true);
    }

    @ReactMethod
    public void sendOfflineStat(String daSrc, String daAct, String daRefer, String daExt) {
        StatUtils.sendStatisticForPlugin(daSrc, daAct, daRefer, daExt, "", false);
    }

    //删除指定级别的DATraceItem
    @ReactMethod
    public void removeOrderTraceItem(String level) {
        // The level arrives from JavaScript as a string and is turned into the int that
        // removeTraceItemByLevel takes.
        int traceLevel = TypeUtil.parseInt(level);
        DATraceManager.getTraceManager().removeTraceItemByLevel(traceLevel);
    }

    @ReactMethod
    public void getOrderTraceList(Callback callback) {
        String orderTraceList = DATraceManager.getTraceManager().getDATraceParams();
        // An empty or null trace string yields the failure object; otherwise the string is sent
        // under result.orderTraceList.
        if (!TextUtils.isEmpty(orderTraceList)) {
            JSONObject retObj = ReactNativeUtil.getSuccessResult();

            try {
                JSONObject parseObj = new JSONObject();
                parseObj.put("orderTraceList", orderTraceList);
                retObj.put("result", parseObj);
            } catch (Exception e) {
                // A JSON error here is logged, and the success object is still sent without a
                // result.
                ExceptionLogger.log(e);
            }
            callback.invoke(retObj.toString());

        } else {
            try {
                callback.invoke(ReactNativeUtil.getFailureResult().toString());

            } catch (Exception ex) {
                ExceptionLogger.log(ex);
            }
        }
    }
}
