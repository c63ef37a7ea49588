/*
 * Plain holder for debug switches and the host and port of the app, push and push WebSocket
 * endpoints.
 */
package com.baidu.lbs.waimai.model;

public class TweakSettings {

    public boolean mDebug;

    public String mAppHost;
    public int mAppPort;

    public String mPushHost;
    public int mPushPort;

    public String mPushWsHost;
    public int mPushWsPort;

    public boolean mMonkey;

    /**
     * Returns the simple class name, "TweakSettings".
     */
    public static String key() {
        return TweakSettings.class.getSimpleName();
    }

}
