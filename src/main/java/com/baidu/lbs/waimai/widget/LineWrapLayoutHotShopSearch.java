/*
 * Places the children left to right in one row, with a fixed gap before each one, and stops at the
 * first child whose right edge would pass the available width. onMeasure reads the gap sizes into
 * fields, sizes each child up to that point and takes the row height from them. onLayout reuses
 * those fields and the measured child sizes, so it relies on a measure pass having run first.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;

/**
 * Lays out children on a single line; children that do not fit are not placed.
 */
public class LineWrapLayoutHotShopSearch extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    private Context context;

    public LineWrapLayoutHotShopSearch(Context context) {
        super(context);
        this.context = context;
    }

    public LineWrapLayoutHotShopSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public LineWrapLayoutHotShopSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read again on every measure pass and kept in fields, because onLayout also needs
        // horizontalSpacing.
        horizontalSpacing = context.getResources().getDimensionPixelSize(R.dimen.activity_dip_40);
        verticalSpacing = context.getResources().getDimensionPixelSize(R.dimen.activity_dip_15);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();
        int line_height = 0;
        int xpos = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // A spec of 0 means UNSPECIFIED mode with size 0, so each child takes its own wanted
            // size whatever this view's width is.
            child.measure(0, 0);
            int childw = child.getMeasuredWidth();
            // Overwritten on each pass, so the height comes from the last child measured,
            // including the one that triggers the break, plus verticalSpacing.
            line_height = child.getMeasuredHeight() + verticalSpacing;
            xpos += childw + horizontalSpacing;
            // Example with width 300, gap 40 and children 100 wide: xpos becomes 140, then 280,
            // then 420, so the loop stops at the third child.
            if (xpos > width) {
                break;
            }

        }
        line_height *= 1;
        // heightMeasureSpec is not consulted, so the parent's height limit has no effect here.
        int height = line_height;
        setMeasuredDimension(width, height);


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int width = r - l;
        int xpos = 0;
        int ypos = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            // The gap is added before the child, so with gap 40 the first 100-wide child spans x
            // 40 to 140.
            xpos += childw + horizontalSpacing;
            // ypos stays 0, so every child is top-aligned in the single row.
            int childb = ypos + childh;
            if (xpos > width) {
                break;
            }
            child.layout(xpos - childw, childb - childh, xpos, childb);
        }
    }


}
