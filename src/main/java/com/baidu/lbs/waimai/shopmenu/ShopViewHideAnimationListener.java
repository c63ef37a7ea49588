/*
 * Listener that hides the fragment's arrowUpView when its animation ends. It uses INVISIBLE, so
 * the view keeps its layout space, and start and repeat events are ignored.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.view.animation.Animation;

final class ShopViewHideAnimationListener implements Animation.AnimationListener {
    private NonCateringShopViewFragment fragment;

    ShopViewHideAnimationListener(NonCateringShopViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.fragment.arrowUpView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
