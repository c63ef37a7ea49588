/*
 * Returns the app cache directory path with "/splash" appended.
 */
package com.baidu.lbs.waimai;

import android.content.Context;

public final class SplashPathUtil {
    public static String getSplashPath(Context app) {
        return app.getCacheDir().getAbsolutePath() + "/splash";
    }
}
