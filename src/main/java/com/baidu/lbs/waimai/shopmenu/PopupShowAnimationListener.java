/*
 * Shows a view while its animation runs and hides it when the animation ends. At that point it
 * enlarges the fragment's cart widget from 1.0 to 1.3 over 300ms and keeps that scale. It then
 * chains a PopupBounceAnimationListener to shrink the widget back.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

final class PopupShowAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    PopupShowAnimationListener(NonCateringShopMenuFragment noncateringshopmenufragment, View view)
    {
        fragment = noncateringshopmenufragment;
        this.view = view;
    }

    public final void onAnimationEnd(Animation animation)
    {
        view.setVisibility(View.GONE);
        // Pivot at 30% of the widget's width and height.
        Animation animation1 = new ScaleAnimation(1.0F,1.3F,1.0F,1.3F,Animation.RELATIVE_TO_SELF,0.3F,Animation.RELATIVE_TO_SELF,0.3F);
        // Keeps the widget at 1.3 until the shrink step starts.
        animation1.setFillAfter(true);
        animation1.setInterpolator(new DecelerateInterpolator());
        animation1.setDuration(300L);
        animation1.setAnimationListener(new PopupBounceAnimationListener(this));
        if(fragment.shopCarWidget != null)
            fragment.shopCarWidget.startCartAnimation(animation1);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Read by the bounce step to reach the same cart widget.
     */
    final NonCateringShopMenuFragment fragment;
    private View view;
}
