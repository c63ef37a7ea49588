/*
 * Wraps an optional AnimatorListener so the target view renders on a hardware layer only while the
 * animator runs, passing every callback on to the delegate after its own work.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.animation.Animator;
import android.view.View;

final class LayerResetAnimatorListener
    implements android.animation.Animator.AnimatorListener
{
    private Animator.AnimatorListener delegate;
    private View target;

    LayerResetAnimatorListener(View view, Animator.AnimatorListener animatorlistener)
    {
        target = view;
        delegate = animatorlistener;
    }

    public final void onAnimationCancel(Animator animator)
    {
        // Cancel only drops the layer and leaves alpha and translation where the animation
        // stopped; Android still calls onAnimationEnd after a cancel, and that performs the reset.
        target.setLayerType(View.LAYER_TYPE_NONE, null);
        if (delegate != null)
            delegate.onAnimationCancel(animator);
    }

    public final void onAnimationEnd(Animator animator)
    {
        target.setLayerType(View.LAYER_TYPE_NONE, null);
        // Resets alpha and vertical offset so the view returns to rest, whatever the animator
        // changed.
        target.setAlpha(1F);
        target.setTranslationY(0F);
        if (delegate != null)
            delegate.onAnimationEnd(animator);
    }

    public final void onAnimationRepeat(Animator animator)
    {
        if(delegate != null)
            delegate.onAnimationRepeat(animator);
    }

    public final void onAnimationStart(Animator animator)
    {
        target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if(delegate != null)
            delegate.onAnimationStart(animator);
    }
}
