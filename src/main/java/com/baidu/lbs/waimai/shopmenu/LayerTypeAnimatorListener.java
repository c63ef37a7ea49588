/*
 * Gives the container's shop-car widget a hardware layer while an animation runs. It sets the
 * widget back to no layer when the animation ends or is cancelled.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.animation.Animator;
import android.view.View;

final class LayerTypeAnimatorListener implements Animator.AnimatorListener {

    private ShopMenuFragmentContainer container;

    LayerTypeAnimatorListener(ShopMenuFragmentContainer container) {
        this.container = container;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel and end both restore the plain layer type.
        this.container.shopCarWidget.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.container.shopCarWidget.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.container.shopCarWidget.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
