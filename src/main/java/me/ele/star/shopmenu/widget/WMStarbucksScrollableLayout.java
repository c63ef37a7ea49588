/*
 * A scrollable layout that adds the status bar height to its title bar height on Android M and
 * later.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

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
    public boolean useStatusBarOffset() {
        // Below API 23 the offset stays off; the base constructor reads this once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return true;
    }
}
