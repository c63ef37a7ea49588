/*
 * Fades and shifts the shop header as the scrollable layout moves, driven by the scroll position
 * and scale.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.widget.ScrollableLayout;

final class ScrollableLayoutListener implements ScrollableLayout.OnScrollListener {

    private ShopMenuFragmentContainer container;

    ScrollableLayoutListener(ShopMenuFragmentContainer container) {
        this.container = container;
    }

    @Override
    public void onScroll(int currentY, int maxY, float scale) {
        // 随滚动淡出并平移头部背景
        View shopBg = container.headerView.getBackgroundView();
        // Alpha is 1 minus scale, e.g. scale 0.25 gives 0.75, and the background moves 1.3 times
        // currentY, e.g. 100 px becomes 130 px.
        shopBg.setAlpha(1.0f - scale);
        shopBg.setTranslationY(currentY * 1.3f);
        container.headerView.setShopInfoAlpha(1.0f - scale);
    }
}
