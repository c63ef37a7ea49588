/*
 * Switches the pager to the clicked tab, first marking a pending scroll to that position on the
 * strip. The fields are set before setCurrentItem so any handling that call triggers already sees
 * them.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 标签点击事件监听类
 * 
 */
final class TabClickListener2 implements View.OnClickListener {

    private PagerSlidingTabStrip strip;
    private int position;

    TabClickListener2(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.pendingScroll = true;
        strip.pendingPosition = position;
        strip.viewPager.setCurrentItem(position);
    }
}
