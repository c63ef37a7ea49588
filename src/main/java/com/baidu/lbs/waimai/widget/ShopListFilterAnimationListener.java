/*
 * Tracks the filter panel's hide animation. animating is true while the animation runs; when it
 * ends, the flag is cleared and the filter container is set to GONE. A repeat changes nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * 筛选面板隐藏动画回调
 */
final class ShopListFilterAnimationListener implements Animation.AnimationListener {

    private ShopListFilterView filterView;

    ShopListFilterAnimationListener(ShopListFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The flag is cleared before the container is hidden, so animating is already false once
        // the container is gone.
        this.filterView.animating = (false);
        this.filterView.filterContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.filterView.animating = (true);
    }
}
