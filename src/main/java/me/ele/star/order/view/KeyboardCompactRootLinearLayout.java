/*
 * Root layout that reports the width and height sizes of each measure pass to the shared
 * MeasureTracker, then measures as usual. KeyboardCompactScrollView reads that tracker's grew flag
 * to decide whether to collapse.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.network.MeasureTracker;

public class KeyboardCompactRootLinearLayout extends LinearLayout {

    public KeyboardCompactRootLinearLayout(Context context) {
        super(context);
    }

    public KeyboardCompactRootLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardCompactRootLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Reported before super.onMeasure, so the tracker sees the new size before any child is
        // measured in this pass.
        MeasureTracker.onMeasure(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
