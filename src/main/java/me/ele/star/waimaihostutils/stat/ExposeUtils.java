package me.ele.star.waimaihostutils.stat;

import android.content.Context;
import android.view.View;

import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * Exposure checks of the home and shop list pages, on top of ViewExposureUtils: a module counts
 * as exposed while it lies wholly between the title bar and the bottom tab bar.
 */
public class ExposeUtils {

    public static boolean isExposed(View view, View titleBar, int maxHeight) {
        return ViewExposureUtils.isInsideView(view, titleBar, maxHeight);
    }

    public static boolean isViewVisible(View view, int top, int bottom) {
        return ViewExposureUtils.isInsideRange(view, top, bottom);
    }

    public static int getScreenHeight(Context context) {
        return CommonUtils.getScreenHeight(context);
    }

    /** The home activity's bottom tab bar, 50dp high. */
    public static int getBottomBarHeight(Context context) {
        return ViewExposureUtils.getDp50(context);
    }

    /** Below the list page's title and filter bars. */
    public static int getVisibleTop(Context context) {
        return ViewExposureUtils.getDp90(context);
    }

    public static int getVisibleBottom(Context context) {
        return getScreenHeight(context) - getBottomBarHeight(context);
    }

    public static void setVisibleRange(ExposureInfo info, int firstVisibleItem, int visibleItemCount) {
        ViewExposureUtils.initVisibleInfo(info, firstVisibleItem, visibleItemCount);
    }
}
