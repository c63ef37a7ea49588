/*
 * When the first scale animation ends, starts a second scale on the cart widget as a rebound.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 缩放动画结束之后，执行回弹动画。
 */
final class ScaleAnimEndListener implements Animation.AnimationListener {

    private ShopMenuFragmentBounceAnimListener owner;

    ScaleAnimEndListener(ShopMenuFragmentBounceAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scales from 130% down to 90% around the point at 40% of the view's width and height,
        // decelerating over 200 ms.
        Animation bounceAnim = new ScaleAnimation(1.3f, 0.9f, 1.3f, 0.9f, Animation.RELATIVE_TO_SELF, 0.4f, Animation.RELATIVE_TO_SELF, 0.4f);
        bounceAnim.setInterpolator(new DecelerateInterpolator());
        bounceAnim.setDuration(200L);
        // Skipped when the fragment has no cart widget; the repeat and start callbacks do nothing.
        if (owner.fragment.carWidget != null)
            owner.fragment.carWidget.startCartAnimation(bounceAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
            return;
    }

    @Override
    public void onAnimationStart(Animation animation) {
            return;
    }
}
