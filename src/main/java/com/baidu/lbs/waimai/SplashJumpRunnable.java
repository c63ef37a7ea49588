/*
 * Leaves the splash screen: the native URL is tried first, and only when the URL handler returns
 * false are the tag, type and data passed to the splash action; the activity finishes either way.
 */
package com.baidu.lbs.waimai;

import com.baidu.lbs.waimai.web.BdwmUrlHandler;

final class SplashJumpRunnable implements Runnable {

    private SplashActivity activity;

    SplashJumpRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!BdwmUrlHandler.handleUrl(activity.nativeUrl, activity)) {
            SplashActivity.handleSplashAction(activity,
                    activity.tag, activity.type, activity.data);
        }
        activity.finish();
    }
}
