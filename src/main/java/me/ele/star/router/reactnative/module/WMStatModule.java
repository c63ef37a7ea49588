/*
 * Forwards tracking calls from JavaScript to the host's statistics helpers through the module
 * named WMStatModule. logEvent records a page id and URL against the current activity.
 * sendOnlineStat and sendOfflineStat both call StatReporter2.sendTracedEvent; they differ only in
 * the final boolean and in whether JavaScript supplies an event group. The last two methods change
 * or read the order trace kept by the DATraceManager singleton.
 */
package me.ele.star.router.reactnative.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import me.ele.star.router.reactnative.ReactNativeUtil;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;
import me.ele.star.waimaihostutils.utils.NumberUtils;

import org.json.JSONObject;

public class WMStatModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        return "WMStatModule";
    }

    public WMStatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void logEvent(String pageId, String openurl) {
        HTTPAnalUtil.saveRecord(getCurrentActivity(), pageId, openurl);
    }

    /**
     * 在线统计
     */
    @ReactMethod
    public void sendOnlineStat(String act, String pageId, String eventId, String eventPrams, String eventGroup) {

        StatReporter2.sendTracedEvent(act, pageId, eventId, eventPrams, eventGroup, true);
    }

    /**
     * 离线统计
     */
    @ReactMethod
    public void sendOfflineStat(String act, String pageId, String eventId, String eventPrams) {

        // JavaScript supplies no event group here, so an empty string is passed in its place.
        StatReporter2.sendTracedEvent(act, pageId, eventId, eventPrams, "", false);
    }

    @ReactMethod
    public void removeOrderTraceItem(String params) {
        // The level arrives from JavaScript as a string and is parsed by NumberUtils before being
        // handed to removeTraceItemsByLevel.
        int level = NumberUtils.parseInt(params);
        DATraceManager.getInstance().removeTraceItemsByLevel(level);

    }

    @ReactMethod
    public void getOrderTraceList(Callback callback) {
        String data = DATraceManager.getInstance().getTraceParams();
        // A null or empty trace string gets the failure object. Otherwise the trace goes under
        // result.orderTraceList as one string value, not as a parsed array.
        if (!TextUtils.isEmpty(data)) {
            JSONObject response = ReactNativeUtil.getSuccessResult();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderTraceList", data);
                response.put("result", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            callback.invoke(response.toString());
        } else {
            try {
                callback.invoke(ReactNativeUtil.getFailureResult().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
