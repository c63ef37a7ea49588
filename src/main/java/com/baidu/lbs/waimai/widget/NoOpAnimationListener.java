/*
 * Animation listener whose start, repeat and end callbacks all do nothing, for places that must
 * pass a listener but react to no animation event.
 */
package com.baidu.lbs.waimai.widget;

import android.view.animation.Animation;

/**
 * 空的动画回调
 */
final class NoOpAnimationListener implements Animation.AnimationListener {

    @Override
    public final void onAnimationEnd(Animation anim) {
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }

}
