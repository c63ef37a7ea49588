package com.baidu.lbs.waimai.app;

import com.baidu.lbs.waimai.WaimaiApplication;

/**
 * Static access to the running application for code that has no context of its own.
 */
public final class WaimaiApplicationLike {
    private WaimaiApplicationLike() {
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
}
