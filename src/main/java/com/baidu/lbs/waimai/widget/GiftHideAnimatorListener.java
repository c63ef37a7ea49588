/*
 * Completes the gift view's hide animation. When the animation ends, the view is set to GONE and
 * its scale reset to 1 on both axes, so it is full size the next time it becomes visible.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;
import android.view.View;

final class GiftHideAnimatorListener implements Animator.AnimatorListener {

    private ShopMenuGiftView giftView;

    GiftHideAnimatorListener(final ShopMenuGiftView view) {
        this.giftView = view;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        // nothing to do
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        giftView.setVisibility(View.GONE);
        giftView.setScaleX(1f);
        giftView.setScaleY(1f);
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        // nothing to do
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
        // nothing to do
    }
}
