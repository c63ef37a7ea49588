/*
 * Connects page-level actions from React Native JavaScript to the hosting Android activity:
 * opening a URL through WebLauncher, finishing the activity, and reporting the page start time
 * kept by WMReactActivity. Each call reads getCurrentActivity() when it runs, so the outcome
 * depends on which activity is in front. Replies are JSON strings built from ReactNativeUtil's
 * success and failure results.
 */
package com.baidu.lbs.waimai.reactnative.module;

import android.text.TextUtils;

import com.baidu.lbs.waimai.reactnative.ReactNativeUtil;
import com.baidu.lbs.waimai.reactnative.WMReactActivity;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import gpt.ExceptionLogger;

import org.json.JSONObject;

public class WMReactModule extends ReactContextBaseJavaModule {

    public WMReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module through NativeModules under the name returned here.
        return "WMReactModule";
    }

    @ReactMethod
    public void dispatchOpenUrl(final String url) {

        WebLauncher.open(url, getCurrentActivity());

    }

    @ReactMethod
    public void closePage() {

        // The current activity can be null when none is attached, so finish is only called after
        // this check.
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    @ReactMethod
    public void getPageStartTime(Callback callback) {

        try {

            // Any other activity type, including null, gets the failure reply, since only
            // WMReactActivity supplies a start time.
            if (getCurrentActivity() instanceof WMReactActivity) {
                String time = ((WMReactActivity) getCurrentActivity()).getPageStartTime();

                // TextUtils.isEmpty treats both null and "" as empty, and either one gets the
                // failure reply.
                if (!TextUtils.isEmpty(time)) {

                    JSONObject retObj = ReactNativeUtil.getSuccessResult();

                    JSONObject result = new JSONObject();

                    result.put("startTime", time);

                    // A successful reply nests {"startTime": time} under the "result" key of the
                    // success object.
                    retObj.put("result", result);

                    callback.invoke(retObj.toString());

                } else {

                    callback.invoke(ReactNativeUtil.getFailureResult().toString());
                }

            } else {
                callback.invoke(ReactNativeUtil.getFailureResult().toString());
            }


        } catch (Exception ex) {
            ExceptionLogger.log(ex);
        }
    }

}
