/*
 * Lets React Native open URLs through WebLauncher and close its host screen, both acting on
 * whichever activity is currently in the foreground.
 */
package com.baidu.lbs.waimai.reactnative;

import com.baidu.lbs.waimai.web.WebLauncher;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class WMReactModule extends ReactContextBaseJavaModule {

    public WMReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMReactModule";
    }

    @ReactMethod
    public void dispatchOpenUrl(String url) {
        // The current activity can be null when none is in the foreground; then nothing opens.
        WebLauncher.open(url, getCurrentActivity());
    }

    /**
     * Finishes the foreground activity only when one exists. Otherwise the call does nothing.
     */
    @ReactMethod
    public void closePage() {

        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }

    }
}
