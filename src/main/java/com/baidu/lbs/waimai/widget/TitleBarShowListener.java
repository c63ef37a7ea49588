/*
 * Makes the icon visible as its grow animation starts, so the scale from 0 to 1 can be seen; end,
 * cancel and repeat are ignored, which leaves the icon visible.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;
import android.view.View;

final class TitleBarShowListener implements Animator.AnimatorListener {
    private TitleBarAnimListener owner;

    TitleBarShowListener(TitleBarAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

        owner.titleBar.iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
