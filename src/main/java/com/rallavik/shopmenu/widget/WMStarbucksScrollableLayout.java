/*
 * Scrollable layout whose title bar height includes the status bar from Android 6.0 (API 23) on,
 * for content drawn under the status bar; older versions behave like the base layout.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Android 6.0及以上顶部延伸到状态栏的layout
 *
 */
public class WMStarbucksScrollableLayout extends WMScrollableLayout {
    public WMStarbucksScrollableLayout(Context context) {
        super(context);
    }

    public WMStarbucksScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WMStarbucksScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isStatusBarOverlay() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }
}
