/*
 * On click, slides the shop close-time container down by animating translationY to 300 pixels. It
 * registers an end listener that receives this listener and, through it, the bottom bar.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import app.network.PropertyAnimator;

/**
 * 点击后以动画将底部区域向下平移
 */
final class ConfirmOrderAnimListener implements View.OnClickListener {
    final ConfirmOrderBottomBar bar;

    ConfirmOrderAnimListener(ConfirmOrderBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        PropertyAnimator anim = PropertyAnimator.ofFloat(bar.shopCloseTimeContainer, "translationY", new float[]{300.0f});
        anim.addListener(new ConfirmOrderAnimEndListener(this));
        anim.getAnimator().start();
    }
}
