/*
 * Wraps the icon shrink: the icon is made visible when the animation starts and GONE when it ends,
 * so it leaves the layout once the shrink finishes.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;
import android.view.View;

final class TitleBarHideListener implements Animator.AnimatorListener {
    private TitleBarAnimListener owner;

    TitleBarHideListener(TitleBarAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

        owner.titleBar.iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        owner.titleBar.iconView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
