/*
 * Forwards analytics events and the order trace from React Native JavaScript to the host's
 * statistics utilities. logEvent, sendOnlineStat and sendOfflineStat send nothing back to
 * JavaScript. The online and offline methods call the same StatUtils.sendStatisticForPlugin and
 * differ only in the final boolean and in the offline one passing an empty extra. Both trace
 * methods go through DATraceManager.getTraceManager().
 */
package com.rallavik.router.reactnative.module;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.rallavik.router.reactnative.ReactNativeUtil;

import org.json.JSONObject;

/**
 * react 原生的埋点模块
 */

public class WMStatModule extends ReactContextBaseJavaModule {
    public WMStatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMStatModule";
    }

    /**
     * Passes the current activity, which is null when the React context has none, along with the
     * event name and value string unchanged.
     */
    @ReactMethod
    /*
        * MTJ统计
        */
    public void logEvent(String eventName, String valueString) {
        HTTPAnalUtil.sendMTJStatistic(getCurrentActivity(), eventName, valueString);
    }

    @ReactMethod
    public void sendOnlineStat(final String obj, final String act, final String lab, final String val, final String extra) {
        StatUtils.sendStatisticForPlugin(obj, act, lab, val, extra, true);
    }

    @ReactMethod
    public void sendOfflineStat(final String obj, final String act, final String lab, final String val) {
        StatUtils.sendStatisticForPlugin(obj, act, lab, val, "", false);
    }

    /**
     * The level arrives from JavaScript as a string and is converted by TypeUtil.parseInt, so "2"
     * removes items at level 2; how non-numeric text is handled rests with that utility.
     */
    @ReactMethod
    public void removeOrderTraceItem(String level) {
        int traceLevel = TypeUtil.parseInt(level);

        // 去除trace链路上的值
        DATraceManager.getTraceManager().removeTraceItemByLevel(traceLevel);
    }

    /**
     * A non-empty trace string is returned as {"orderTraceList": ...} under "result"; an empty or
     * null one gets the failure object. If a put throws, the success object is still sent,
     * possibly without "result".
     */
    @ReactMethod
    public void getOrderTraceList(Callback callback) {
        String traceList = DATraceManager.getTraceManager().getDATraceParams();
        if (!TextUtils.isEmpty(traceList)) {
            JSONObject result = ReactNativeUtil.getSuccessResult();
            try {
                JSONObject obj = new JSONObject();
                obj.put("orderTraceList", traceList);
                result.put("result", obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.invoke(result.toString());
        } else {
            try {
                JSONObject result = ReactNativeUtil.getFailureResult();
                callback.invoke(result.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
