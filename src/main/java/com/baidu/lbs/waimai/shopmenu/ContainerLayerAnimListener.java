/*
 * Gives the shop car widget a hardware layer for the length of an animation. The layer is set back
 * to none when the animation either ends or is cancelled.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.animation.Animator;
import android.view.View;

final class ContainerLayerAnimListener implements Animator.AnimatorListener {

    private ShopMenuFragmentContainer container;

    ContainerLayerAnimListener(ShopMenuFragmentContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A hardware layer lets the view be redrawn from a cached texture while the animator
        // changes its properties.
        container.shopCarWidget.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.shopCarWidget.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        container.shopCarWidget.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Repeats need no change because the layer stays until end or cancel.
        return;
    }
}
