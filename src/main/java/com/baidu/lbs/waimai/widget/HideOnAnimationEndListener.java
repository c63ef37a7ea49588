/*
 * Makes the host's letter view invisible once its animation ends, for a letter-hide runnable;
 * start and repeat events are ignored.
 */
package com.baidu.lbs.waimai.widget;

import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    private LetterHideRunnable owner;

    HideOnAnimationEndListener(LetterHideRunnable paramLetterHideRunnable) {
        this.owner = paramLetterHideRunnable;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        // 4 is View.INVISIBLE, which keeps the view's space in the layout, unlike GONE.
        this.owner.host.letterView.setVisibility(4);
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {
    }
}
