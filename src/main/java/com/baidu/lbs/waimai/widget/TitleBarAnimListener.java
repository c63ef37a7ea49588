/*
 * When the title bar's animation ends, clears its animating state and sets searchShown to the
 * opposite of hidden. It then starts a 200 ms scale animation of the icon: from 0 to 1 with
 * TitleBarShowListener when search is shown, or from 1 to 0 with TitleBarHideListener otherwise.
 * Start, cancel and repeat are ignored; per Animator, a cancelled animation still reaches
 * onAnimationEnd.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;

final class TitleBarAnimListener implements Animator.AnimatorListener {
    /**
     * This field is package-private so the show and hide listeners can reach the title bar's icon.
     */
    final HomeTitleBar titleBar;
    private boolean hidden;

    TitleBarAnimListener(HomeTitleBar titleBar, boolean hidden) {
        this.titleBar = titleBar;
        this.hidden = hidden;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        HomeTitleBar.clearAnimating(titleBar);
        titleBar.searchShown = !hidden;

        if (titleBar.searchShown) {
            titleBar.iconView.setScaleX(0);
            titleBar.iconView.setScaleY(0);
            titleBar.iconView.animate().scaleX(1f).scaleY(1f).setDuration(200).setListener(
                    new TitleBarShowListener(this)).start();
        } else {
            titleBar.iconView.setScaleX(1f);
            titleBar.iconView.setScaleY(1f);
            titleBar.iconView.animate().scaleX(0f).scaleY(0f).setDuration(200).setListener(
                    new TitleBarHideListener
                            (this)).start();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
