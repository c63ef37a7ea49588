/*
 * Switches the shop menu pager to the clicked category tab after sending a click statistic. It
 * records a pending scroll and the target position on the tab strip first, so those values are in
 * place before the pager change and anything it triggers.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 标签点击事件监听类
 * 
 */
final class ShopMenuTabClickListener implements View.OnClickListener {

    private PagerSlidingTabStripShopMenu menu;
    private int position;

    ShopMenuTabClickListener(PagerSlidingTabStripShopMenu menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Utils.sendStatistic("shopmenu.categogry.itembtn", "click");
        menu.pendingScroll = true;
        menu.pendingPosition = position;
        menu.viewPager.setCurrentItem(position);
    }
}
