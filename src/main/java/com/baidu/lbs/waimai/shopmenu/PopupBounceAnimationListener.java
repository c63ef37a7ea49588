/*
 * Runs the second half of the cart bounce. When the 1.3 growth started by
 * PopupShowAnimationListener ends, it shrinks the fragment's cart widget from 1.3 to 0.9 over
 * 200ms. This step does not fill after, so the widget's normal scale returns.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

final class PopupBounceAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    PopupBounceAnimationListener(PopupShowAnimationListener popupshowanimationlistener)
    {
        owner = popupshowanimationlistener;
    }

 public final void onAnimationEnd(Animation animation)
 {
     // Pivot at 40% of the widget's width and height.
     Animation animation1 = new ScaleAnimation(1.3F,0.9F,1.3F,0.9F,Animation.RELATIVE_TO_SELF,0.4F,Animation.RELATIVE_TO_SELF,0.4F);
     animation1.setInterpolator(new DecelerateInterpolator());
     animation1.setDuration(200L);
     // Without a cart widget, the bounce is skipped.
     if(owner.fragment.shopCarWidget != null)
        owner.fragment.shopCarWidget.startCartAnimation(animation1);
 }

 public final void onAnimationRepeat(Animation animation)
 {
 }

 public final void onAnimationStart(Animation animation)
 {
 }

    private PopupShowAnimationListener owner;
}
