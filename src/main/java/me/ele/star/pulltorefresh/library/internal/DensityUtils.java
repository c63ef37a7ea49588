package me.ele.star.pulltorefresh.library.internal;

import android.content.Context;

/**
 * Converts dp to pixels for the pull-to-refresh layouts.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return PullToRefreshUtils.dpToPx(context, dp);
    }
}
