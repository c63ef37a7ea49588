/*
 * Forwards analytics calls from React Native as WMStatModule. Events go to Utils.trackEvent and
 * online or offline statistics go to StatUtils.
 */
package com.baidu.lbs.waimai.reactnative;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class WMStatModule extends ReactContextBaseJavaModule {

    public WMStatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMStatModule";
    }

    /**
     * The current activity is the context passed to trackEvent, and it can be null when no
     * activity is in the foreground.
     */
    @ReactMethod
    public void logEvent(String eventId, String label) {
        Utils.trackEvent(getCurrentActivity(), eventId, label);
    }

    /**
     * Online stats pass the caller's traceId and true as the final flag.
     */
    @ReactMethod
    public void sendOnlineStat(String src, String act, String refer, String ext, String traceId) {
        StatUtils.sendStatisticForPlugin(src, act, refer, ext, traceId, true);
    }

    /**
     * Offline stats pass no trace, using an empty traceId, and false as the final flag.
     */
    @ReactMethod
    public void sendOfflineStat(String src, String act, String refer, String ext) {
        StatUtils.sendStatisticForPlugin(src, act, refer, ext, "", false);
    }
}
