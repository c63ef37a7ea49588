/*
 * A ListView whose height can be capped: when maxListViewHeight is positive it replaces the
 * parent's height spec during measuring.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxHeightListView extends ListView {

    public int maxListViewHeight = 0;

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxListViewHeight() {
        return maxListViewHeight;
    }

    public void setMaxListViewHeight(int maxListViewHeight) {
        this.maxListViewHeight = maxListViewHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cap of 300 measures with AT_MOST 300 whatever the parent offered, so short content
        // wraps and tall content stops at 300; 0 or less passes the parent's spec through.
        super.onMeasure(widthMeasureSpec, maxListViewHeight > 0 ?
            MeasureSpec.makeMeasureSpec(maxListViewHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

}
