/*
 * Ends the cart panel's hide sequence: once the slide-in animation started by
 * CartPanelHideListener finishes, it clears the popup's animating flag that the same listener set.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.animation.Animation;

final class SlideInEndListener
    implements android.view.animation.Animation.AnimationListener
{
    private CartPanelHideListener parent;

    SlideInEndListener(CartPanelHideListener cartpanelhidelistener)
    {
        parent = cartpanelhidelistener;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // The popup is reached through the parent listener, because that listener holds the popup
        // reference.
        parent.panel.animating = false;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
