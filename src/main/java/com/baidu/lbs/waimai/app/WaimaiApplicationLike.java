package com.baidu.lbs.waimai.app;

import android.app.Application;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.tencent.tinker.entry.ApplicationLike;

import java.util.Arrays;
import java.util.List;

import me.ele.star.router.reactnative.WMReactApplication;
import me.ele.star.router.reactnative.WMReactNativeHost;

/**
 * The application's delegate for the hot-patch engine (handed to TinkerManager), and static
 * access to the running application for code that has no context of its own. It also gives the
 * router's React Native bundle preloader a host over the application.
 */
public class WaimaiApplicationLike extends ApplicationLike implements WMReactApplication {

    private WMReactNativeHost reactNativeHost;

    public WaimaiApplicationLike(Application application) {
        super(application);
    }

    /**
     * The application of the main process; null before its onCreate has run.
     */
    public static WaimaiApplication getInstance() {
        return WaimaiApplication.getInstance();
    }

    /**
     * Called once the user has accepted the privacy protocol, before the app restarts. Every SDK is
     * already set up in WaimaiApplication.onCreate, so no second stage is left to run here.
     */
    public static void initSecondSdk() {
    }

    /**
     * Developer support turned off, like the application's own host.
     */
    @Override
    public synchronized WMReactNativeHost getReactNativeHost() {
        if (reactNativeHost == null) {
            reactNativeHost = new WMReactNativeHost(getApplication()) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                public List<ReactPackage> getPackages() {
                    return Arrays.<ReactPackage>asList(new MainReactPackage());
                }
            };
        }
        return reactNativeHost;
    }
}
