/*
 * Static helpers that turn the context's display metrics into pixel conversions, screen size in
 * pixels and a width scale based on 750; a null context yields 0 for size, scale and density.
 */
package com.taobao.windmill.rt.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round: at density 2.75, 10dp gives 27.5 + 0.5 = 28; a
        // negative result is truncated toward zero instead, so -10dp gives -27.
        return (int) (density * dp + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        } else {
            return 0;
        }
    }

    public static int getScreenHeight(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        } else {
            return 0;
        }
    }

    /**
     * 获取根据750换算的屏幕宽scale值
     *
     * @return 按照750计算
     */
    public static float getScaleRatio(Context context) {
        // For a 1080-pixel-wide screen the ratio is 1080 / 750 = 1.44.
        return getScreenWidth(context) / 750f;
    }

    /**
     * 获取屏幕密度
     */
    static float getScreenDensity(Context context) {
        float density = 0;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            density = dm.density;
        }
        return density;
    }
}
