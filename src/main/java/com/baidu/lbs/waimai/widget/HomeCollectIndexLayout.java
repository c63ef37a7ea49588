/*
 * Lays out a horizontal row of progress dots that shows how many of a total are complete. Each
 * setData call rebuilds all children, using 12dp square dots and 5dp spacers.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import me.ele.star.waimaihostutils.utils.Utils;

public class HomeCollectIndexLayout extends LinearLayout {

    public int iconWidth;
    public int iconHeight;
    public int divideWidth;
    public Context mContext;

    public HomeCollectIndexLayout(Context context) {
        super(context);
        initViews(context);
    }

    public HomeCollectIndexLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomeCollectIndexLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);

        mContext = context;
        // Sizes are converted from dp once here and reused on every rebuild.
        iconHeight = Utils.dip2px(mContext, 12);
        iconWidth = Utils.dip2px(mContext, 12);
        divideWidth = Utils.dip2px(mContext, 5);
    }

    public void setData(int selected, int total) {
        // Clamping stops more dots from being marked than exist; a negative value marks none.
        selected = Math.min(selected, total);

        removeAllViews();
        for (int i = 0; i < total; i++) {
            HomeCollectIndexItemLayout item = new HomeCollectIndexItemLayout(mContext);
            LayoutParams params = new LayoutParams(iconWidth, iconHeight);
            item.setSelected(i < selected);
            addView(item, params);
            // Spacers go only between dots, so total dots give 2·total−1 children; e.g. setData(2,
            // 4) makes 7 children with the first two dots finished. A total of 0 leaves the row
            // empty.
            if (i < total - 1) {
                View divide = new View(mContext);
                params = new LayoutParams(divideWidth, 0);
                addView(divide, params);
            }
        }
    }
}
