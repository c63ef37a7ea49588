package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 为实现tab样式custom的效果，专门为tab设计的布局中的控件。
 * 该控件具有selected效果
 */
public class TabItemView extends RelativeLayout {

    /**
     * Only the XML constructor exists, so this view can only be created by layout inflation.
     */
    public TabItemView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // The view hands the state on to each child, the tab's icon and text among them.
        super.setSelected(isSelected);
    }
}
