/*
 * Passes crash-reporting setup and activity lifecycle events on to CrabSDK. initCrab starts
 * CrabSDK with the given app key and turns off screenshots, debug mode and the sending of privacy
 * information. It also lets crashes upload on any network and sets the version name from the SDK
 * config when one is present. crabResume and crabPause pass an activity's resume and pause on to
 * CrabSDK.
 */
package com.baidu.duersdk.thirdstatic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.duersdk.DuerSDKImpl;

public class ThirdStaticImpl implements ThirdStaticInterface {

    public ThirdStaticImpl(Context context) {
    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void initCrab(Application application, String appkey) {
        CrabSDK.init(application, appkey);
        CrabSDK.setCollectScreenshot(false);
        CrabSDK.setDebugMode(false);
        CrabSDK.setSendPrivacyInformation(false);
        CrabSDK.setUploadCrashOnlyWifi(false);
        // An empty or null version from the config leaves the version name unset by this method.
        String appVersion = DuerSDKImpl.getSdkConfig().getAppVersion();
        if (!TextUtils.isEmpty(appVersion)) {
            CrabSDK.setAppVersionName(appVersion);
        }
    }

    @Override
    public void crabResume(Activity activity) {
        CrabSDK.onResume(activity);
    }

    @Override
    public void crabPause(Activity activity) {
        CrabSDK.onPause(activity);
    }
}
