/*
 * Applies each integer animator value as the tab content view's alpha and invalidates the tab item
 * so it redraws.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.ValueAnimator;

final class TabItemAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    private HomeTabItem tabItem;

    TabItemAlphaListener(HomeTabItem tabItem) {
        this.tabItem = tabItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int alpha = (Integer) animator.getAnimatedValue();
        tabItem.contentView.setAlpha(alpha);
        tabItem.invalidate();
    }
}
