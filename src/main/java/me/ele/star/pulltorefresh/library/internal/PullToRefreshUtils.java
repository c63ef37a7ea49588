/*
 * Static helpers that read the context's display metrics to convert dp to pixels and to find the
 * screen height, log a warning for a renamed attribute, and find where an activity's content area
 * ends. Each method first asks InstantFixClassMap for an IncrementalChange. When one is returned,
 * the call is forwarded to it and its result is returned instead of running the local body. The
 * metric readers swallow any exception and return 0. getContentBottom falls back to the screen
 * height when it cannot reach a content view.
 */
package me.ele.star.pulltorefresh.library.internal;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class PullToRefreshUtils {

    public static final String TAG = "PullToRefresh";

    public PullToRefreshUtils() {
        InstantFixClassMap.get(3698, 24353);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, so 28. Any exception while reading the metrics leaves the result at 0.
     */
    public static int dpToPx(Context context, float dp) {
        int px = 0;
        IncrementalChange change = InstantFixClassMap.get(3698, 24355);
        if (change != null) {
            px = ((Number) change._access$dispatch(24355, context, new Float(dp))).intValue();
        } else {
            try {
                Resources resources = context.getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                px = (int)(dp * metrics.density + 0.5f);
            } catch (Exception e) {
            }
            return px;
        }
        return px;
    }
    
    /**
     * Returns the full display height in pixels from DisplayMetrics. A null context, or any other
     * failure, is caught and gives 0.
     */
    public static int getScreenHeight(Context context) {
        int screenHeight = 0;
        IncrementalChange change = InstantFixClassMap.get(3698, 24356);
        if (change != null) {
            screenHeight = ((Number) change._access$dispatch(24356, context)).intValue();
        } else {
            try {
                Resources resources = context.getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                screenHeight = metrics.heightPixels;
            } catch (Exception e) {
            }
            return screenHeight;
        }
        return screenHeight;
    }

    public static void logDeprecatedAttr(String deprecatedAttrName, String newAttrName) {
        IncrementalChange change = InstantFixClassMap.get(3698, 24354);
        if (change != null) {
            change._access$dispatch(24354, deprecatedAttrName, newAttrName);
        } else {
            Log.w(TAG, "You're using the deprecated " + deprecatedAttrName + " attr, please switch over to " + newAttrName);
        }
    }

    /**
     * For an Activity, returns the bottom edge of the android.R.id.content view in its parent's
     * coordinates, which is 0 until that view has been laid out. Other contexts, or an activity
     * without that view, get the screen height. A null context reaches getScreenHeight and yields
     * 0.
     */
    public static int getContentBottom(Context context) {
        int contentH = 0;
        IncrementalChange change = InstantFixClassMap.get(3698, 24357);
        if (change != null) {
            contentH = ((Number) change._access$dispatch(24357, context)).intValue();
        } else {
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                if (view != null) {
                    return view.getBottom();
                }
            }
            contentH = getScreenHeight(context);
            return contentH;
        }
        return contentH;
    }
}
