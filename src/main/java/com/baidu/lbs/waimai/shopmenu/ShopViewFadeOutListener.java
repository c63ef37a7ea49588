/*
 * Listener that hides the fragment's category title when its animation ends. It uses INVISIBLE, so
 * the title keeps its layout space, and start and repeat events are ignored.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.view.animation.Animation;

final class ShopViewFadeOutListener implements Animation.AnimationListener {
    private NonCateringShopViewFragment fragment;

    ShopViewFadeOutListener(NonCateringShopViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.categoryTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
