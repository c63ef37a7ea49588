/*
 * Wraps three View calls so callers can use them on any API level. Each public method checks
 * Build.VERSION.SDK_INT and routes either to a nested helper class that holds the newer API call
 * or to an older fallback. The newer calls sit inside the @TargetApi nested classes and are
 * reached only after the version check. As in the other helpers, a non-null IncrementalChange from
 * InstantFixClassMap takes over each call.
 */
package me.ele.star.pulltorefresh.library.internal;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ViewCompatUtils {

    public ViewCompatUtils() {
        InstantFixClassMap.get(3701, 24363);
    }

    /**
     * Below API 11 this does nothing, so callers cannot depend on the layer type being applied on
     * those devices.
     */
    public static void setLayerTypeCompat(View view, int layerType) {
        IncrementalChange change = InstantFixClassMap.get(3701, 24366);
        if (change != null) {
            change._access$dispatch(24366, view, new Integer(layerType));
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ViewCompatHoneycomb.setLayerType(view, layerType);
            }
        }
    }

    /**
     * API 16 and above use setBackground; older levels use setBackgroundDrawable, which those
     * levels provide for the same purpose.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        IncrementalChange change = InstantFixClassMap.get(3701, 24365);
        if (change != null) {
            change._access$dispatch(24365, view, drawable);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ViewCompatJellyBean.setBackground(view, drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * Before API 16 the runnable is posted with a 16 ms delay, roughly one frame at 60 frames per
     * second, instead of being tied to the next animation frame.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        IncrementalChange change = InstantFixClassMap.get(3701, 24364);
        if (change != null) {
            change._access$dispatch(24364, view, runnable);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ViewCompatJellyBean.postOnAnimation(view, runnable);
            } else {
                view.postDelayed(runnable, 16);
            }
        }
    }


    @TargetApi(11)
    public static class ViewCompatHoneycomb {

        public ViewCompatHoneycomb() {
            InstantFixClassMap.get(3699, 24358);
        }

        /**
         * Passes a null Paint, so the layer is created with default paint settings.
         */
        public static void setLayerType(View view, int layerType) {
            IncrementalChange change = InstantFixClassMap.get(3699, 24359);
            if (change != null) {
                change._access$dispatch(24359, view, new Integer(layerType));
            } else {
                view.setLayerType(layerType, null);
            }
        }

    }

    @TargetApi(16)
    public static class ViewCompatJellyBean {

        public ViewCompatJellyBean() {
            InstantFixClassMap.get(3700, 24360);
        }

        public static void setBackground(View view, Drawable drawable) {
            IncrementalChange change = InstantFixClassMap.get(3700, 24362);
            if (change != null) {
                change._access$dispatch(24362, view, drawable);
            } else {
                view.setBackground(drawable);
            }
        }

        public static void postOnAnimation(View view, Runnable runnable) {
            IncrementalChange change = InstantFixClassMap.get(3700, 24361);
            if (change != null) {
                change._access$dispatch(24361, view, runnable);
            } else {
                view.postOnAnimation(runnable);
            }
        }

    }

}
