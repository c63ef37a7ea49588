/*
 * The limit, screenshot, debug, privacy and Wi-Fi setters discard their argument; only the init,
 * channel, uid and version name values are kept, in static fields.
 */
package com.baidu.crabsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the crash-collection SDK (com.baidu.crabsdk), which no registry serves. It keeps
 * the settings the app hands it and uploads nothing; the activity hooks do nothing.
 */
public final class CrabSDK {
    private static Application application;
    private static String appKey;
    private static String channel;
    private static String uid;
    private static String appVersionName;

    private CrabSDK() {
    }

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    public static void setCollectScreenshot(boolean enable) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setSendPrivacyInformation(boolean send) {
    }

    public static void setUploadCrashOnlyWifi(boolean onlyWifi) {
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setUid(String value) {
        uid = value;
    }

    public static void setAppVersionName(String value) {
        appVersionName = value;
    }

    public static void setUploadLimitOfSameCrashInOneday(int limit) {
    }

    public static void setUploadLimitOfCrashInOneday(int limit) {
    }

    public static void setUploadLimitOfAnrInOneday(int limit) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void doActivityStart(Context context) {
    }

    public static void doActivityStop(Context context) {
    }
}
